/*
 * Looks up the single CommonH5Layout by id in the given root view (the window's decor view for the
 * one-argument constructor) and assigns it to the activity's h5Layout field. unbind clears that
 * field and the stored target, and throws if called twice.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class VIPWebActivity_ViewBinding implements Unbinder {
  private VIPWebActivity target;

  @UiThread
  public VIPWebActivity_ViewBinding(VIPWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPWebActivity_ViewBinding(VIPWebActivity target, View source) {
    this.target = target;

    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
