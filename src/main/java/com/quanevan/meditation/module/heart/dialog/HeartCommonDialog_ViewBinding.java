/*
 * Hooks the left, right and cancel views of a HeartCommonDialog to its single onClick(View)
 * handler, so that handler must tell the three apart by the view it receives. unbind detaches all
 * three listeners and drops the references.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class HeartCommonDialog_ViewBinding implements Unbinder {
  private HeartCommonDialog target;

  private View btnLeftView;

  private View btnRightView;

  private View imgCancelView;

  @UiThread
  public HeartCommonDialog_ViewBinding(HeartCommonDialog target) {
    // Uses the dialog window's decor view as the search root, so getWindow() must already return a
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartCommonDialog_ViewBinding(final HeartCommonDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so a layout without btn_left,
    // btn_right or img_cancel fails at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onClick'");
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against double unbind: target is nulled before the views, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener stops later clicks from reaching a dialog that has been torn down.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
  }
}
