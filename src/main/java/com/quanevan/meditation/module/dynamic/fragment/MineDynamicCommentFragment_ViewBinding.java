/*
 * Looks up the recycler list and the refresh layout in a MineDynamicCommentFragment's inflated
 * view and assigns them to its public fields; unbind() sets those fields back to null.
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

public class MineDynamicCommentFragment_ViewBinding implements Unbinder {
    private MineDynamicCommentFragment target;

    @UiThread
    public MineDynamicCommentFragment_ViewBinding(MineDynamicCommentFragment target, View source) {
        this.target = target;
        // Each lookup fails when the id is missing or the view is not of the given class, so a
        // layout without either view fails here at bind time and not later in onViewCreated.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MineDynamicCommentFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields releases the views once the fragment's view is gone.
        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
