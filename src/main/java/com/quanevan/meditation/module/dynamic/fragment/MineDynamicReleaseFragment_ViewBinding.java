/*
 * Looks up the recycler list and the refresh layout in a MineDynamicReleaseFragment's inflated
 * view, stores them in its public fields, and clears them again on unbind().
 */
package com.quanevan.meditation.module.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineDynamicReleaseFragment_ViewBinding implements Unbinder {
    private MineDynamicReleaseFragment target;

    @UiThread
    public MineDynamicReleaseFragment_ViewBinding(MineDynamicReleaseFragment target, View source) {
        this.target = target;
        // Each lookup fails when the id is absent or the view has another class, so a layout
        // missing either view fails at bind time rather than in onViewCreated.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MineDynamicReleaseFragment target = this.target;
        // Bindings are cleared once; a repeated unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields lets the views be released after the fragment's view goes
        // away.
        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
