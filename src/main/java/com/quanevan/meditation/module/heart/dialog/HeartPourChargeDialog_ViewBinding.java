/*
 * Hooks four views of a HeartPourChargeDialog (a text button, two payment buttons and a dismiss
 * icon) to one onClicked(View) handler. The handler receives the clicked view and must branch on
 * it. Each listener is debounced, so rapid repeat taps on a payment button are collapsed. unbind
 * reverses the wiring.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class HeartPourChargeDialog_ViewBinding implements Unbinder {
  private HeartPourChargeDialog target;

  private View tvBtnView;

  private View btnPayWechatView;

  private View btnPayAlipayView;

  private View imgDismissView;

  @UiThread
  public HeartPourChargeDialog_ViewBinding(HeartPourChargeDialog target) {
    // Binds against the dialog window's decor view; the window must exist before this constructor
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourChargeDialog_ViewBinding(final HeartPourChargeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so all four ids must stay in the dialog's
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Both payment buttons go to the same onClicked as the other views, so the handler alone
    // decides which payment path runs.
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
    btnPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
    btnPayAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
    imgDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Every listener is removed before its reference is dropped, so the views stop calling into
    // the dialog after unbind.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    btnPayWechatView.setOnClickListener(null);
    btnPayWechatView = null;
    btnPayAlipayView.setOnClickListener(null);
    btnPayAlipayView = null;
    imgDismissView.setOnClickListener(null);
    imgDismissView = null;
  }
}
