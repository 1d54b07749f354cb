/*
 * Hooks seven views of a HeartPourJoinDialog to its one onClick(View) handler through debounced
 * listeners. The views are the dismiss and random icons, the coupon container, the check and
 * protocol texts, the enter text and the open-VIP view. Because every view shares the handler,
 * onClick must branch on the view it receives. unbind detaches all seven listeners and drops the
 * references, and it may run only once.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class HeartPourJoinDialog_ViewBinding implements Unbinder {
  private HeartPourJoinDialog target;

  private View imgDismissView;

  private View imgRandomView;

  private View llCouponContainerView;

  private View tvCheckView;

  private View tvProtocolView;

  private View tvEnterView;

  private View openVipView;

  @UiThread
  public HeartPourJoinDialog_ViewBinding(HeartPourJoinDialog target) {
    // Searches the dialog window's decor view, so the dialog's window must already be created when
    // this runs on the UI thread.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourJoinDialog_ViewBinding(final HeartPourJoinDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the message string names onClick as
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClick'");
    imgDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_random, "method 'onClick'");
    imgRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The coupon container itself takes clicks, so taps anywhere inside it reach onClick with the
    // container as the view, unless a child consumes them first.
    view = Utils.findRequiredView(source, R.id.ll_coupon_container, "method 'onClick'");
    llCouponContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The protocol text is clickable through this listener as well, so it reaches the same shared
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onClick'");
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'onClick'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so calling unbind again throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed view by view in the same order they were set; adding a bound view
    // means adding its teardown here too.
    imgDismissView.setOnClickListener(null);
    imgDismissView = null;
    imgRandomView.setOnClickListener(null);
    imgRandomView = null;
    llCouponContainerView.setOnClickListener(null);
    llCouponContainerView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
  }
}
