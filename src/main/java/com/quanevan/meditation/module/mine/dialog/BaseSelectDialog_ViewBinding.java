/*
 * Connects BaseSelectDialog to its layout views. The constructor finds the wheel and the cancel
 * and confirm buttons under the given root, and it sends every tap on either button to
 * onViewClicked. unbind detaches both listeners and drops the references. The one-argument
 * constructor searches the dialog window's decor view.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.weigan.loopview.LoopView;

public class BaseSelectDialog_ViewBinding implements Unbinder {
  private BaseSelectDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public BaseSelectDialog_ViewBinding(BaseSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSelectDialog_ViewBinding(final BaseSelectDialog target, View source) {
    this.target = target;

    // A required lookup fails at bind time when the layout has no such id, so loopView is never
    // left null by a successful bind.
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSelectDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;

    // Removing the click listeners stops the views from holding anonymous listeners that refer
    // back to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
