/*
 * Looks up the diamond screen's list and balance label by id in the window and stores them on the
 * activity. No click listeners are attached, so unbind only clears the two fields, and it may run
 * only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class ExchangeDiamondActivity_ViewBinding implements Unbinder {
  private ExchangeDiamondActivity target;

  /**
   * Uses the window decor view, so the layout must be set before this runs.
   */
  @UiThread
  public ExchangeDiamondActivity_ViewBinding(ExchangeDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeDiamondActivity_ViewBinding(ExchangeDiamondActivity target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeDiamondActivity target = this.target;
    // Fails on a repeated call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.tvDiamond = null;
  }
}
