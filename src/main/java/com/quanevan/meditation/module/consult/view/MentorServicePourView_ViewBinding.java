/*
 * Connects MentorServicePourView's annotated fields to the views of its inflated layout, then
 * clears them on unbind. The constructor looks up each id under source and casts the view to the
 * field's type. unbind nulls the same fields and drops its target, so a second unbind throws
 * IllegalStateException.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

public class MentorServicePourView_ViewBinding implements Unbinder {
  private MentorServicePourView target;

  @UiThread
  public MentorServicePourView_ViewBinding(MentorServicePourView target) {
    // The view itself is the lookup root, so its layout must already be inflated into it, as the
    // view's constructor does before binding.
    this(target, target);
  }

  @UiThread
  public MentorServicePourView_ViewBinding(MentorServicePourView target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TUITextView.class);
    target.vioIcon = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'vioIcon'", ImageView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TUITextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", PFMTextView.class);
    target.llVipContainer = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it so that the six fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MentorServicePourView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvDesc = null;
    target.vioIcon = null;
    target.tvUnitPrice = null;
    target.tvOpenVip = null;
    target.llVipContainer = null;
  }
}
