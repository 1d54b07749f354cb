// Stand-in for SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh.layout.api), which
// no registry serves: what the layout tells a header or footer while it is pulled, released,
// working and finished.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    /** Once laid out: height is the pull that triggers it, maxDragHeight the furthest pull. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** The pull moved to offset (percent = offset / height), by a finger when isDragging. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load starts; time to start the progress animation. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load ended; returns how long (ms) to keep showing the result. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
