/*
 * The same title/content row as OrderDetailItemLayout, but inflated from item_order_detail_item2
 * and padded by DensityUtils.contentPadding. Its content is a PFMTextView, and it adds a VIP icon
 * that setVip toggles. It reads its title from the OrderDetailItemLayout styleable, so the same
 * odil_title attribute works in XML for both classes. OrderDetailBaseInfoView fills several of
 * these rows through setContentText.
 */
package com.quanevan.meditation.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;

import app.density.DensityUtils;

public class OrderDetailItemLayout2 extends LinearLayout {
    private AppCompatTextView titleView;
    private PFMTextView contentView;
    private ImageView vipImage;

    public OrderDetailItemLayout2(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_item2, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        final int horizontalPadding = DensityUtils.contentPadding;
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        // img_vip must exist in the layout, because setVip uses it directly. Its starting
        // visibility is whatever the layout declares.
        vipImage = findViewById(R.id.img_vip);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailItemLayout);

            String titleText = ta.getString(R.styleable.OrderDetailItemLayout_odil_title);

            // The title has already been copied into a String, so recycling before setText is
            // allowed.
            ta.recycle();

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

    public void setVip(boolean isVip) {
        // Uses GONE rather than INVISIBLE, so a non-VIP row does not keep space for the icon.
        vipImage.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
}
