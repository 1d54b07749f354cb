/*
 * Small prompt dialog whose single add button dismisses it and then tells an optional
 * OnBalanceLessListener to add balance; initViews does nothing beyond the layout.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

public class BalanceLessDialog extends BaseDialog {
    public OnBalanceLessListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_balance_less;
    }

    @Override
    public void initViews() {

    }

    public BalanceLessDialog(Context context) {
        super(context);
    }

    /**
     * Only the first non-null listener is kept.
     */
    public void setListener(OnBalanceLessListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick(R.id.tv_add)
    public void onClicked() {
        // Dismissal comes first, so the callback runs after this dialog has closed.
        dismiss();
        if (listener != null) {
            listener.onAddBalance();
        }
    }

    public interface OnBalanceLessListener {
        void onAddBalance();
    }
}
