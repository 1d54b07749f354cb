/*
 * Binds the recycler and swipe-layout fields that DownloadedRadioAlbumFragment declares with
 * @BindView. The constructor resolves each id from the inflated root, and unbind clears both
 * fields and refuses to run a second time.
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

public class DownloadedRadioAlbumFragment_ViewBinding implements Unbinder {
    private DownloadedRadioAlbumFragment target;

    @UiThread
    public DownloadedRadioAlbumFragment_ViewBinding(DownloadedRadioAlbumFragment target, View source) {
        this.target = target;

        // The lookup fails with the quoted field description if recycler_content is missing or is
        // not a RecyclerView.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedRadioAlbumFragment target = this.target;
        // The stored target is nulled on the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
