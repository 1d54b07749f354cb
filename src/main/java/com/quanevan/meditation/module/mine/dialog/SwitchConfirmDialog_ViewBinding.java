/*
 * Connects SwitchConfirmDialog's tv_1 and tv_2 views to its onClick, passing along the tapped
 * view. The views are found under the given root, which is the window's decor view for the
 * one-argument constructor. unbind detaches both listeners.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class SwitchConfirmDialog_ViewBinding implements Unbinder {
  private SwitchConfirmDialog target;

  private View viewTv1;

  private View viewTv2;

  @UiThread
  public SwitchConfirmDialog_ViewBinding(SwitchConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchConfirmDialog_ViewBinding(final SwitchConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Both ids are required lookups, so binding throws at once if either is missing.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClick'");
    viewTv1 = view;
    // Debounced, so a fast repeat tap does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClick'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target makes any later unbind throw rather than clear the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
  }
}
