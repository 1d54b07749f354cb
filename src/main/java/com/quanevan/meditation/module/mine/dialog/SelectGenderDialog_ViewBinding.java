/*
 * Connects SelectGenderDialog's btn_man, btn_women and btn_cancel views to its onViewClicked
 * method. The views are found under the given root, which is the window's decor view for the
 * one-argument constructor. unbind detaches the listeners and clears the references.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class SelectGenderDialog_ViewBinding implements Unbinder {
  private SelectGenderDialog target;

  private View viewMan;

  private View viewWomen;

  private View viewCancel;

  @UiThread
  public SelectGenderDialog_ViewBinding(SelectGenderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGenderDialog_ViewBinding(final SelectGenderDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups make binding fail at once if any of the three ids is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_man, "method 'onViewClicked'");
    viewMan = view;
    // Debouncing passes the tapped view on, so onViewClicked can tell the buttons apart by id, and
    // it drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_women, "method 'onViewClicked'");
    viewWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewMan.setOnClickListener(null);
    viewMan = null;
    viewWomen.setOnClickListener(null);
    viewWomen = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
