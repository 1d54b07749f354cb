/*
 * Binds AudioColumnH5Activity's h5Layout field to the h5_layout view and clears it again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 */
package com.quanevan.meditation.module.index.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import butterknife.internal.Utils;

public class AudioColumnH5Activity_ViewBinding implements Unbinder {
  private AudioColumnH5Activity target;

  @UiThread
  public AudioColumnH5Activity_ViewBinding(AudioColumnH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioColumnH5Activity_ViewBinding(AudioColumnH5Activity target, View source) {
    this.target = target;

    // Throws when no h5_layout view of type CommonH5Layout is found under source, and the quoted
    // text names the field in that error.
    target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioColumnH5Activity target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5Layout = null;
  }
}
