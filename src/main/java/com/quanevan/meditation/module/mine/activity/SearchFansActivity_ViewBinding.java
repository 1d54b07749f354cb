/*
 * Fills SearchFansActivity's search view, swipe layout and recycler fields by id, and sets those
 * three fields back to null in unbind. The one-argument constructor searches from the window decor
 * view, so the layout must be in place first. A second unbind throws.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.TabSearchView;

public class SearchFansActivity_ViewBinding implements Unbinder {
  private SearchFansActivity target;

  @UiThread
  public SearchFansActivity_ViewBinding(SearchFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFansActivity_ViewBinding(SearchFansActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type; the message names the
    // field.
    target.tabSearchView = Utils.findRequiredViewAsType(source, R.id.tab_search_view, "field 'tabSearchView'", TabSearchView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any callback arriving later that uses
    // them would throw.
    target.tabSearchView = null;
    target.swipeLayout = null;
    target.recyclerContent = null;
  }
}
