/*
 * Connects a RewardedFragment to its inflated views. The constructor finds the three summary
 * TextViews, btn_days and recycler_content in source, assigns them to the fragment's public fields
 * and sends button clicks to onViewClicked. unbind clears the fields and the click listener, and
 * it may be called only once.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RewardedFragment_ViewBinding implements Unbinder {
  private RewardedFragment target;

  private View btnDaysView;

  @UiThread
  public RewardedFragment_ViewBinding(final RewardedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view is not of the
    // given class. A layout missing any of these ids therefore fails at bind time.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", AppCompatTextView.class);
    target.tvRewardedCount = Utils.findRequiredViewAsType(source, R.id.tv_rewarded_count, "field 'tvRewardedCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    // Held so that unbind can detach the listener after the fragment reference is gone.
    btnDaysView = view;
    // Debounced so that a rapid second tap is ignored instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardedFragment target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so this check trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.tvPersonCount = null;
    target.tvRewardedCount = null;
    target.btnDays = null;
    target.recyclerContent = null;

    // Removing the listener drops the fragment reference that the anonymous listener captured and
    // the button was holding.
    btnDaysView.setOnClickListener(null);
    btnDaysView = null;
  }
}
