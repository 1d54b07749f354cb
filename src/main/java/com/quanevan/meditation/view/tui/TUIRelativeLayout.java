/*
 * RelativeLayout that acts as its own DrawableTarget: the BackgroundBuilder created for each
 * instance hands finished drawables to setDrawable, which makes them the view background.
 */
package com.quanevan.meditation.view.tui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.drawable.BackgroundBuilder;
import app.ui.drawable.DrawableTarget;

/**
 * 对应安卓开发中风格样式的RelativeLayout: its background is built in code through getUiHelper().
 */
public class TUIRelativeLayout extends RelativeLayout implements DrawableTarget {

    /**
     * Created while the instance initialises, with this view as target and null as the second
     * argument; getUiHelper returns this same builder every time. XML attrs never reach it, since
     * none of the constructors pass them on.
     */
    private final BackgroundBuilder<DrawableTarget> uiHelper =
            new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, null).build();

    public TUIRelativeLayout(Context context) {
        super(context);
    }

    public TUIRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TUIRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
}
