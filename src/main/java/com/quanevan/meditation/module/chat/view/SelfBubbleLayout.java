/*
 * Gives the user's own messages a light blue background. The constructor applies the 8 dp bubble,
 * and renderers switch to the 12 dp card or to no background through the style setters. Each call
 * builds a new GradientDrawable.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.density.DensityUtils;

/**
 * Bubble around one of the user's own messages; the bubble renderers put their content in it.
 */
public class SelfBubbleLayout extends RelativeLayout {

    public SelfBubbleLayout(Context context) {
        this(context, null);
    }

    public SelfBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBubbleStyle();
    }

    /**
     * Light blue bubble with small corners, for text, sounds and notices.
     */
    public void setBubbleStyle() {
        setBackground(bubble(0xFFD6EEFF, DensityUtils.dpToPx(8)));
    }

    /**
     * Round-cornered light blue card, for order cards.
     */
    public void setBubbleStyleCircle() {
        setBackground(bubble(0xFFD6EEFF, DensityUtils.dpToPx(12)));
    }

    /**
     * No background, for images that carry their own frame.
     */
    public void setNullStyle() {
        setBackground(null);
    }

    /**
     * The radius is in pixels, so callers convert from dp before passing it.
     */
    private static GradientDrawable bubble(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
