/*
 * Binds GetCouponDialog's animated image field and routes its claim and close buttons to onClicked
 * through debouncing listeners found under the dialog window's decor view. unbind nulls the image
 * field and both listeners, and throws if called twice.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetCouponDialog_ViewBinding implements Unbinder {
  private GetCouponDialog target;

  private View getCouponView;

  private View closeView;

  @UiThread
  public GetCouponDialog_ViewBinding(GetCouponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCouponDialog_ViewBinding(final GetCouponDialog target, View source) {
    this.target = target;

    // initViews reads imgPic's background, so this lookup has to happen before initViews runs; a
    // missing id or a non-ImageView throws here.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_get_coupon1, "method 'onClicked'");
    getCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close1, "method 'onClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable, so its field can still be cleared after
    // this.target is nulled.
    GetCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;

    getCouponView.setOnClickListener(null);
    getCouponView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
