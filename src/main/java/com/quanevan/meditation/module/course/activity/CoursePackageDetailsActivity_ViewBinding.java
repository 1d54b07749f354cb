/*
 * Wires thirteen views of the course package details screen to the activity's single
 * onClicked(View) handler, each through a debouncing listener. It keeps a reference to each view
 * so unbind can detach them. Because every view hands itself to the same method, the activity has
 * to tell them apart by the view it receives, for example by its id. The constructor throws on the
 * first id that source lacks; by then the earlier views already have listeners. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CoursePackageDetailsActivity_ViewBinding implements Unbinder {
  private CoursePackageDetailsActivity target;

  /**
   * Each of these fields is held only so unbind can remove the view's listener; the activity never
   * sees them.
   */
  private View freeListenCourseView;

  private View recordMoreView;

  private View showAllCourseView;

  private View detailsView;

  private View courseView;

  private View noteView;

  private View shareView;

  private View courseGiftView;

  private View listenBgWhiteView;

  private View listenBgYellowView;

  private View buyVipView;

  private View buyCourseView;

  private View moreNoteView;

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(CoursePackageDetailsActivity target) {
    // Looks up views from the activity window's decor view, so binding has to happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(final CoursePackageDetailsActivity target,
      View source) {
    this.target = target;

    // One local is reused for every lookup; each view is stored in its field right after lookup so
    // unbind can reach it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_free_listen_course, "method 'onClicked'");
    freeListenCourseView = view;
    // The enabled flag is shared across all debouncing listeners, so a tap here also blocks taps
    // on the other twelve views until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_more, "method 'onClicked'");
    recordMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_all_course, "method 'onClicked'");
    showAllCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'onClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "method 'onClicked'");
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'onClicked'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_course_gift, "method 'onClicked'");
    courseGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_listen_bg_white, "method 'onClicked'");
    listenBgWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    // The white and yellow listen views have separate ids but reach the same onClicked, so any
    // difference in behaviour is up to the activity.
    view = Utils.findRequiredView(source, R.id.tv_course_listen_bg_yellow, "method 'onClicked'");
    listenBgYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    // tv_buy_vip and tv_buy_course also share the handler; for example, a tap on tv_buy_course
    // calls target.onClicked with that view as v.
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "method 'onClicked'");
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_course, "method 'onClicked'");
    buyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_note, "method 'onClicked'");
    moreNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePackageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is set to null before its reference is dropped, in the same order the
    // constructor attached them.
    freeListenCourseView.setOnClickListener(null);
    freeListenCourseView = null;
    recordMoreView.setOnClickListener(null);
    recordMoreView = null;
    showAllCourseView.setOnClickListener(null);
    showAllCourseView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    courseGiftView.setOnClickListener(null);
    courseGiftView = null;
    listenBgWhiteView.setOnClickListener(null);
    listenBgWhiteView = null;
    listenBgYellowView.setOnClickListener(null);
    listenBgYellowView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    buyCourseView.setOnClickListener(null);
    buyCourseView = null;
    moreNoteView.setOnClickListener(null);
    moreNoteView = null;
  }
}
