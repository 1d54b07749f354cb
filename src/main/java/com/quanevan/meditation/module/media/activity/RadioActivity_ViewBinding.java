/*
 * Finds the activity's toolbar, tab strip and pager by id and stores them in its public fields,
 * then clears those fields again in unbind.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableViewPager;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import butterknife.internal.Utils;

public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and names the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
