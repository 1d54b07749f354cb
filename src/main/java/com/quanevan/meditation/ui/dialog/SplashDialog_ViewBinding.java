/*
 * Binds four clickable views of a SplashDialog, found by id under a source view, so that each
 * click reaches the dialog's onClick. The constructors look up the views, keep them in fields and
 * attach listeners. unbind may run only once after that, and it detaches every listener.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class SplashDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private SplashDialog target;
    /**
     * The view fields exist only so that unbind can detach the listeners set on them.
     */
    private View tvUserProtocol;
    private View tvPrivateProtocol;
    private View tvCancel;
    private View tvAccept;

    @UiThread
    public SplashDialog_ViewBinding(SplashDialog dialog) {
        // Without an explicit source, views are searched under the dialog window's decor view, so
        // the views must already be in the window or the lookups below throw.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public SplashDialog_ViewBinding(final SplashDialog target, View source) {
        this.target = target;
        // findRequiredView throws if no view with this id exists; the string names the binding in
        // that error.
        View view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
        this.tvUserProtocol = view;
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself,
        // then hands the click to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private_protocol, "method 'onClick'");
        this.tvPrivateProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.tvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onClick'");
        this.tvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.tvUserProtocol.setOnClickListener(null);
            this.tvUserProtocol = null;
            this.tvPrivateProtocol.setOnClickListener(null);
            this.tvPrivateProtocol = null;
            this.tvCancel.setOnClickListener(null);
            this.tvCancel = null;
            this.tvAccept.setOnClickListener(null);
            this.tvAccept = null;
        }
    }
}
