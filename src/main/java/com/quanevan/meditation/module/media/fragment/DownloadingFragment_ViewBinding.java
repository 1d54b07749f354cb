/*
 * Binds the swipe-layout and recycler fields of DownloadingFragment. The constructor looks each
 * one up by id in the inflated root and casts it, and unbind clears them so the fragment holds no
 * views after unbinding.
 */
package com.quanevan.meditation.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    @UiThread
    public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
        this.target = target;

        // Fails with the quoted description if swipe_layout is missing or is not a
        // SmartRefreshLayout.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadingFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerContent = null;
    }
}
