/*
 * LinearLayout that acts as its own DrawableTarget: the BackgroundBuilder created for each
 * instance delivers finished drawables to setDrawable, which installs them as the background, and
 * callers configure it through getUiHelper. Separately, a solid divider between children is
 * rebuilt from the stored colour and size whenever either divider setter runs.
 */
package com.quanevan.meditation.view.tui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.drawable.BackgroundBuilder;
import app.ui.drawable.DrawableTarget;

/**
 * 对应安卓开发中风格样式的LinearLayout: its background is built in code through getUiHelper().
 */
public class TUILinearLayout extends LinearLayout implements DrawableTarget {

    /**
     * One builder per view, made while the instance initialises, with this view as target and null
     * as the second argument; getUiHelper always returns this same object.
     */
    private final BackgroundBuilder<DrawableTarget> uiHelper =
            new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, null).build();

    public TUILinearLayout(Context context) {
        super(context);
    }

    public TUILinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TUILinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The helper's drawable replaces the view background.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        setBackground(drawable);
    }

    public BackgroundBuilder<DrawableTarget> getUiHelper() {
        return uiHelper;
    }

    /**
     * The defaults keep dividers hidden: the colour is transparent and the size is 0.
     */
    private int dividerColor = Color.TRANSPARENT;
    private int dividerSize;

    /**
     * Colour of the line drawn between children; shown once a size is set.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        applyDivider();
    }

    /**
     * Thickness in pixels of the line between children; 0 draws none.
     */
    public void setDividerSize(int size) {
        dividerSize = size;
        applyDivider();
    }

    /**
     * A new square GradientDrawable is built on each call, so the two setters can run in either
     * order. For example, size 2 with red gives a red divider 2 px thick only between children,
     * and size 0 hides the dividers.
     */
    private void applyDivider() {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(dividerSize, dividerSize);
        setDividerDrawable(divider);
        setShowDividers(dividerSize > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }
}
