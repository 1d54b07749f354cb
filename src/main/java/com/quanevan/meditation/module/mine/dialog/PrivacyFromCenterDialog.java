/*
 * A dialog with cancel and confirm. Confirm calls the listener's onConfirm and then dismisses the
 * dialog, and cancel only dismisses it. PrivacyFromCenterDialog_ViewBinding routes both taps into
 * onClick.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class PrivacyFromCenterDialog extends BaseDialog {

    private ConfirmListener listener;

    public PrivacyFromCenterDialog(Context context) {
        super(context);
    }

    public void setListener(ConfirmListener listener) {
        // Keeps the first listener it receives and ignores later ones.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick({ R.id.tv_cancel, R.id.tv_confirm })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_cancel:
            dismiss();
            break;
        case R.id.tv_confirm:
            // The listener is called with no null check, so a listener must be set before confirm
            // is tapped.
            listener.onConfirm();
            dismiss();
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_from_center;
    }

    /**
     * Leaves the window's size, gravity and animation as BaseDialog sets them.
     */
    @Override
    public void initViews() {

    }

    public interface ConfirmListener {

        void onConfirm();
    }
}
