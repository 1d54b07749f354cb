/*
 * Dialog using the dialog_free_talk_count_empty layout with two actions. The close view dismisses
 * the dialog, and the order view calls OrderListener.onOrder.
 */
package com.quanevan.meditation.module.chat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class FreeTalkCountEmptyDialog extends BaseDialog {
    private OrderListener listener;

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    public FreeTalkCountEmptyDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_free_talk_count_empty;
    }

    @OnClick({R.id.view_close, R.id.tv_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close:
                dismiss();
                break;
            case R.id.tv_order:
                // Unlike close, this branch does not dismiss, so the dialog stays open unless the
                // listener closes it; with no listener, the tap does nothing.
                if (listener != null) {
                    listener.onOrder();
                }
                break;
        }
    }

    public interface OrderListener {
        void onOrder();
    }
}
