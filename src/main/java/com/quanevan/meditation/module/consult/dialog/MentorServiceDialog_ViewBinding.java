/*
 * Butter Knife binding that fills the six @BindView fields of MentorServiceDialog from a view tree
 * and sends debounced clicks on btn_cancel and btn_confirm to onViewClicked. unbind reverses this
 * once: it nulls those fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.quanevan.meditation.module.consult.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.FitItemViewPager;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

public class MentorServiceDialog_ViewBinding implements Unbinder {
  private MentorServiceDialog target;

  private View cancelButton;

  private View confirmButton;

  @UiThread
  public MentorServiceDialog_ViewBinding(MentorServiceDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorServiceDialog_ViewBinding(final MentorServiceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the string names the field in that error.
    target.mentorName = Utils.findRequiredViewAsType(source, R.id.mentor_name, "field 'mentorName'", PFMTextView.class);
    target.mentorAvatar = Utils.findRequiredViewAsType(source, R.id.mentor_avatar, "field 'mentorAvatar'", RoundedImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FitItemViewPager.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", PFMTextView.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelButton = view;
    // Both buttons share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared first, which makes any repeat
    // call fail the check.
    MentorServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, updateServiceData's viewpager check treats the dialog as unbound.
    target.mentorName = null;
    target.mentorAvatar = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvPrice = null;
    target.llBottomContainer = null;

    // Detaching the listeners drops their captured reference to the dialog.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
