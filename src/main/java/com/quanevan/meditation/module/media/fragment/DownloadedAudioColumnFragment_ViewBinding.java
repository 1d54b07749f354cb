/*
 * Binds the two views that DownloadedAudioColumnFragment declares with @BindView. The constructor
 * looks up each id in the inflated root and casts it to the field type, and unbind sets both
 * fields back to null.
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

public class DownloadedAudioColumnFragment_ViewBinding implements Unbinder {
    private DownloadedAudioColumnFragment target;

    @UiThread
    public DownloadedAudioColumnFragment_ViewBinding(DownloadedAudioColumnFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, using the quoted field description in its message, if the
        // id is missing or the view has a different type.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedAudioColumnFragment target = this.target;
        // The target is cleared on the first call, so calling unbind a second time throws instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
