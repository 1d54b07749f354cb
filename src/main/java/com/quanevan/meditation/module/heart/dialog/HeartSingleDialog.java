/*
 * Centered notice with one button whose message and label are fixed at construction; back and
 * outside taps are disabled, so the button is the only way to react.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

/**
 * One-button notice of the heart rooms: a message and a confirm button whose tap goes to the
 * listener (which dismisses); without a listener the tap only dismisses.
 */
@SuppressLint("NonConstantResourceId")
public class HeartSingleDialog extends BaseDialog {

    private final String msg;
    private final String btnText;
    private ConfirmListener listener;

    public HeartSingleDialog(Activity activity, String msg, String btnText) {
        super(activity);
        this.msg = msg;
        this.btnText = btnText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_heart_single;
    }

    @Override
    public void initViews() {
        getWindow().setGravity(Gravity.CENTER);
        // Back and outside taps do not close it, so the user has to press the button.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(msg);
        ((TextView) findViewById(R.id.btn_center)).setText(btnText);
    }

    @OnClick(R.id.btn_center)
    public void onClick(View v) {
        // When a listener is set this method never dismisses; closing is then up to onConfirm.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismiss();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
