/*
 * Binds two click targets of GetCouponDialog2, a receive view and a cancel view, to its onClick
 * method through debouncing listeners, and detaches them on unbind. Both views are looked up under
 * the dialog window's decor view and must exist, or the lookup throws. No view fields of the
 * dialog are set, so unbind only clears the two listeners and the stored dialog reference. A
 * second unbind throws.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class GetCouponDialog2_ViewBinding implements Unbinder {
    private GetCouponDialog2 target;

    private View receiveView;

    private View cancelView;

    @UiThread
    public GetCouponDialog2_ViewBinding(GetCouponDialog2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetCouponDialog2_ViewBinding(final GetCouponDialog2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_receive, "method 'onClick'");
        receiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call the same onClick, with the clicked view as the argument.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        receiveView.setOnClickListener(null);
        receiveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
