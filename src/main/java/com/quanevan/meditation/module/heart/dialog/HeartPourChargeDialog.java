/*
 * Full-width bottom sheet that shows a recharge amount and lets the user choose WeChat or Alipay.
 * The choice lives in payType, showPayType mirrors it in the two buttons' selected state, and
 * tapping the pay button dismisses and hands payType together with the amount to the listener.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;

import app.base.BaseDialog;
import app.util.ScreenUtils;

/**
 * Recharge prompt of the heart room when the balance can't pay the talk: the amount, WeChat or
 * Alipay (WeChat first), and the pay button that hands both to the listener.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class HeartPourChargeDialog extends BaseDialog {

    private final String money;
    // Starts on WeChat; initViews calls showPayType so the WeChat button is drawn selected from
    // the start.
    private int payType = AccountRechargeDialog.PAY_WECHAT;
    private OnPaySelectedListener listener;

    public HeartPourChargeDialog(Context context, String money) {
        super(context);
        this.money = money;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_heart_pour_charge;
    }

    @Override
    public void initViews() {
        // Stretches the window to the screen width and pins it to the bottom edge.
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_btn)).setText("立即充值" + money + "元");
        showPayType();
    }

    private void showPayType() {
        // Exactly one button ends up selected, because payType always holds one of the two
        // constants.
        findViewById(R.id.btn_pay_wechat).setSelected(payType == AccountRechargeDialog.PAY_WECHAT);
        findViewById(R.id.btn_pay_alipay).setSelected(payType == AccountRechargeDialog.PAY_ALIPAY);
    }

    @OnClick({R.id.tv_btn, R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.img_dismiss})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_wechat:
                payType = AccountRechargeDialog.PAY_WECHAT;
                showPayType();
                break;
            case R.id.btn_pay_alipay:
                payType = AccountRechargeDialog.PAY_ALIPAY;
                showPayType();
                break;
            case R.id.tv_btn:
                // Dismiss first, then report; with no listener the tap only closes the sheet.
                dismiss();
                if (listener != null) {
                    listener.onPaySelected(payType, money);
                }
                break;
            // Only img_dismiss reaches this branch: it closes without reporting a choice.
            default:
                dismiss();
                break;
        }
    }

    public void setListener(OnPaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPaySelectedListener {
        void onPaySelected(int payType, String money);
    }
}
