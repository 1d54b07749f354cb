/*
 * Wires FirstInstallProtocolActivity's three view fields and its click handler to views in the
 * layout. Each of the three clickable views gets a debouncing listener that forwards to
 * onViewClicked. Each such view is also kept in a field so unbind can detach its listener later.
 * privacy_policy is bound for clicks only and has no field in the activity, and unbind clears the
 * activity fields and all three listeners.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class FirstInstallProtocolActivity_ViewBinding implements Unbinder {
  private FirstInstallProtocolActivity target;

  private View ivProtocolView;

  private View btnConfirmView;

  private View privacyPolicyView;

  @UiThread
  public FirstInstallProtocolActivity_ViewBinding(FirstInstallProtocolActivity target) {
    // Without an explicit source view, the views are looked up in the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstInstallProtocolActivity_ViewBinding(final FirstInstallProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    // findRequiredView throws an exception that quotes this description if the id is absent, so a
    // layout without iv_protocol stops binding here.
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
    // The same view object is cast for the field and then given the click listener, so the field
    // and the click source are one view.
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", TUIImageView.class);
    ivProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstInstallProtocolActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
    target.ivProtocol = null;
    target.btnConfirm = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous listener classes.
    ivProtocolView.setOnClickListener(null);
    ivProtocolView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
