/*
 * Binds four clickable views of MentorServiceRefundDetailActivity to its onClick(View) through
 * debounced listeners and binds no fields; the views are kept only so unbind can detach the
 * listeners, and a second unbind throws.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class MentorServiceRefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; with no activity fields bound, it serves only as the already-unbound flag.
   */
  private MentorServiceRefundDetailActivity target;

  private View tvApplyView;

  private View tvCancelView;

  private View tvCustomerView;

  private View btnOpenReasonView;

  @UiThread
  public MentorServiceRefundDetailActivity_ViewBinding(MentorServiceRefundDetailActivity target) {
    // Searches the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorServiceRefundDetailActivity_ViewBinding(final MentorServiceRefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description names the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
    // All four listeners call the same onClick, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    tvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_reason, "method 'onClick'");
    btnOpenReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;
    btnOpenReasonView.setOnClickListener(null);
    btnOpenReasonView = null;
  }
}
