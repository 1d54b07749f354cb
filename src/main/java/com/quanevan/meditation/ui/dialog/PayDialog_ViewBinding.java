/*
 * Connects a PayDialog to its layout. It finds each annotated view by id under the given root,
 * casts it to the field's type, stores it on the dialog, and routes clicks on the WeChat, Alipay
 * and confirm views to onViewClicked. unbind reverses this once, clearing the dialog's view fields
 * and the click listeners.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  /**
   * Click-bound views are kept here so unbind can remove their listeners after the dialog's fields
   * are cleared.
   */
  private View imgWeChatView;

  private View imgAlipayView;

  private View btnConfirmView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Uses the dialog window's decor view as the search root, so the layout must already be set on
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_weChat, "field 'imgWeChat' and method 'onViewClicked'");
    target.imgWeChat = Utils.castView(view, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
    imgWeChatView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay' and method 'onViewClicked'");
    target.imgAlipay = Utils.castView(view, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
    imgAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The balance text, switch and total price only need lookup and a type check, since they have
    // no click handler.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TUITextView.class);
    target.switchviewBalance = Utils.findRequiredViewAsType(source, R.id.switchview_balance, "field 'switchviewBalance'", SwitchView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWeChat = null;
    target.imgAlipay = null;
    target.tvBalance = null;
    target.switchviewBalance = null;
    target.totalPrice = null;
    target.btnConfirm = null;

    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    imgAlipayView.setOnClickListener(null);
    imgAlipayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
