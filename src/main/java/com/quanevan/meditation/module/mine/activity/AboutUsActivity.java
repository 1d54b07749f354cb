/*
 * Shows the app name, then " V", then the version name in one label; an app named Calm at version
 * 2.1.0 would read "Calm V2.1.0".
 */
package com.quanevan.meditation.module.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;

import app.util.AppUtils;

/**
 * 关于我们：应用名称与当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * The text is rebuilt from the string resource and AppUtils every time the screen opens.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + AppUtils.getVersionName());
    }
}
