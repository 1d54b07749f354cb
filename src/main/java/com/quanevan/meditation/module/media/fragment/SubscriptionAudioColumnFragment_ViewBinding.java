/*
 * Attaches the list and pull-to-refresh views of SubscriptionAudioColumnFragment from a source
 * view, and detaches them again. The constructor needs both ids in the layout, each with the
 * expected type, and unbind clears the fields and can run only once for each instance.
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

public class SubscriptionAudioColumnFragment_ViewBinding implements Unbinder {
    private SubscriptionAudioColumnFragment target;

    @UiThread
    public SubscriptionAudioColumnFragment_ViewBinding(SubscriptionAudioColumnFragment target, View source) {
        this.target = target;

        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriptionAudioColumnFragment target = this.target;
        // The first unbind sets target to null, so any later call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
