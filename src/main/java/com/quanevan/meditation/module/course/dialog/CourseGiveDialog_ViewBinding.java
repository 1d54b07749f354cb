/*
 * Wires CourseGiveDialog's four buttons to its onClick and keeps each view so unbind can detach
 * the listeners again; no view fields are set on the dialog. Lookups search the dialog window's
 * decor view unless a source view is given.
 */
package com.quanevan.meditation.module.course.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CourseGiveDialog_ViewBinding implements Unbinder {
  private CourseGiveDialog target;

  private View refView;

  private View addView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CourseGiveDialog_ViewBinding(CourseGiveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseGiveDialog_ViewBinding(final CourseGiveDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with onClick named in the message.
    view = Utils.findRequiredView(source, R.id.img_ref, "method 'onClick'");
    refView = view;
    // Debounced: a repeat tap that arrives before the listener re-enables is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseGiveDialog target = this.target;
    // Throws if unbind already ran; target is cleared first so that the check holds for every
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners ends the views' references to the dialog through onClick.
    refView.setOnClickListener(null);
    refView = null;
    addView.setOnClickListener(null);
    addView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
