/*
 * Offers two payment choices and a cancel button in a full-width dialog pinned to the bottom of
 * the screen. Each choice dismisses the dialog and then calls the matching listener method.
 * RechargePayWayDialog_ViewBinding routes the three taps into onViewClicked.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

public class RechargePayWayDialog extends BaseDialog {

    private PayWayListener listener;

    public RechargePayWayDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    public void setListener(PayWayListener listener) {
        // Replaces any earlier listener; null is allowed, and then a choice only dismisses the
        // dialog.
        this.listener = listener;
    }

    @OnClick({ R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.btn_cancel })
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_pay_wechat:
            // Dismisses before the callback, and checks the listener for null so that a tap with
            // no listener only closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onWechatSelected();
            }
            break;
        case R.id.btn_pay_alipay:
            dismiss();
            if (listener != null) {
                listener.onAlipaySelected();
            }
            break;
        case R.id.btn_cancel:
            dismiss();
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_payway;
    }

    public interface PayWayListener {

        void onWechatSelected();

        void onAlipaySelected();
    }
}
