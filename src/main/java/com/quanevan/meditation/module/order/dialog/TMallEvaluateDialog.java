/*
 * Informational dialog with a fixed layout and a single confirm button, whose only effect is to
 * dismiss it.
 */
package com.quanevan.meditation.module.order.dialog;

import android.content.Context;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

import butterknife.OnClick;

/**
 * 天猫订单请到天猫评价的提示，确认后关闭
 */
public class TMallEvaluateDialog extends BaseDialog {

    public TMallEvaluateDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_t_mall_evaluate;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        dismiss();
    }
}
