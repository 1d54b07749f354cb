/*
 * A horizontal title/content row. It inflates its own layout, centres its children vertically,
 * pads left and right by DensityUtils.horizontalPadding, and takes its title from the odil_title
 * XML attribute. Callers then set the content text and colour, or replace the title, through the
 * setters.
 */
package com.quanevan.meditation.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.R;

import app.density.DensityUtils;

public class OrderDetailItemLayout extends LinearLayout {
    private AppCompatTextView titleView;
    private AppCompatTextView contentView;

    public OrderDetailItemLayout(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        final int horizontalPadding = DensityUtils.horizontalPadding;
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // Both ids must exist in item_order_detail_item. A missing id leaves the field null, and
        // the setters below would then throw.
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);

            String titleText = ta.getString(R.styleable.OrderDetailItemLayout_odil_title);

            // The array is recycled before setText because the title String has already been read
            // out.
            ta.recycle();

            // A missing odil_title gives null, which shows as an empty title. Without attrs, this
            // block is skipped and the layout's own title text stays.
            titleView.setText(titleText);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }
}
