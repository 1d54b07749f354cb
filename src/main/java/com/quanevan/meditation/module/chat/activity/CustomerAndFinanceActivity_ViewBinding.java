/*
 * Binds the list and refresh layout of CustomerAndFinanceActivity by id under a root view; unbind
 * clears them and may run only once.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerAndFinanceActivity_ViewBinding implements Unbinder {
  private CustomerAndFinanceActivity target;

  @UiThread
  public CustomerAndFinanceActivity_ViewBinding(CustomerAndFinanceActivity target) {
    // The decor view serves as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAndFinanceActivity_ViewBinding(CustomerAndFinanceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAndFinanceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
