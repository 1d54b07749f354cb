/*
 * Binds AccountRechargeDialog's view fields and click handlers from a root view, and releases them
 * again. The constructor looks up five views by id into the dialog's public fields and routes four
 * clickable views to onClicked through debouncing listeners. It keeps each clickable view so that
 * unbind can detach it. unbind clears every field and listener it set, and may run only once per
 * binding.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUIImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountRechargeDialog_ViewBinding implements Unbinder {
  private AccountRechargeDialog target;

  private View tvBtnView;

  private View wechatButton;

  private View alipayButton;

  private View dismissView;

  @UiThread
  public AccountRechargeDialog_ViewBinding(AccountRechargeDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRechargeDialog_ViewBinding(final AccountRechargeDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all of these ids.
    target.tvShowDesc = Utils.findRequiredViewAsType(source, R.id.tv_show_desc, "field 'tvShowDesc'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.imgAlipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
    target.imgWeChat = Utils.findRequiredViewAsType(source, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
    tvBtnView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a rapid double
    // tap on confirm reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
    alipayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
    dismissView = view;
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
    AccountRechargeDialog target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowDesc = null;
    target.tvMoney = null;
    target.recyclerContent = null;
    target.imgAlipay = null;
    target.imgWeChat = null;

    // Listeners are removed so the views stop holding references to the dialog.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    wechatButton.setOnClickListener(null);
    wechatButton = null;
    alipayButton.setOnClickListener(null);
    alipayButton = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
