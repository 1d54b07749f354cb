/*
 * Shows one centered line, which setData builds from the payment's name and paid price.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;

import app.density.DensityUtils;

/**
 * Centered notice that an order was paid.
 */
public class TIMOrderPaymentStatusMessageContainer extends LinearLayout {
    private final TextView notice;

    public TIMOrderPaymentStatusMessageContainer(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(8);
        setPadding(padding, padding, padding, padding);
        notice = new TextView(context);
        notice.setTextColor(0xFF979CB3);
        notice.setGravity(Gravity.CENTER);
        addView(notice);
    }

    public void setData(TIMOrderPayment payment, boolean self) {
        // self chooses between the two opening wordings. The rest is the same for both sides: name
        // X and paid price 50 end the line with "X ¥50".
        notice.setText((self ? "您已支付" : "对方已支付") + payment.getName() + " ¥" + payment.getPaidPrice());
    }
}
