/*
 * Connects PublishPourActivity's annotated view fields and its onClicked handler to the inflated
 * layout. The constructor finds each required view by id, casts it when the activity has a field
 * for it, and attaches a debounced click listener that forwards to target.onClicked. The seven
 * clickable views are kept in fields so that unbind can detach their listeners after it clears the
 * activity's view fields.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class PublishPourActivity_ViewBinding implements Unbinder {
  private PublishPourActivity target;

  private View tvSexView;

  private View tvPriceView;

  private View tvTypeView;

  private View imgGetCouponView;

  private View tvPublicView;

  private View imgCloseView;

  private View imgMoreView;

  @UiThread
  public PublishPourActivity_ViewBinding(PublishPourActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPourActivity_ViewBinding(final PublishPourActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast, and get no listener.
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_get_coupon, "field 'imgGetCoupon' and method 'onClicked'");
    target.imgGetCoupon = Utils.castView(view, R.id.img_get_coupon, "field 'imgGetCoupon'", ImageView.class);
    imgGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imgCouponTip = Utils.findRequiredViewAsType(source, R.id.img_coupon_tip, "field 'imgCouponTip'", ImageView.class);
    target.imgMoreShow = Utils.findRequiredViewAsType(source, R.id.img_more_show, "field 'imgMoreShow'", ImageView.class);
    // tv_public, img_close and img_more have no field in the activity; they only get a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onClicked'");
    tvPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClicked'");
    imgMoreView = view;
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
    PublishPourActivity target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvPrice = null;
    target.imgVip = null;
    target.tvType = null;
    target.recyclerView = null;
    target.imgGetCoupon = null;
    target.imgCouponTip = null;
    target.imgMoreShow = null;

    // Removing each listener also drops the listener's reference to the activity; the view field
    // is then nulled.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imgGetCouponView.setOnClickListener(null);
    imgGetCouponView = null;
    tvPublicView.setOnClickListener(null);
    tvPublicView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
  }
}
