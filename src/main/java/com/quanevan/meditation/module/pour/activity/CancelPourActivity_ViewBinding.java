/*
 * Wires CancelPourActivity to its layout. The constructor finds the status text into the
 * activity's field and gives the cancel, wait and rule views debounced listeners that all call
 * onClicked, which tells them apart by view id. unbind reverses this once and throws if it is
 * called again.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;

public class CancelPourActivity_ViewBinding implements Unbinder {
  private CancelPourActivity target;

  private View viewTvCancel;

  private View viewTvWait;

  private View viewTvRule;

  @UiThread
  public CancelPourActivity_ViewBinding(CancelPourActivity target) {
    // The decor view is the root, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelPourActivity_ViewBinding(final CancelPourActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing from the layout or is not a PFMTextView, and the
    // quoted text names the member in the message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", PFMTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
    viewTvCancel = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait, "method 'onClicked'");
    viewTvWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClicked'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelPourActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvWait.setOnClickListener(null);
    viewTvWait = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
