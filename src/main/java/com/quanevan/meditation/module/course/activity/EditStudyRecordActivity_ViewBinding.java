/*
 * Sends clicks on the finish and tv_confirm views to the activity's onClicked(View) through
 * debouncing listeners, so the handler must branch on the view it is given; unbind detaches both.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class EditStudyRecordActivity_ViewBinding implements Unbinder {
  private EditStudyRecordActivity target;

  private View finishView;

  private View confirmView;

  @UiThread
  public EditStudyRecordActivity_ViewBinding(EditStudyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditStudyRecordActivity_ViewBinding(final EditStudyRecordActivity target, View source) {
    this.target = target;

    View view;
    // finish here is a view id in the layout; the click goes to onClicked.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClicked'");
    confirmView = view;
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
    // Throws IllegalStateException when called again after the first unbind.
    EditStudyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    finishView.setOnClickListener(null);
    finishView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
