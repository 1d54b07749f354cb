/*
 * Wires the delete and cancel views of a CommonDelDialog to its onClick handler. The constructor
 * finds both views by id under a root view, attaches debouncing click listeners, and keeps the
 * views so unbind can detach the listeners and drop every reference.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CommonDelDialog_ViewBinding implements Unbinder {
  private CommonDelDialog target;

  private View tvDelView;

  private View tvCancelView;

  @UiThread
  public CommonDelDialog_ViewBinding(CommonDelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDelDialog_ViewBinding(final CommonDelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
