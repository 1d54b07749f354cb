/*
 * Pays an order described by a PayOrder through PayPresenter. start parks the order in a static
 * field that initData takes and clears; the order then builds or loads its detail view, and the
 * balance load sets the balance switch. onDetailShown keeps the price and deduction labels
 * current, pay picks the channel and amount, and success, from the presenter or a matching WeChat
 * event, posts an order status change and opens the success screen.
 */
package com.quanevan.meditation.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.OrderStatusChange;
import app.order.action.PayPresenter;
import app.order.contract.OrderProgressContract;
import app.order.pay.PayOrder;
import app.util.PriceFormatter;

/**
 * 订单支付：显示订单详情与应付金额，选择余额、微信或支付宝支付。余额足够且开启余额抵扣时用余额支付，
 * 否则使用所选的第三方支付；支付成功后打开支付成功页。
 */
@SuppressLint("NonConstantResourceId")
public class PayForOrderActivity extends MVPActivity<PayPresenter> implements OrderProgressContract.View, PayOrder.PaySuccessCallback {

    /**
     * The order to pay, handed over by start; a PayOrder holds views and callbacks and can't go in
     * the intent.
     */
    private static PayOrder<?> pendingOrder;

    @BindView(R.id.parent_layout)
    public LinearLayout parentLayout;
    @BindView(R.id.img_alipay)
    public TUIImageView imgAlipay;
    @BindView(R.id.img_weChat)
    public TUIImageView imgWeChat;
    @BindView(R.id.tv_balance)
    public TUITextView tvBalance;
    @BindView(R.id.tv_wechat)
    public TUITextView tvWechat;
    @BindView(R.id.tv_alipay)
    public TUITextView tvAlipay;
    @BindView(R.id.switchview_balance)
    public SwitchButton switchBalance;
    @BindView(R.id.tv_order_price)
    public PFMTextView tvOrderPrice;
    @BindView(R.id.tv_deduction_money)
    public TextView tvDeductionMoney;
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;

    private PayOrder<?> payOrder;
    /**
     * Last loaded balance; 0 until loadBalance answers, so no deduction is shown or used before
     * then.
     */
    private double balance;

