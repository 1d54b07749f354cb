/*
 * Gives the other side's messages their background. The constructor applies the default white
 * bubble with 8 dp corners. Renderers switch to the 12 dp card or to no background by calling one
 * of the style setters, and each call builds a new GradientDrawable through bubble.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.density.DensityUtils;

/**
 * Bubble around a message from the other side; the bubble renderers put their content in it.
 */
public class ElseBubbleLayout extends RelativeLayout {

    public ElseBubbleLayout(Context context) {
        this(context, null);
    }

    public ElseBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBubbleStyle();
    }

    /**
     * White bubble with small corners, for text, sounds and notices.
     */
    public void setBubbleStyle() {
        setBackground(bubble(0xFFFFFFFF, DensityUtils.dpToPx(8)));
    }

    /**
     * Round-cornered white card, for order cards.
     */
    public void setBubbleStyleCircle() {
        setBackground(bubble(0xFFFFFFFF, DensityUtils.dpToPx(12)));
    }

    /**
     * No background, for images that carry their own frame.
     */
    public void setNullStyle() {
        setBackground(null);
    }

    /**
     * Builds a solid rounded rectangle. The radius is in pixels, so callers convert from dp first.
     */
    private static GradientDrawable bubble(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
