/*
 * Connects CancelPourReasonActivity to its layout. It finds the reason list into the activity's
 * field and routes debounced clicks on the submit image to onClicked. unbind clears both once and
 * throws on a repeat call.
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

public class CancelPourReasonActivity_ViewBinding implements Unbinder {
  private CancelPourReasonActivity target;

  private View viewImgSubmit;

  @UiThread
  public CancelPourReasonActivity_ViewBinding(CancelPourReasonActivity target) {
    // The decor view is the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelPourReasonActivity_ViewBinding(final CancelPourReasonActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the layout has no view with this id or the view is not a RecyclerView,
    // so the id and type must match the layout.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_submit, "method 'onClicked'");
    viewImgSubmit = view;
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
    CancelPourReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;

    // Removing the listener drops its captured reference to the activity.
    viewImgSubmit.setOnClickListener(null);
    viewImgSubmit = null;
  }
}
