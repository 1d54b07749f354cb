/*
 * Binds PermissionActivity's recyclerContent field to the recycler_content view and nulls it on
 * unbind.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.Utils;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Falls back to the window's decor view as the lookup root, which requires the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) {
      // unbind is single-use: the first call nulls target, so a second call throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerContent = null;
  }
}
