/*
 * A plain RelativeLayout that sets no background of its own, so its content sits directly on the
 * row.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Row-wide area without a bubble, for notices such as payment status.
 */
public class OnlyBubbleLayout extends RelativeLayout {

    public OnlyBubbleLayout(Context context) {
        super(context);
    }

    public OnlyBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
