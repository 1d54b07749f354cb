/*
 * Routes clicks on the activity's tv_help view to its no-argument onClicked method through a
 * debouncing listener; unbind removes that listener.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CourseMainActivity_ViewBinding implements Unbinder {
  private CourseMainActivity target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View helpView;

  @UiThread
  public CourseMainActivity_ViewBinding(CourseMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMainActivity_ViewBinding(final CourseMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClicked'");
    helpView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a quick second click on any such view is dropped until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first call already cleared target.
    CourseMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
