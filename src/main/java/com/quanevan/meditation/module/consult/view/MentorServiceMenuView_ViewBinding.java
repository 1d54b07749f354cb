/*
 * Finds MentorServiceMenuView's package list by id for its recyclerviewMenu field and clears that
 * field in unbind. The one-argument constructor searches the target view itself. The lookup throws
 * if the id is missing or the view is not a RecyclerView.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.Utils;

public class MentorServiceMenuView_ViewBinding implements Unbinder {
  private MentorServiceMenuView target;

  @UiThread
  public MentorServiceMenuView_ViewBinding(MentorServiceMenuView target) {
    this(target, target);
  }

  @UiThread
  public MentorServiceMenuView_ViewBinding(MentorServiceMenuView target, View source) {
    this.target = target;

    target.recyclerviewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerview_menu, "field 'recyclerviewMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorServiceMenuView target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMenu = null;
  }
}
