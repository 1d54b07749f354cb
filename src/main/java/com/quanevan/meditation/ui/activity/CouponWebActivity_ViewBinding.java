/*
 * Connects CouponWebActivity's h5Layout field to the R.id.h5_layout view and clears it again on
 * unbind. When no source view is given, the lookup runs in the window's decor view.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class CouponWebActivity_ViewBinding implements Unbinder {
  private CouponWebActivity target;

  @UiThread
  public CouponWebActivity_ViewBinding(CouponWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponWebActivity_ViewBinding(CouponWebActivity target, View source) {
    this.target = target;

    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponWebActivity target = this.target;
    // The first unbind nulls target, so a second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
