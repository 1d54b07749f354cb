/*
 * Consent dialog for the user and privacy agreements. The two protocol links open WebActivity
 * pages and leave the dialog showing. Disagree and agree each dismiss it and then call the
 * matching listener method, so the caller decides what happens next.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.base.BaseDialog;

/**
 * 首次安装时展示用户协议与隐私协议，同意后才继续启动
 */
@SuppressLint("NonConstantResourceId")
public class SplashDialog extends BaseDialog {

    /**
     * The activity is kept to launch the web pages and to read their URL strings.
     */
    private final Activity activity;
    private ProtocolListener listener;

    public SplashDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_splash_protocol;
    }

    @Override
    public void initViews() {
        // 只能通过同意或不同意离开
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_user_protocol, R.id.tv_private_protocol, R.id.tv_cancel, R.id.tv_accept})
    public void onClick(View clicked) {
        switch (clicked.getId()) {
            case R.id.tv_user_protocol:
                // Opening a protocol page does not dismiss the dialog, so it is still there after
                // the page is closed.
                WebActivity.launchPage(activity, "用户协议", activity.getString(R.string.web_user_protocol));
                break;
            case R.id.tv_private_protocol:
                WebActivity.launchPage(activity, "隐私协议", activity.getString(R.string.web_private_protocol));
                break;
            case R.id.tv_cancel:
                dismiss();
                // Without a listener, disagree and agree only dismiss the dialog.
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.tv_accept:
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            default:
                break;
        }
    }

    public interface ProtocolListener {
        void onAgree();

        void onDisagree();
    }
}