    /**
     * Only one pending order is held; a second start before the first screen's initData replaces
     * it.
     */
    public static void start(Activity activity, @NonNull PayOrder<?> payOrder) {
        pendingOrder = payOrder;
        activity.startActivity(new Intent(activity, PayForOrderActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_for_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Takes the order and clears the static slot so it isn't held after the handover; a later
        // initData with an empty slot finishes the screen at once.
        payOrder = pendingOrder;
        pendingOrder = null;
        if (payOrder == null) {
            finish();
            return;
        }
        // Links the order and the presenter both ways before any load starts.
        payOrder.setPresenter(this);
        presenter.setPayModel(payOrder);
        // WeChat is the default third-party channel; the balance is used once it is loaded.
        imgWeChat.setSelected(true);
        // Any toggle of the switch recomputes the deduction label.
        switchBalance.setOnCheckedChangeListener((buttonView, isChecked) -> onDetailShown());
        // Without a bean the order first loads its data and hands back the detail view to add,
        // while errors hide loading and show their message; with a bean the view is built at once.
        if (payOrder.getBean() == null) {
            payOrder.prepareAndLoad(this, parentLayout).subscribe(view -> parentLayout.addView(view), error -> {
                hideLoading();
                showToast(error.getMessage());
            });
        } else {
            parentLayout.addView(payOrder.createDetailView(parentLayout));
        }
        presenter.loadBalance(result -> {
            balance = result;
            tvBalance.setText("账户余额（¥" + PriceFormatter.formatTwoDecimal(balance) + "）");
            // The switch turns on only for a positive balance; setChecked may leave the state
            // unchanged, so onDetailShown is also called directly.
            switchBalance.setChecked(balance > 0);
            onDetailShown();
        });
    }

    /**
     * Shows the amount due and the part the balance covers; called again whenever the order's
     * count or the balance switch changes.
     */
    @Override
    public void onDetailShown() {
        // Nothing to show until the order's bean exists.
        if (payOrder == null || payOrder.getBean() == null) {
            return;
        }
        double price = payOrder.getTotalPrice2();
        tvOrderPrice.setText("¥" + PriceFormatter.formatTwoDecimal(price));
        // The deduction is the smaller of balance and price: balance 30 with price 50 shows 30.00,
        // balance 80 with price 50 shows 50.00, and a switch that is off shows 0.00.
        double deduction = switchBalance.isChecked() ? Math.min(balance, price) : 0;
        tvDeductionMoney.setText("余额抵扣 ¥" + PriceFormatter.formatTwoDecimal(deduction));
    }

    /**
     * Each pay channel has two tappable views, an icon and a button, and both set the same pair of
     * selections.
     */
    @OnClick({R.id.img_alipay, R.id.img_weChat, R.id.btn_confirm, R.id.btn_pay_wechat, R.id.btn_pay_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_weChat:
            case R.id.btn_pay_wechat:
                imgWeChat.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.img_alipay:
            case R.id.btn_pay_alipay:
                imgAlipay.setSelected(true);
                imgWeChat.setSelected(false);
                break;
            case R.id.btn_confirm:
                pay();
                break;
        }
    }

    private void pay() {
        // Paying before the order data has loaded is ignored.
        if (payOrder.getBean() == null) {
            return;
        }
        // The order's enabled flag follows the protocol open and close events handled in
        // onEventReceived.
        if (!payOrder.isEnabled()) {
            showToast("请先同意咨询协议");
            return;
        }
        double price = payOrder.getTotalPrice2();
        // The balance counts only when the switch is on and the loaded balance is positive.
        boolean useBalance = switchBalance.isChecked() && balance > 0;
        // 0 WeChat, 1 Alipay, 2 balance: the balance pays alone once it covers the whole price.
        int type;
        // Balance 60 with price 50 gives type 2, the balance alone; balance 30 with price 50 and
        // WeChat selected gives type 0 with a deduction of 30.
        if (useBalance && balance >= price) {
            type = 2;
        } else if (imgWeChat.isSelected()) {
            type = 0;
        } else if (imgAlipay.isSelected()) {
            type = 1;
        } else {
            // Reached only when neither channel is selected and the balance can't cover the price.
            showToast("请选择支付方式");
            return;
        }
        showLoadingDialog(null);
        // The deduction passed is min(balance, price) when the balance is used and 0 otherwise;
        // for type 2 it equals the full price.
        presenter.payOrder(type, useBalance ? Math.min(balance, price) : 0, useBalance);
    }

    @Override
    public void onPaySuccess() {
        hideLoading();
        // Tells other screens the order moved to status 2, which MineOrderActivity lists as
        // waiting for service.
        OrderStatusChange change = new OrderStatusChange();
        change.setOrderId(payOrder.getOrderId());
        change.setOrderType(payOrder.getType());
        change.setToStatus(2);
        EventBusHelper.postEvent("order_status_change", change);
        // The success screen opens with payOrder before this one finishes.
        PayForOrderSuccessActivity.launchFromOrder(this, payOrder);
        finish();
    }

    @Override
    public void onPayCancel(long id) {
        // Hides loading and shows a cancelled message; the user stays on this screen and can try
        // again.
        hideLoading();
        showToast("已取消支付");
    }

    @Override
    public void onPayFailed() {
        // Hides loading only; no message is shown here.
        hideLoading();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "order_pay_consult_protocol_close":
                // These events keep payOrder's enabled flag in step with the agreement, which pay
                // checks before paying.
                payOrder.setEnabled(false);
                break;
            case "order_pay_consult_protocol_open":
                payOrder.setEnabled(true);
                break;
            case "wechat_pay_result":
                WeChatPayBean result = (WeChatPayBean) event.body;
                // Only successful WeChat results tagged for order payment count; others, such as
                // balance top-ups, are ignored here.
                if ("wechat_pay_tag_pay_order".equals(result.getTag()) && result.isSuccess()) {
                    onPaySuccess();
                }
                break;
            default:
                break;
        }
    }
}
