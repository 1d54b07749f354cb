/*
 * Fills and clears LoadMoreLayout's two view fields. ButterKnife.bind(this) reaches this class
 * through the one-argument constructor, which uses the layout as both the target and the view
 * source.
 */
package com.quanevan.meditation.widget.recycler.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class LoadMoreLayout_ViewBinding implements Unbinder {
    private LoadMoreLayout target;

    @UiThread
    public LoadMoreLayout_ViewBinding(LoadMoreLayout target) {
        this(target, target);
    }

    @UiThread
    public LoadMoreLayout_ViewBinding(LoadMoreLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.pullProgressbar = Utils.findRequiredViewAsType(source, R.id.pull_progressbar, "field 'pullProgressbar'", ProgressBar.class);
        target.pullTip = Utils.findRequiredViewAsType(source, R.id.pull_tip, "field 'pullTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadMoreLayout target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullProgressbar = null;
        target.pullTip = null;
    }
}
