/*
 * SwipeRefreshLayout preset for the app: the one-argument constructor delegates to the
 * two-argument one, which sets the spinner color from R.color.baseColor and its end offset.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.density.DensityUtils;

import com.quanevan.meditation.R;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.baseColor));
        // false keeps the spinner unscaled; the end offset is the pixel value DensityUtils.dpToPx
        // returns for 72f.
        setProgressViewEndTarget(false, DensityUtils.dpToPx(72f));
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }
}
