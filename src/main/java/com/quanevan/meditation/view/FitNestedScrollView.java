/*
 * A NestedScrollView that stretches its child to fill the viewport and does not scroll when a
 * child gains focus or asks to be shown.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 填充视口且不随获得焦点的子视图自动滚动的NestedScrollView
 */
public class FitNestedScrollView extends NestedScrollView {

    public FitNestedScrollView(Context context) {
        this(context, null);
    }

    public FitNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
    }

    /**
     * Returning 0 means a requested child rectangle never produces a scroll delta, even when it
     * lies off screen.
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect outRect) {
        // 子视图获得焦点时不自动滚动
        return 0;
    }
}
