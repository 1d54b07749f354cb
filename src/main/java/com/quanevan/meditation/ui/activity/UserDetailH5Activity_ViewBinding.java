/*
 * Attaches and releases the CommonH5Layout field of UserDetailH5Activity. The one-argument
 * constructor searches the window's decor view, and the required lookup of h5_layout fails if that
 * view is missing. unbind clears the field and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class UserDetailH5Activity_ViewBinding implements Unbinder {
  private UserDetailH5Activity target;

  @UiThread
  public UserDetailH5Activity_ViewBinding(UserDetailH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailH5Activity_ViewBinding(UserDetailH5Activity target, View source) {
    this.target = target;

    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
