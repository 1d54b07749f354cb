/*
 * Fills MineDynamicActivity's tabLayout and viewpager fields from the layout and nulls them again
 * on unbind; unlike the click bindings, it attaches no listeners.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import butterknife.internal.Utils;

public class MineDynamicActivity_ViewBinding implements Unbinder {
  private MineDynamicActivity target;

  @UiThread
  public MineDynamicActivity_ViewBinding(MineDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDynamicActivity_ViewBinding(MineDynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // text names the field in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because this.target is cleared before the fields are reset; a second
    // call throws.
    MineDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
