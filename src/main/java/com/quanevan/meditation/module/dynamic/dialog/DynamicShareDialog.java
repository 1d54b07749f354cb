/*
 * Full-width, bottom-anchored dialog offering four share targets and a report action. Each button
 * dismisses the dialog and then tells the optional ShareListener which target was chosen, as an
 * integer platform type, or calls onReport.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

public class DynamicShareDialog extends BaseDialog {

    public interface ShareListener {
        void onPlatformSelected(int platformType);

        void onReport();
    }

    private ShareListener listener;


    public DynamicShareDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Full screen width and bottom gravity make the dialog sit along the bottom edge;
        // BottomDialog supplies its window animations.
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_wechat, R.id.btn_wechatcircle, R.id.btn_qq, R.id.btn_sina, R.id.btn_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat:
                dismiss();
                if (listener != null) {
                    listener.onPlatformSelected(0);
                }

                break;
            case R.id.btn_wechatcircle:
                dismiss();
                if (listener != null) {
                    listener.onPlatformSelected(1);
                }

                break;
            case R.id.btn_qq:
                dismiss();
                if (listener != null) {
                    listener.onPlatformSelected(2);
                }

                break;
            case R.id.btn_sina:
                dismiss();
                if (listener != null) {
                    listener.onPlatformSelected(3);
                }

                break;
            case R.id.btn_report:
                dismiss();
                if (listener != null) {
                    listener.onReport();
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dynamic_share;
    }
}
