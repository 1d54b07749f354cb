/*
 * Wires IndexCouponAnimView to its layout: it finds the coupon image, stores it in imgGetCoupon,
 * and routes its clicks to onClick. unbind reverses this and can run only once.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexCouponAnimView_ViewBinding implements Unbinder {
  private IndexCouponAnimView target;

  private View viewImgPic;

  @UiThread
  public IndexCouponAnimView_ViewBinding(IndexCouponAnimView target) {
    this(target, target);
  }

  @UiThread
  public IndexCouponAnimView_ViewBinding(final IndexCouponAnimView target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks img_pic.
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgGetCoupon' and method 'onClick'");
    target.imgGetCoupon = Utils.castView(view, R.id.img_pic, "field 'imgGetCoupon'", ImageView.class);
    viewImgPic = view;
    // The debouncing listener drops a second click that comes right after the first, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCouponAnimView target = this.target;
    // A second unbind fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGetCoupon = null;

    viewImgPic.setOnClickListener(null);
    viewImgPic = null;
  }
}
