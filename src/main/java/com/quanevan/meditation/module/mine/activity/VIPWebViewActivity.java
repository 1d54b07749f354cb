/*
 * Shows membership state and price and lets the user buy or renew through PayPresenter.
 * onVipLoaded fills vipInfo and onAssetInfoLoaded fills balance, and the pay dialog shows both.
 * The chosen payment type reaches buyVipWith only after a token is fetched. A finished purchase,
 * reported by onBalanceLoaded or by a successful WeChat event, reloads both so status and balance
 * refresh.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.ui.dialog.PayDialog;

import app.contract.VipContract;
import app.event.Event;
import app.mine.presenter.PayPresenter;
import app.util.ActivityUtils;
import app.util.DateTimeUtils;
import app.util.PriceFormatter;

/**
 * 会员页：显示会员状态与价格，开通时选择微信、支付宝或余额支付；也可进入兑换中心
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class VIPWebViewActivity extends MVPActivity<PayPresenter> implements VipContract.VipView {

    // Null until the first load; showPayDialog does nothing before then.
    private VIPInfoBean vipInfo;
    // Last balance from the asset load; it stays 0 until that answer arrives, and the pay dialog
    // then shows 0.
    private double balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_web_view;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Each answer fills only its own field, so the screen doesn't rely on which one comes
        // first.
        presenter.loadAssetDetail();
        presenter.loadVipAndAsset();
    }

    @Override
    public void onVipLoaded(VIPInfoBean vipInfo) {
        // Members see their end date and a renew label; others see the price with two decimals and
        // an open label.
        this.vipInfo = vipInfo;
        ((TextView) findViewById(R.id.tv_vip_status)).setText(vipInfo.isMember()
                ? "会员有效期至" + DateTimeUtils.formatDate(vipInfo.getMemberEndTime())
                : "开通会员 ¥" + PriceFormatter.formatTwoDecimal(vipInfo.getPrice()));
        ((TextView) findViewById(R.id.tv_open)).setText(vipInfo.isMember() ? "立即续费" : "立即开通");
    }

    @Override
    public void onAssetInfoLoaded(MineAssetBean bean) {
        balance = bean.getBalance();
    }

    /**
     * Called after a paid purchase (balance or a confirmed Alipay payment).
     */
    @Override
    public void onBalanceLoaded(double price) {
        showToast("VIP购买成功！");
        // Reloads both so the new end date and the reduced balance show.
        presenter.loadAssetDetail();
        presenter.loadVipAndAsset();
    }

    private void showPayDialog() {
        // Taps before vipInfo arrives are ignored.
        if (vipInfo == null) {
            return;
        }
        final PayDialog dialog = new PayDialog(this);
        // The dialog gets the price and the cached balance, which reads 0 if the asset load hasn't
        // answered yet.
        dialog.setPriceAndBalance(vipInfo.getPrice(), balance);
        dialog.setPayListener(paymentType -> {
            dialog.dismiss();
            showLoadingDialog(null);
            // Fetches a token first and only then buys, sending it with a Bearer prefix together
            // with the VIP info and the chosen payment type.
            presenter.loadSourceConfig(token -> presenter.buyVipWith(vipInfo, paymentType, "Bearer " + token));
        });
        dialog.show();
    }

    // Both the open text and the open image lead to the pay dialog; the exchange image opens
    // ExchangeCenterActivity.
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
            case R.id.img_open_vip:
                showPayDialog();
                break;
            case R.id.img_exchange:
                ActivityUtils.openActivityRight(this, ExchangeCenterActivity.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any successful WeChat payment result counts as a finished purchase here; the price
        // passed is 0 when vipInfo hasn't loaded.
        if (event.tag.equals("wechat_pay_result") && ((WeChatPayBean) event.body).isSuccess()) {
            onBalanceLoaded(vipInfo == null ? 0 : vipInfo.getPrice());
        }
    }
}
