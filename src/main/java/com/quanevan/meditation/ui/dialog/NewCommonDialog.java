/*
 * Centered two-button confirmation dialog. Either button dismisses it first. Only the confirm
 * button then calls the two optional listeners, OnConfirmListener before ConfirmListener, so a
 * caller may set one, both or neither. Empty or null button texts fall back to the default labels.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

/**
 * 确认对话框：一行标题，取消与确定两个按钮；按钮文字为空时用“取消”“确定”
 */
@SuppressLint("NonConstantResourceId")
public class NewCommonDialog extends BaseDialog {

    private final String title;
    private final String cancelText;
    private final String confirmText;
    /**
     * The two listener types declare the same single method, but they are stored separately and
     * both fire on confirm.
     */
    private OnConfirmListener onConfirmListener;
    private ConfirmListener confirmListener;

    public NewCommonDialog(Activity activity, String title, String cancelText, String confirmText) {
        super(activity);
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_common;
    }

    @Override
    public void initViews() {
        getWindow().setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_cancel)).setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        ((TextView) findViewById(R.id.tv_confirm)).setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View clickView) {
        // The dialog is dismissed before any listener runs, so both buttons close it, and a
        // listener that opens another dialog finds this one already gone.
        dismiss();
        if (clickView.getId() == R.id.tv_confirm) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
