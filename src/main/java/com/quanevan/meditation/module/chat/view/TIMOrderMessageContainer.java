/*
 * Builds the title, description and price rows once. setData only changes their text, so the same
 * view can be refilled for another order.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.meditation.module.chat.bean.TIMOrderComment;

import app.density.DensityUtils;

/**
 * Card of an order message: service name, its description and the price to pay.
 */
public class TIMOrderMessageContainer extends LinearLayout {
    private final TextView title;
    private final TextView description;
    private final TextView price;

    public TIMOrderMessageContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xFF2B2B2B);
        description = new TextView(context);
        description.setTextColor(0xFF696969);
        price = new TextView(context);
        price.setTextColor(0xFFFF6B3D);
        addView(title);
        addView(description);
        addView(price);
    }

    public void setData(TIMOrderComment comment) {
        title.setText(comment.getName());
        description.setText(comment.getDescription());
        // A positive consult count adds a multiplier. For example, price 99 with count 3 shows
        // "¥99 × 3次", while a count of 0 or less shows "¥99" alone.
        price.setText("¥" + comment.getPrice() + (comment.getConsultCount() > 0 ? " × " + comment.getConsultCount() + "次" : ""));
    }
}
