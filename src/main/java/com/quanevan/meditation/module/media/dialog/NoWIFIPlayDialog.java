/*
 * A centered confirmation dialog with a cancel button and a play button. Both buttons dismiss it,
 * and only the play button then calls the listener given to setOnPlayListener, so a caller that
 * sets no listener gets a dialog that only closes.
 */
package com.quanevan.meditation.module.media.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.density.DensityUtils;
import app.util.ScreenUtils;

public class NoWIFIPlayDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_no_wifi_play;
    }

    private OnPlayListener listener;

    /**
     * 播放监听
     */
    public interface OnPlayListener {
        void onPlay();
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void initWindow() {
        // The width is the screen width minus a 30dp margin on each side: the dp value is
        // converted to pixels once and doubled.
        getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30.0F) * 2;
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    public NoWIFIPlayDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_play:
                // The dialog is dismissed before onPlay runs, so the listener works with the
                // dialog already closing.
                dismiss();
                if (this.listener != null) {
                    this.listener.onPlay();
                }
                break;
        }
    }

}
