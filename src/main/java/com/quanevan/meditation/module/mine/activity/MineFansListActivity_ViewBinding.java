/*
 * Binds the fans list screen's tip, swipe layout and recycler onto the activity and sends clicks
 * on the search button to its no-argument onViewClicked. A missing or wrongly typed view throws
 * while binding. unbind may run only once; it clears the three fields and detaches the search
 * listener.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.PFMTextView;

public class MineFansListActivity_ViewBinding implements Unbinder {
  private MineFansListActivity target;

  /**
   * Kept only so unbind can remove the search button's listener; the activity has no field for
   * this view.
   */
  private View btnSearchView;

  @UiThread
  public MineFansListActivity_ViewBinding(MineFansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFansListActivity_ViewBinding(final MineFansListActivity target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", PFMTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    View view;
    // This view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFansListActivity target = this.target;
    // A second unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tip = null;
    target.swipeLayout = null;
    target.recyclerContent = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
