/*
 * Binds the toolbar, list and swipe layout of the downloaded-items screen into the activity's
 * fields and sets them to null again in unbind; no click handlers are wired here.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.TitleToolBar;

public class DownloadedMediaItemActivity_ViewBinding implements Unbinder {
    private DownloadedMediaItemActivity target;

    @UiThread
    public DownloadedMediaItemActivity_ViewBinding(DownloadedMediaItemActivity target) {
        // Binds against the window decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadedMediaItemActivity_ViewBinding(DownloadedMediaItemActivity target,
                                                   View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source,
                R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DownloadedMediaItemActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
