/*
 * Looks up the four child views of MentorServiceAppointView by id, assigns them to its public
 * fields, and nulls them again in unbind. The one-argument constructor searches the target itself,
 * because that view inflates its layout into itself. Each lookup throws if the id is absent or the
 * view has another type.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import butterknife.internal.Utils;

public class MentorServiceAppointView_ViewBinding implements Unbinder {
  private MentorServiceAppointView target;

  @UiThread
  public MentorServiceAppointView_ViewBinding(MentorServiceAppointView target) {
    this(target, target);
  }

  @UiThread
  public MentorServiceAppointView_ViewBinding(MentorServiceAppointView target, View source) {
    this.target = target;

    target.recyclerviewMode = Utils.findRequiredViewAsType(source, R.id.recyclerview_mode, "field 'recyclerviewMode'", DisableRecyclerView.class);
    target.appointTip = Utils.findRequiredViewAsType(source, R.id.appoint_tip, "field 'appointTip'", AppCompatTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorServiceAppointView target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMode = null;
    target.appointTip = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
