/*
 * Butter Knife binding for SelectedCouponActivity. The constructor finds the description text,
 * confirm button and list by id and stores them in the activity's fields. It sends confirm clicks
 * through a debouncing listener to onClicked(View). unbind nulls those fields and detaches the
 * listener, and throws if called a second time.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

public class SelectedCouponActivity_ViewBinding implements Unbinder {
    private SelectedCouponActivity target;

    private View viewTvConfirm;

    @UiThread
    public SelectedCouponActivity_ViewBinding(SelectedCouponActivity target) {
        // Searches from the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectedCouponActivity_ViewBinding(final SelectedCouponActivity target, View source) {
        this.target = target;

        View view;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The same view serves both the tvConfirm field and the click binding, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TUITextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so onClicked can switch on its id.
                target.onClicked(v);
            }
        });
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedCouponActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
        target.tvConfirm = null;
        target.recyclerContent = null;

        // Detaching the listener drops its reference to the activity held by the view.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
