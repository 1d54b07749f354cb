/*
 * Binds the success screen's container field and sends clicks on img_finish to the activity's
 * onClick, which closes the screen. unbind removes that listener and clears the field, and throws
 * if it is called again on the same binding.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayForOrderSuccessActivity_ViewBinding implements Unbinder {
    private PayForOrderSuccessActivity target;
    private View viewImgFinish;

    @UiThread
    public PayForOrderSuccessActivity_ViewBinding(PayForOrderSuccessActivity target) {
        // Searches the whole decor view, so the content view must be set before this binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayForOrderSuccessActivity_ViewBinding(final PayForOrderSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.img_finish, "method 'onClick'");
        // Kept only so unbind can remove the listener, because the activity has no field for
        // img_finish.
        viewImgFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayForOrderSuccessActivity target = this.target;
        // Throwing here keeps a second unbind from calling setOnClickListener on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.container = null;
        viewImgFinish.setOnClickListener(null);
        viewImgFinish = null;
    }
}
