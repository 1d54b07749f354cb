/*
 * Sends clicks from the submit button and the two pay-method buttons to
 * RechargeMoneyActivity.onClicked(View). That method receives the tapped view and must branch on
 * it. Each button is kept in a field so unbind can remove its listener. The target is set to null
 * first, so a second unbind throws.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class RechargeMoneyActivity_ViewBinding implements Unbinder {
  private RechargeMoneyActivity target;

  private View submitView;

  private View wechatPayView;

  private View alipayView;

  @UiThread
  public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeMoneyActivity_ViewBinding(final RechargeMoneyActivity target, View source) {
    this.target = target;

    // One local variable serves all three lookups; each result is saved to its own field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
    submitView = view;
    // Debouncing drops a click that arrives before the main thread re-enables clicks, so a quick
    // repeated tap does not call onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    // All three ids must exist in the layout; the first missing one stops the constructor with an
    // exception, and listeners set before it stay attached.
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener releases its captured reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
