/*
 * Binds CancelPourRuleActivity to its layout. The rule list goes into the activity's field, and
 * the close image and cancel text both route debounced clicks to onClicked, which tells them apart
 * by id. unbind undoes all of this once and throws if it is repeated.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class CancelPourRuleActivity_ViewBinding implements Unbinder {
  private CancelPourRuleActivity target;

  private View viewImgClose;

  private View viewTvCancel;

  @UiThread
  public CancelPourRuleActivity_ViewBinding(CancelPourRuleActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelPourRuleActivity_ViewBinding(final CancelPourRuleActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws with the quoted member name if the id is absent or the view is not a
    // RecyclerView.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClicked'");
    viewImgClose = view;
    // The debounced listener means a fast double tap on close or cancel calls onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelPourRuleActivity target = this.target;
    // target is nulled before anything else, so any second unbind throws rather than touching
    // views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
