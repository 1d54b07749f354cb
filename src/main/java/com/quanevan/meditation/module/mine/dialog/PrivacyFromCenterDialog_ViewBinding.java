/*
 * Connects PrivacyFromCenterDialog's tv_cancel and tv_confirm views to its onClick. The views are
 * found under the given root, which is the window's decor view for the one-argument constructor.
 * unbind removes both listeners and clears the references.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class PrivacyFromCenterDialog_ViewBinding implements Unbinder {
  private PrivacyFromCenterDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public PrivacyFromCenterDialog_ViewBinding(PrivacyFromCenterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyFromCenterDialog_ViewBinding(final PrivacyFromCenterDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // The tapped view is passed through, and onClick picks the branch from its id; debouncing
    // drops a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
