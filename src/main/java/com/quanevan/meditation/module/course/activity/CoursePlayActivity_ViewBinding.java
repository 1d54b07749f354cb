/*
 * Hooks seven views of the course play screen to the activity's onClick(View) through debouncing
 * listeners, and detaches them all on unbind. Since every view calls the same method, the activity
 * has to branch on the view it receives.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CoursePlayActivity_ViewBinding implements Unbinder {
  private CoursePlayActivity target;

  private View closeView;

  private View radioView;

  private View videoView;

  private View courseListView;

  private View noteLayoutView;

  private View courseArticleView;

  private View shareView;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    // The lookup root is the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    View view;
    // img_close is bound first, so a layout that lacks it throws before any other view gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_radio, "method 'onClick'");
    radioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_list, "method 'onClick'");
    courseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // ll_note is a layout container: a tap inside it that no child consumes reaches onClick with
    // the container as v.
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onClick'");
    noteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_article, "method 'onClick'");
    courseArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    CoursePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    radioView.setOnClickListener(null);
    radioView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    courseListView.setOnClickListener(null);
    courseListView = null;
    noteLayoutView.setOnClickListener(null);
    noteLayoutView = null;
    courseArticleView.setOnClickListener(null);
    courseArticleView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
