/*
 * Hooks the cancel text of a HeartPourSearchInfoDialog to its no-argument onClick() through a
 * debounced listener, and removes that listener in unbind.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class HeartPourSearchInfoDialog_ViewBinding implements Unbinder {
  private HeartPourSearchInfoDialog target;

  private View tvCancelView;

  @UiThread
  public HeartPourSearchInfoDialog_ViewBinding(HeartPourSearchInfoDialog target) {
    // The root is the dialog window's decor view, so this constructor needs a dialog whose window
    // already exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourSearchInfoDialog_ViewBinding(final HeartPourSearchInfoDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
