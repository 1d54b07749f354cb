/*
 * Fills RechargeGoldActivity's recyclerContent field with the recycler_content view and sets it
 * back to null in unbind. With only the activity given, the search starts at the window decor
 * view, so the layout must already be set.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class RechargeGoldActivity_ViewBinding implements Unbinder {
  private RechargeGoldActivity target;

  @UiThread
  public RechargeGoldActivity_ViewBinding(RechargeGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeGoldActivity_ViewBinding(RechargeGoldActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGoldActivity target = this.target;
    // A repeated unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
