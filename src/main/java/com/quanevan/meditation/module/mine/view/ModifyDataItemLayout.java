/*
 * A horizontal, vertically centred row made of a title label and a content text view, inflated
 * from item_modify_mine_data. When it is created from XML, it reads two styled values, one for the
 * title and one for the content hint. The remaining methods read, set or clear the content text,
 * set its hint, or change the title.
 */
package com.quanevan.meditation.module.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;


/**
 * 修改内容条目布局
 */
public class ModifyDataItemLayout extends LinearLayout {

    private AppCompatTextView title;
    private AppCompatTextView content;

    public ModifyDataItemLayout(Context context) {
        this(context, null);
    }

    public ModifyDataItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyDataItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_modify_mine_data, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);

        // attrs is null when the view is built in code through the one-argument constructor, so
        // styled values are read only when the view is inflated from XML.
        if (attrs != null) {
            // Index 1 feeds the title and index 0 the content hint; an attribute that is not set
            // yields null, which leaves that text empty. recycle must follow the last read.
            @SuppressLint("CustomViewStyleable") TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModifyDataItemLayout);
            setTitle(a.getString(1));
            setContentHint(a.getString(0));
            a.recycle();
        }
    }

    /**
     * Only the text is removed, so the hint shows again afterward.
     */
    public void clearContent() {
        content.setText(null);
    }

    public CharSequence getContent() {
        return content.getText();
    }

    public void setContent(CharSequence content) {
        this.content.setText(content);
    }

    public void setContentHint(CharSequence contentHint) {
        content.setHint(contentHint);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
