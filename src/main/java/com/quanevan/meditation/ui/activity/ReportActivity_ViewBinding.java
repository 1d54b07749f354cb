/*
 * Holds the report activity and its submit view from construction until unbind, and taps pass
 * through a debouncing listener before reaching onClick. After unbind both references are null,
 * and a second unbind throws.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

/**
 * Binds the submit button of the report screen to its onClick and releases it again in unbind.
 */
public final class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View btnSubmitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // The one-argument form searches the activity's decor view for btn_submit.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout has no btn_submit.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
