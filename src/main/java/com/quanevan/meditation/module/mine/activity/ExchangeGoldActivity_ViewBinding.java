/*
 * Binds the exchange-gold screen's list and balance text into fields on its activity, and clears
 * them again on unbind. After unbind those activity fields stay null until a new binding is made.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class ExchangeGoldActivity_ViewBinding implements Unbinder {
    private ExchangeGoldActivity target;

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target) {
        // Uses the whole window's decor view as the lookup root, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target, View source) {
        this.target = target;

        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGoldActivity target = this.target;
        // The target is copied and then cleared first, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.tvBalance = null;
    }
}
