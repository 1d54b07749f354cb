/*
 * Another title/content row, inflated from item_order_detail_item4 with contentPadding on both
 * sides and a plain TextView for the content; it has no VIP icon. Its title comes from odil_title
 * in the shared OrderDetailItemLayout styleable and can be replaced with setTitle.
 */
package com.quanevan.meditation.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.R;

import app.density.DensityUtils;

public class OrderDetailItemLayout4 extends LinearLayout {
    private AppCompatTextView titleView;
    private TextView contentView;

    public OrderDetailItemLayout4(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item4, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        final int horizontalPadding = DensityUtils.contentPadding;
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);

        if (attrs != null) {
            // Reuses the OrderDetailItemLayout styleable, so a change to that attribute set
            // affects all three row classes.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);

            String titleText = ta.getString(R.styleable.OrderDetailItemLayout_odil_title);

            ta.recycle();

            // A missing odil_title gives null, which clears the title. Without attrs, the layout's
            // own title stays.
            titleView.setText(titleText);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence content) {
        // The content field is typed as TextView, so any TextView with id content in the layout
        // works here.
        contentView.setText(content);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }
}
