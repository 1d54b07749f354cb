/*
 * Wires IndexCourseView to its layout: it finds the growth-course RecyclerView and routes header
 * clicks to onClick with the clicked view. unbind clears both and can run only once.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexCourseView_ViewBinding implements Unbinder {
  private IndexCourseView target;

  private View viewTvGrowthCourse;

  @UiThread
  public IndexCourseView_ViewBinding(IndexCourseView target) {
    this(target, target);
  }

  @UiThread
  public IndexCourseView_ViewBinding(final IndexCourseView target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if the view is missing or not a RecyclerView.
    target.rvGrowthCourse = Utils.findRequiredViewAsType(source, R.id.rv_growth_course, "field 'rvGrowthCourse'", RecyclerView.class);
    // The header is bound only for its click, so no field keeps it; viewTvGrowthCourse exists so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_growth_course, "method 'onClick'");
    viewTvGrowthCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCourseView target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrowthCourse = null;

    viewTvGrowthCourse.setOnClickListener(null);
    viewTvGrowthCourse = null;
  }
}
