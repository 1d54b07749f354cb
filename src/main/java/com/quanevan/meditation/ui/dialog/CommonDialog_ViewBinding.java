/*
 * Binds CommonDialog's five view fields and routes clicks on both buttons to onViewClicked. The
 * two button views are also kept in this binder's own fields so that unbind can detach their click
 * listeners. When built from the dialog alone, views are looked up in its window's decor view; a
 * missing or mistyped view fails at bind time.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        View view;
        // The view is found as a plain View first and then cast, so one lookup serves both the
        // field and the click listener. The description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TUITextView.class);
        cancelView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not dismiss the
        // dialog and notify the listener twice.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
        confirmView = view;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        // target is nulled before the fields are cleared, so a second unbind hits this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.ivImage = null;

        // Removing the listeners drops their reference to the dialog, which would otherwise stay
        // reachable through the views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
