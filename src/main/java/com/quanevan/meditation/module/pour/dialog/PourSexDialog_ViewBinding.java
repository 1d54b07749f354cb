/*
 * Attaches debouncing click listeners to the four buttons of PourSexDialog, all calling
 * onViewClicked with the tapped view so its switch can tell them apart. No fields on the dialog
 * are bound, since it only uses @OnClick. The four views are kept here so that unbind can detach
 * each listener before dropping its reference.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class PourSexDialog_ViewBinding implements Unbinder {
  private PourSexDialog target;

  private View unlimitedView, manView, womenView, cancelView;

  @UiThread
  public PourSexDialog_ViewBinding(PourSexDialog dialog) {
    // The root is the dialog window's decor view, so the layout must be set before binding.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public PourSexDialog_ViewBinding(PourSexDialog target, View source) {
    this.target = target;
    // findRequiredView throws if the layout lacks the id; the text names the target method in that
    // error.
    unlimitedView=Utils.findRequiredView(source, R.id.btn_unlimited,"method 'onViewClicked'");
    unlimitedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on because onViewClicked switches on its id to choose the code.
        target.onViewClicked(v);
      }
    });
    manView=Utils.findRequiredView(source, R.id.btn_man,"method 'onViewClicked'");
    manView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    womenView=Utils.findRequiredView(source, R.id.btn_women,"method 'onViewClicked'");
    womenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    cancelView=Utils.findRequiredView(source, R.id.btn_cancel,"method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then cleared, so a second unbind hits the null check and
    // throws.
    PourSexDialog t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener frees the anonymous class that captured target; the order of the four
    // does not matter.
    unlimitedView.setOnClickListener(null);
    unlimitedView = null;
    manView.setOnClickListener(null);
    manView = null;
    womenView.setOnClickListener(null);
    womenView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

  }
}
