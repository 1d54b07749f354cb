/*
 * Wires BalanceLessDialog's add button to its onClicked handler through a debouncing click
 * listener, and removes that listener on unbind. The button is found under the dialog window's
 * decor view and must exist, or the lookup throws.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BalanceLessDialog_ViewBinding implements Unbinder {
  private BalanceLessDialog target;

  private View addView;

  @UiThread
  public BalanceLessDialog_ViewBinding(BalanceLessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceLessDialog_ViewBinding(final BalanceLessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClicked takes no view argument, so the clicked view is not passed on.
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There are no dialog fields to clear, so only the stored reference is checked and nulled; a
    // second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
