/*
 * Hooks the single center button of a HeartSingleDialog to its onClick(View) handler through a
 * debounced listener, and removes that listener in unbind.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class HeartSingleDialog_ViewBinding implements Unbinder {
  private HeartSingleDialog target;

  private View btnCenterView;

  @UiThread
  public HeartSingleDialog_ViewBinding(HeartSingleDialog target) {
    // Binds against the dialog window's decor view, so the window must exist before this is called
    // on the UI thread.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartSingleDialog_ViewBinding(final HeartSingleDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if btn_center is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onClick'");
    btnCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
  }
}
