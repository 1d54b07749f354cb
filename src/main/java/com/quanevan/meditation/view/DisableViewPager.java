/*
 * A ViewPager that ignores swipes while disabled, which is its initial state; setDisabled(false)
 * restores normal paging.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DisableViewPager extends ViewPager {

    private boolean disabled = true;

    public DisableViewPager(Context context) {
        this(context, null);
    }

    public DisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns before reaching super when disabled, so neither intercepting nor handling a
        // touch can start a page drag.
        return !disabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disabled && super.onTouchEvent(event);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
