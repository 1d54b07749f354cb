/*
 * Shows a message chosen by the caller and closes on confirm. The text is fixed at construction
 * and is only written into tv_content in initViews.
 */
package com.quanevan.meditation.module.order.dialog;

import android.content.Context;
import android.widget.TextView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

import butterknife.OnClick;

/**
 * 天猫订单不能在应用内退款：提示联系客服，确认后关闭
 */
public class TMallRefundDialog extends BaseDialog {

    private final String msg;

    /**
     * msg can be any string the caller builds; it is passed to setText unchanged.
     */
    public TMallRefundDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_t_mall_refund;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_content)).setText(msg);
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        dismiss();
    }
}
