// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh.layout.api), which
// no registry serves: what a header, footer or subclass may ask of the layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {

    RefreshKernel setState(@NonNull RefreshState state);

    /** Moves the content and header/footer to spinner (positive: pulled down, negative: up). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Whether the content moves down with the pull of this header (it does unless told not to). */
    RefreshKernel requestDefaultTranslationContentFor(@NonNull RefreshInternal internal, boolean translation);
}
