/*
 * Binds the activity's tv_confirm view to its no-argument onClick through a debouncing listener
 * and removes that listener on unbind.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class GoldIconAddActivity_ViewBinding implements Unbinder {
  private GoldIconAddActivity target;

  private View confirmView;

  @UiThread
  public GoldIconAddActivity_ViewBinding(GoldIconAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldIconAddActivity_ViewBinding(final GoldIconAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // The clicked view is not passed on, since onClick takes no arguments and only this one
        // view is bound.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    GoldIconAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
