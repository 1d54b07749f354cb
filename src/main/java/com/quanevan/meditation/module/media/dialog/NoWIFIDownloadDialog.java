/*
 * Shows a centered confirmation dialog with cancel and download buttons. Both buttons close it,
 * and only download notifies the listener, after the dialog has been dismissed. The width is the
 * screen width minus a margin on each side.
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

public class NoWIFIDownloadDialog extends BaseDialog {

    private DownloadConfirmListener listener;

    public NoWIFIDownloadDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Subtracts dp2px(30) twice, once per side: for example, on a 1080 px screen where
        // dp2px(30.f) gives 90, the width is 1080 − 180 = 900.
        this.getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth() - 2 * DensityUtils.dp2px(30.f);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    public void setListener(DownloadConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()){

            case R.id.btn_cancel:
                this.dismiss();
                break;

            // Dismisses before the callback, so the confirmation runs with this dialog already
            // closing; if no listener is set the press only closes it.
            case R.id.btn_download:
                this.dismiss();
                if(this.listener != null) {
                    this.listener.onDownloadConfirmed();
                }
                break;
        }
    }

    /**
     * Only delegates to BaseDialog.show, so showing behaves exactly as in the base class.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_no_wifi_download;
    }

    /**
     * Has a single callback for the download button; cancel never reaches the listener.
     */
    public interface DownloadConfirmListener{
        void onDownloadConfirmed();
    }
}
