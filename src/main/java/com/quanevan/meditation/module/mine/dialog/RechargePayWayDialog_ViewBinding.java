/*
 * Connects RechargePayWayDialog's btn_pay_wechat, btn_pay_alipay and btn_cancel views to
 * onViewClicked. The views are found under the given root, which is the window's decor view for
 * the one-argument constructor. unbind detaches the three listeners and clears the references.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class RechargePayWayDialog_ViewBinding implements Unbinder {
  private RechargePayWayDialog target;

  private View viewWechat;

  private View viewAlipay;

  private View viewCancel;

  @UiThread
  public RechargePayWayDialog_ViewBinding(RechargePayWayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayWayDialog_ViewBinding(final RechargePayWayDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time if the layout does not have the id.
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onViewClicked'");
    viewWechat = view;
    // The debouncing listener hands the tapped view to onViewClicked, which switches on its id,
    // and it suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onViewClicked'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
