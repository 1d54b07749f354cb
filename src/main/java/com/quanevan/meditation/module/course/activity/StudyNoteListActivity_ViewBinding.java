/*
 * Looks up one button under a root view, attaches a click listener that forwards to the activity,
 * and detaches it in unbind; the binding works once, since a second unbind throws.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

/**
 * Binds the write-note button of StudyNoteListActivity to onClicked, which takes no view
 * argument.
 */
public final class StudyNoteListActivity_ViewBinding implements Unbinder {
  private StudyNoteListActivity target;

  private View editStudyRecordView;

  @UiThread
  public StudyNoteListActivity_ViewBinding(StudyNoteListActivity target) {
    // The window's decor view as root lets the lookup search the activity's whole view tree, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyNoteListActivity_ViewBinding(final StudyNoteListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_activity_study_record is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_activity_study_record, "method 'onClicked'");
    editStudyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listener captured the constructor's target, so removing it is what drops that reference
    // to the activity.
    editStudyRecordView.setOnClickListener(null);
    editStudyRecordView = null;
  }
}
