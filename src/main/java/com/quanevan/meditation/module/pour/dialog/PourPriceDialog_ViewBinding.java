/*
 * Connects PourPriceDialog's btn_cancel to its onViewClicked through a debouncing click listener;
 * no view fields on the dialog are bound. unbind removes that listener and clears target, and a
 * second unbind throws.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class PourPriceDialog_ViewBinding implements Unbinder {
  private PourPriceDialog target;

  private View cancelView;

  @UiThread
  public PourPriceDialog_ViewBinding(PourPriceDialog dialog) {
    // Roots the lookup at the dialog window's decor view, so the layout must already be set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public PourPriceDialog_ViewBinding(PourPriceDialog target, View source) {
    this.target = target;
    cancelView=Utils.findRequiredView(source,R.id.btn_cancel,"method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
