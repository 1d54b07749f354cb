/*
 * Binds MineRewardActivity's tabLayout and viewpager fields to the views with ids tab_layout and
 * viewpager, and nulls them on unbind.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import butterknife.internal.Utils;

public class MineRewardActivity_ViewBinding implements Unbinder {
  private MineRewardActivity target;

  @UiThread
  public MineRewardActivity_ViewBinding(MineRewardActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRewardActivity_ViewBinding(MineRewardActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRewardActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the exception above instead of running
    // twice.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
