/*
 * Connects PrivacyFromBottomDialog's fl_online, fl_offline and btn_cancel views to its onClick
 * method. The views are found under the given root, which is the window's decor view for the
 * one-argument constructor. unbind detaches all three listeners and clears the references.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class PrivacyFromBottomDialog_ViewBinding implements Unbinder {
  private PrivacyFromBottomDialog target;

  private View viewOnline;

  private View viewOffline;

  private View viewCancel;

  @UiThread
  public PrivacyFromBottomDialog_ViewBinding(PrivacyFromBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyFromBottomDialog_ViewBinding(final PrivacyFromBottomDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time when the id is absent, so all three views are
    // present once binding succeeds.
    view = Utils.findRequiredView(source, R.id.fl_online, "method 'onClick'");
    viewOnline = view;
    // The debouncing listener forwards the tapped view, which lets onClick switch on its id, and
    // it drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_offline, "method 'onClick'");
    viewOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the views, and a repeat call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewOnline.setOnClickListener(null);
    viewOnline = null;
    viewOffline.setOnClickListener(null);
    viewOffline = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
