/*
 * Wires the activity's warning text and quote button to its onClick(View) handler, passing the
 * clicked view so one handler serves both, and removes that wiring in unbind. Construction must
 * come after the layout is inflated, because each lookup throws when its id is absent.
 */
package com.quanevan.meditation.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class StudyNoteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a non-null value marks the bindings as still live.
   */
  private StudyNoteDetailsActivity target;

  private View warningView;

  private View quoteView;

  @UiThread
  public StudyNoteDetailsActivity_ViewBinding(StudyNoteDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyNoteDetailsActivity_ViewBinding(final StudyNoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onClick'");
    warningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quote, "method 'onClick'");
    quoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of touching views that are already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    warningView.setOnClickListener(null);
    warningView = null;
    quoteView.setOnClickListener(null);
    quoteView = null;
  }
}
