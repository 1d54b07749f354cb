/*
 * Binds the search bar, history list, history container and result-page ViewStub of
 * RadioSearchH5Activity to its public fields by view id, and nulls all four on unbind. The result
 * page itself is not bound here, because the activity inflates it later from the stub. The
 * one-argument constructor searches from the window's decor view, and each required lookup throws
 * if the id is missing or the view has another type.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.TabSearchView;

public class RadioSearchH5Activity_ViewBinding implements Unbinder {
    private RadioSearchH5Activity target;

    @UiThread
    public RadioSearchH5Activity_ViewBinding(RadioSearchH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioSearchH5Activity_ViewBinding(RadioSearchH5Activity target, View source) {
        this.target = target;

        target.tabSearchView = Utils.findRequiredViewAsType(source, R.id.tab_search_view, "field 'tabSearchView'", TabSearchView.class);
        target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
        // Binds the stub before inflation; after ensureWebView inflates it, the stub has left the
        // hierarchy but this field still refers to it.
        target.viewstub = Utils.findRequiredViewAsType(source, R.id.viewstub, "field 'viewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioSearchH5Activity target = this.target;
        // target is cleared before the fields, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabSearchView = null;
        target.recyclerHistory = null;
        target.historyLayout = null;
        target.viewstub = null;
    }
}
