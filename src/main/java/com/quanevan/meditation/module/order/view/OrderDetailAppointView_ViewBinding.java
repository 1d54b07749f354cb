/*
 * Binds recyclerviewAppoint on an OrderDetailAppointView to the view with id recyclerview_appoint
 * under a source view, and clears it again on unbind. ButterKnife.bind(this) uses the one-argument
 * constructor, which searches the target's own hierarchy.
 */
package com.quanevan.meditation.module.order.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

public class OrderDetailAppointView_ViewBinding implements Unbinder {
  private OrderDetailAppointView target;

  @UiThread
  public OrderDetailAppointView_ViewBinding(OrderDetailAppointView target) {
    this(target, target);
  }

  @UiThread
  public OrderDetailAppointView_ViewBinding(OrderDetailAppointView target, View source) {
    this.target = target;

    target.recyclerviewAppoint = Utils.findRequiredViewAsType(source, R.id.recyclerview_appoint, "field 'recyclerviewAppoint'", DisableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAppointView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewAppoint = null;
  }
}
