/*
 * Shows and toggles the user's online versus invisible status through PrivacyPresenter: the status
 * is loaded on start, and each tap asks for the opposite of the last status shown.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;

import app.contract.PrivacyContract;
import app.mine.presenter.PrivacyPresenter;

/**
 * 隐私设置：在线（他人可见）与隐身状态的切换
 */
@SuppressLint("NonConstantResourceId")
public class PrivacyActivity extends MVPActivity<PrivacyPresenter> implements PrivacyContract.View {

    /**
     * null until the server answers; taps before that are ignored
     */
    private Boolean online;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The loading dialog covers the first request; taps are ignored until showOnlineStatus
        // stores an answer.
        showLoadingDialog(null);
        presenter.loadOnlineStatus();
    }

    @Override
    public void showOnlineStatus(boolean online) {
        this.online = online;
        // The row's selected state gives its on or off look, and the label reads online or
        // invisible.
        findViewById(R.id.rl_privacy).setSelected(online);
        ((TextView) findViewById(R.id.tv_status)).setText(online ? "在线" : "隐身");
    }

    @OnClick(R.id.rl_privacy)
    public void onClick() {
        if (online == null) {
            return;
        }
        showLoadingDialog(null);
        // Asks for the opposite of the current value; online itself changes only when
        // showOnlineStatus runs again.
        presenter.setOnlineStatus(!online);
    }
}
