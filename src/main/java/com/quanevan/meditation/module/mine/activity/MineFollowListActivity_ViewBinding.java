/*
 * Wires MineFollowListActivity's tip, swipe layout and list fields to their views, and routes taps
 * on the search button, debounced, to the activity's onViewClicked. unbind reverses both steps and
 * may run only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.PFMTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MineFollowListActivity_ViewBinding implements Unbinder {
  private MineFollowListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the search button after the target
   * reference has been cleared.
   */
  private View searchButton;

  @UiThread
  public MineFollowListActivity_ViewBinding(MineFollowListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFollowListActivity_ViewBinding(final MineFollowListActivity target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", PFMTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    DebouncingOnClickListener viewClickListener;
    // No field receives this view: it is looked up only to attach the listener, and the lookup
    // fails if btn_search is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    this.searchButton = view;
    viewClickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    };
    view.setOnClickListener(viewClickListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFollowListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the views makes any second unbind call hit the exception above instead
    // of clearing twice.
    this.target = null;

    target.tip = null;
    target.swipeLayout = null;
    target.recyclerContent = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
