/*
 * Sizes its window to the full screen width at the bottom with the BottomDialog animation. Taps on
 * its two buttons go to one onClick through a ButterKnife @OnClick binding.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

/**
 * Bottom sheet confirming a delete: 删除 reports onConfirm and leaves closing to the listener,
 * 取消 closes the sheet.
 */
public class CommonDelDialog extends BaseDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Optional. While it is null, tapping 删除 does nothing and the sheet stays open.
     */
    private OnConfirmListener listener;

    public CommonDelDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_del, R.id.tv_cancel})
    public void onClick(View v) {
        // Both bound ids share this handler; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_del:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_del;
    }
}
