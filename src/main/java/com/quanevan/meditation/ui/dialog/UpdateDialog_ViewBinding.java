/*
 * Connects an UpdateDialog to its layout. It looks up each annotated view by id, writes it into
 * the dialog's public fields, and routes clicks on the force, cancel and update buttons to
 * onViewClicked. Lookups throw if a view is missing or of the wrong type, so the layout must
 * contain all seven ids. unbind reverses this once, nulling the dialog's fields and removing the
 * three click listeners.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;
    /**
     * Kept only so unbind can remove the click listeners; the views in the dialog's fields are
     * cleared separately.
     */
    private View btnForceView;
    private View btnCancelView;
    private View btnUpdateView;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog dialog) {
        // Uses the dialog window's decor view as the root for all lookups.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", DisableRecyclerView.class);
        // A view that is both a field and a click target is fetched once as a plain View, then
        // cast to TUITextView with castView, which throws if the type does not match.
        View view = Utils.findRequiredView(source, R.id.btn_force, "field 'btnForce' and method 'onViewClicked'");
        target.btnForce = Utils.castView(view, R.id.btn_force, "field 'btnForce'", TUITextView.class);
        this.btnForceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // viewDivider is declared as View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TUITextView.class);
        this.btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TUITextView.class);
        this.btnUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets the field be nulled first, so a second call finds null
        // and throws.
        UpdateDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the dialog's fields drops its references to the views after unbinding.
            target.tvTitle = null;
            target.recyclerview = null;
            target.btnForce = null;
            target.viewDivider = null;
            target.btnCancel = null;
            target.btnUpdate = null;
            target.btnLayout = null;
            this.btnForceView.setOnClickListener(null);
            this.btnForceView = null;
            this.btnCancelView.setOnClickListener(null);
            this.btnCancelView = null;
            this.btnUpdateView.setOnClickListener(null);
            this.btnUpdateView = null;
        }
    }
}
