/*
 * Looks up the toolbar and the H5 layout of PhoneStatusWebActivity by id and stores them in its
 * public fields. unbind sets those fields and the stored target back to null. The one-argument
 * constructor starts the search at the window decor view.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.TitleToolBarWhite;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class PhoneStatusWebActivity_ViewBinding implements Unbinder {
  private PhoneStatusWebActivity target;

  @UiThread
  public PhoneStatusWebActivity_ViewBinding(PhoneStatusWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneStatusWebActivity_ViewBinding(PhoneStatusWebActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or of another type, so activity_web1 must contain both ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'toolbar'", TitleToolBarWhite.class);
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneStatusWebActivity target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.h5Layout = null;
  }
}
