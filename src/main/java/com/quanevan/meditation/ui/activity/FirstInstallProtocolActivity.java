/*
 * Shows the user agreement as a web page on first install and lets the user reach the main screen
 * only after ticking the agreement box. Ticking toggles whether the confirm button can be used.
 * Confirm records acceptance and opens MainActivity, and the privacy link opens the privacy policy
 * in a separate WebActivity.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.util.ActivityUtils;
import app.util.SpUtils;

/**
 * description:首次安装隐私协议页面
 */
@SuppressLint("NonConstantResourceId")
public class FirstInstallProtocolActivity extends BaseActivity {

    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;
    @BindView(R.id.iv_protocol)
    public TUIImageView ivProtocol;
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;


    @Override
    public int getLayoutId() {
        return R.layout.activity_first_install_protocol;
    }

    @Override
    public void initData(Bundle saveInstance) {
        // Wide viewport together with overview mode makes the agreement page zoom out to fit the
        // screen width.
        h5Layout.getWebview().getSettings().setUseWideViewPort(true);
        h5Layout.getWebview().getSettings().setLoadWithOverviewMode(true);
        h5Layout.getWebview().loadUrl(getString(R.string.web_user_protocol));
    }

    @OnClick({R.id.privacy_policy, R.id.iv_protocol, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy:
                WebActivity.launchPage(this, "隐私协议", getString(R.string.web_private_protocol));
                break;
            case R.id.iv_protocol:
                ivProtocol.setSelected(!ivProtocol.isSelected());
                // The confirm button's enabled state follows the tick: selecting enables it and
                // unselecting disables it again.
                btnConfirm.setEnabled(ivProtocol.isSelected());
                break;
            case R.id.btn_confirm:
                // Writing false under "first_install_protocol" records acceptance. finish then
                // removes this page so Back does not return to it.
                SpUtils.putBoolean("first_install_protocol", false);
                ActivityUtils.openActivityFromBottom(this, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
