/*
 * Wires clicks on the views with ids tv_cancel and tv_confirm to NewCommonDialog.onClick, without
 * storing either view in the dialog. Both listeners drop rapid repeat clicks. The views are kept
 * here only so unbind can detach their listeners.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class NewCommonDialog_ViewBinding implements Unbinder {
    private NewCommonDialog target;

    private View cancelView, confirmView;

    @UiThread
    public NewCommonDialog_ViewBinding(NewCommonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewCommonDialog_ViewBinding(final NewCommonDialog target, View source) {
        this.target = target;

        // Looked up by id only. The description names the method, so a missing view reports which
        // binding failed.
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        // There are no dialog fields to clear, so only the target is checked and nulled; a second
        // unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
