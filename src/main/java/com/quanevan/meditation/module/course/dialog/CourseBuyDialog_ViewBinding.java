/*
 * Binds CourseBuyDialog's views and clicks. The constructor looks up each id under source, stores
 * five views in the dialog's fields and sends five buttons' clicks to its onClick. unbind undoes
 * all of it. The one-argument form searches the dialog window's decor view, so the dialog's
 * content must be set before binding.
 */
package com.quanevan.meditation.module.course.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;

public final class CourseBuyDialog_ViewBinding implements Unbinder {
  private CourseBuyDialog target;

  private View cancelView;

  private View alipayView;

  private View confirmView;

  private View payWechatView;

  private View payAlipayView;

  @UiThread
  public CourseBuyDialog_ViewBinding(CourseBuyDialog target) {
    // The window must already hold the dialog's content view, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseBuyDialog_ViewBinding(final CourseBuyDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with the quoted field named in the message.
    target.showImage = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'showImage'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", PFMTextView.class);
    target.imgGold = Utils.findRequiredViewAsType(source, R.id.img_weChat, "field 'imgGold'", TUIImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", PFMTextView.class);
    // Each button's view is kept in a field so that unbind can clear its listener later.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener drops repeat clicks until it re-enables, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClick'");
    payWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClick'");
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseBuyDialog target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields, then removes and drops each click listener, so neither
    // object keeps the other's views reachable.
    target.showImage = null;
    target.title = null;
    target.imgGold = null;
    target.desc = null;
    target.price = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
  }
}
