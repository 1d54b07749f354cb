/*
 * Binds img_discover to the activity's no-argument onClick through a debouncing listener, keeping
 * the view only so unbind can detach it.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class MineCourseActivity_ViewBinding implements Unbinder {
  private MineCourseActivity target;

  private View discoverView;

  @UiThread
  public MineCourseActivity_ViewBinding(MineCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCourseActivity_ViewBinding(final MineCourseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the activity's layout has no view with the img_discover id.
    view = Utils.findRequiredView(source, R.id.img_discover, "method 'onClick'");
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    MineCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    discoverView.setOnClickListener(null);
    discoverView = null;
  }
}
