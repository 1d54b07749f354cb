/*
 * Fills JournalChildFragment's swipe layout and list fields from the inflated view, and clears
 * them in unbind so the fragment holds no views of a destroyed layout. Each lookup throws if the
 * id is missing or the view has another type.
 */
package com.quanevan.meditation.module.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JournalChildFragment_ViewBinding implements Unbinder {
    private JournalChildFragment target;


    @UiThread
    public JournalChildFragment_ViewBinding(JournalChildFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JournalChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind fail the guard instead of
        // clearing them twice.
        this.target = null;

        target.swipeLayout = null;
        target.recyclerContent = null;
    }
}
