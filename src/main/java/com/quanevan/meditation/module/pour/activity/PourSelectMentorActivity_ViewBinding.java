/*
 * Links the activity's annotated view fields and its click handler to views in its layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each required view by id, assigns the four view fields, and routes the back and cancel
 * clicks to onClicked through debouncing listeners. unbind undoes all of this, and a second call
 * throws.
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

public class PourSelectMentorActivity_ViewBinding implements Unbinder {
    private PourSelectMentorActivity target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View imgBackView;
    private View tvCancelView;

    @UiThread
    public PourSelectMentorActivity_ViewBinding(PourSelectMentorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourSelectMentorActivity_ViewBinding(final PourSelectMentorActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is absent or the
        // view has the wrong type.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
        target.tvUsedCoupon = Utils.findRequiredViewAsType(source, R.id.tv_used_coupon, "field 'tvUsedCoupon'", TUITextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClicked'");
        imgBackView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // cannot finish or launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PourSelectMentorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail fast instead of nulling the fields
        // again.
        this.target = null;

        target.recyclerContent = null;
        target.tvTitle = null;
        target.tvTimeDown = null;
        target.tvUsedCoupon = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
