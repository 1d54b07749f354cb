/*
 * Assigns MineRechargeHistoryActivity's recyclerContent and swipeLayout fields from the inflated
 * views and clears them again on unbind. No click handlers are attached.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MineRechargeHistoryActivity_ViewBinding implements Unbinder {
  private MineRechargeHistoryActivity target;

  @UiThread
  public MineRechargeHistoryActivity_ViewBinding(MineRechargeHistoryActivity target) {
    // Searches from the activity window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRechargeHistoryActivity_ViewBinding(MineRechargeHistoryActivity target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    // Each required lookup fails if the id is missing or the view is not of the requested class.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRechargeHistoryActivity target = this.target;
    if (target == null) {
      // A second unbind fails here because the first call set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
