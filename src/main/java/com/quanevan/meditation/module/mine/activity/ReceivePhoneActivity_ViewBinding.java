/*
 * Routes clicks on the clear-password and confirm buttons to ReceivePhoneActivity.onClick(View).
 * That method receives the tapped view, so it can tell the two buttons apart. Each button is kept
 * in a field so unbind can remove both listeners. The target is cleared first, so a second unbind
 * throws.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class ReceivePhoneActivity_ViewBinding implements Unbinder {
  private ReceivePhoneActivity target;

  private View clearPsdView;

  private View confirmView;

  @UiThread
  public ReceivePhoneActivity_ViewBinding(ReceivePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivePhoneActivity_ViewBinding(final ReceivePhoneActivity target, View source) {
    this.target = target;

    // One local variable serves both lookups; each result is copied to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_clear_psd, "method 'onClick'");
    clearPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Passes the tapped view, so the activity can branch on its id.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ReceivePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The constructor sets both fields, so neither is null on the first unbind.
    clearPsdView.setOnClickListener(null);
    clearPsdView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
