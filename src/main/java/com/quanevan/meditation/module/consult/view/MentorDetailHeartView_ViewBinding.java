/*
 * Connects MentorDetailHeartView to its four inflated views by id. No click listeners are set
 * here, so unbind only nulls the fields, and it can run only once.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView32;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

public class MentorDetailHeartView_ViewBinding implements Unbinder {
  private MentorDetailHeartView target;

  @UiThread
  public MentorDetailHeartView_ViewBinding(MentorDetailHeartView target) {
    // With one argument, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MentorDetailHeartView_ViewBinding(MentorDetailHeartView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, so layout changes fail at bind time.
    target.imgHeartBg = Utils.findRequiredViewAsType(source, R.id.img_live_broadcast, "field 'imgHeartBg'", RoundedImageView32.class);
    target.tvEvlaZaTag = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_tag, "field 'tvEvlaZaTag'", TUITextView.class);
    target.tvEvlaZaPerson = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_person, "field 'tvEvlaZaPerson'", TextView.class);
    target.tvEvlaZaTitle = Utils.findRequiredViewAsType(source, R.id.tv_heart_live_title, "field 'tvEvlaZaTitle'", PFMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailHeartView target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeartBg = null;
    target.tvEvlaZaTag = null;
    target.tvEvlaZaPerson = null;
    target.tvEvlaZaTitle = null;
  }
}
