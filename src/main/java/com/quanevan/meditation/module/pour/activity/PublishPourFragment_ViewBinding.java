/*
 * Binds the fragment's views and click handlers with ButterKnife. The constructor looks up each
 * required view in the source layout, stores typed references in the fragment's fields, and wires
 * the six clickable views to onClicked through debouncing listeners. It also keeps its own
 * reference to each clicked view so that unbind can detach the listeners. unbind clears the
 * fragment's fields and can run only once.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublishPourFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PublishPourFragment target;

  private View viewImgGetCoupon;

  private View viewTvSex;

  private View viewTvPrice;

  private View viewImgMore;

  private View viewTvType;

  private View viewTvPublic;

  @UiThread
  public PublishPourFragment_ViewBinding(final PublishPourFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_get_coupon, "field 'imgGetCoupon' and method 'onClicked'");
    target.imgGetCoupon = Utils.castView(view, R.id.img_get_coupon, "field 'imgGetCoupon'", ImageView.class);
    viewImgGetCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imgCouponTip = Utils.findRequiredViewAsType(source, R.id.img_coupon_tip, "field 'imgCouponTip'", ImageView.class);
    // tv_public and img_more are bound only for clicks and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onClicked'");
    viewTvPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClicked'");
    viewImgMore = view;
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
    PublishPourFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvPrice = null;
    target.imgVip = null;
    target.tvType = null;
    target.recyclerView = null;
    target.imgGetCoupon = null;
    target.imgCouponTip = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewImgGetCoupon.setOnClickListener(null);
    viewImgGetCoupon = null;
    viewTvPublic.setOnClickListener(null);
    viewTvPublic = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
  }
}
