/*
 * Shows a VIP page in an in-app web view and lets the page drive a purchase. launch posts the
 * title and URL as a sticky "web" event and opens the activity. onEventReceived picks up that
 * event, stores it and calls onReload, which loads either HTML markup or a URL. initData registers
 * two handlers the page can call: one closes the screen, and the other parses the page's JSON and
 * asks the presenter to submit a coupon and buy a membership. Success comes back through
 * onBalanceLoaded.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.bean.BuyVipMessageBean;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.widget.web.CommonH5Layout;
import com.quanevan.meditation.widget.web.CustomWebView;

import app.event.EventBusHelper;
import app.event.Event;
import app.event.model.WebBody;
import app.contract.VipContract;
import app.mine.presenter.PayPresenter;
import app.util.ActivityUtils;
import app.util.EmptyUtils;
import app.util.StatusBarUtils2;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

@SuppressLint("NonConstantResourceId")
public class VIPWebActivity extends MVPActivity<PayPresenter>
    implements CommonH5Layout.ReloadListener,
        CustomWebView.TitleListener,
        VipContract.VipView {
  @BindView(R.id.h5_layout)
  public CommonH5Layout h5Layout;
  private WebBody webBody;

  /**
   * Returns silently when from is null or url is null or empty. The event is posted as sticky so
   * it can still reach the new screen after that screen starts.
   */
  public static void launch(@NonNull Activity from, @NonNull String title, @NonNull String url) {
    if (from == null || EmptyUtils.isNullOrEmpty(url)) {
      return;
    }
    WebBody webBody = new WebBody();
    webBody.setTitle(title);
    webBody.setUrl(url);
    EventBusHelper.postStickyEvent("web", webBody);
    ActivityUtils.openActivityRight(from, VIPWebActivity.class, true);
  }

  @Override
  public void onBalanceLoaded(double balance) {
    // The only one of the three view callbacks that acts on this screen, showing the
    // purchase-success toast.
    showToast("VIP购买成功！");
  }

  @Override
  public void onVipLoaded(VIPInfoBean vipInfoBean) {

  }

  @Override
  public void onAssetInfoLoaded(MineAssetBean bean) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_vip_web;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    StatusBarUtils2.setLightStatusBar(this, true);
    // Colour 0 is fully transparent in ARGB and is paired with light status-bar mode.
    StatusBarUtils2.setStatusBarColor(this, 0);
    h5Layout.setOnReloadListener(this);
    h5Layout.setOnWebTitleListener(this);
    h5Layout
        .getWebview()
        .registerHandler(
            "finishPage",
            new WebHandler() {
              @Override
              public void handle(String data, WebCallback callback) {
                finish();
              }
            });
    h5Layout
        .getWebview()
        .registerHandler(
            "vipDiscountPage",
            new WebHandler() {
              @Override
              public void handle(String data, WebCallback callback) {
                // Expects data to be JSON matching BuyVipMessageBean. The coupon is submitted
                // first, then a purchase is started for the page's member config and pay way, with
                // a price of 0.0 and an empty last argument.
                BuyVipMessageBean buyVipMessageBean =
                    new Gson().fromJson(data, BuyVipMessageBean.class);
                presenter.submitVip(buyVipMessageBean.getCouponId());
                   VIPInfoBean info = new VIPInfoBean();
                info.setMemberConfigId(buyVipMessageBean.getMemberConfigId());
                info.setPrice(0.0);
                presenter.buyVipWith(info, buyVipMessageBean.getPayWay(), "");
//                购买
              }
            });
  }

  @Override
  public void onReload() {
    // Does nothing until a WebBody has arrived. When isHtml is set, the url field holds markup and
    // is loaded with no base URL.
    if (webBody != null) {
      if (webBody.isHtml()) {
        h5Layout.getWebview().loadDataWithBaseURL(null, webBody.getUrl(), "text/html", "UTF-8", null);
      } else {
        h5Layout.getWebview().loadUrl(webBody.getUrl());
      }
    }
  }

  @Override
  public void onTitleChanged(String title) {}

  @Override
  public void onEventReceived(Event<?> event) {
    // Only "web" events carrying a WebBody are used; each one replaces webBody and triggers a
    // reload.
    if (event.tag.equals("web") && event.body instanceof WebBody) {
      webBody = (WebBody) event.body;
      onReload();
    }
  }
}
