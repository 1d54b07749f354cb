/*
 * Loads a web page for one numeric id inside a CommonH5Layout. startPhoneStatus carries the id in
 * an intent extra. initData reads the id back, builds the address with it as the type query value,
 * keeps the address in webConfig and loads it through onReload. The layout also calls onReload
 * when a reload is requested. The WebView cache is cleared on destroy.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.TitleToolBarWhite;
import com.quanevan.meditation.widget.web.CommonH5Layout;
import com.quanevan.meditation.widget.web.CustomWebView;

import app.event.model.WebBody;
import app.util.StatusBarUtils2;

@SuppressLint("NonConstantResourceId")
public class PhoneStatusWebActivity extends BaseActivity implements CommonH5Layout.ReloadListener,
        CustomWebView.TitleListener {

    @BindView(R.id.titleToolBar)
    public TitleToolBarWhite toolbar;
    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    /**
     * Key shared by startPhoneStatus and initData; both must use this same constant.
     */
    private static final String EXTRA_ID = "extra_id";

    private WebBody webConfig;

    public static void startPhoneStatus(Activity context, int id) {
        Intent intent = new Intent(context, PhoneStatusWebActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
        // Placed after startActivity so the slide-in-from-right animation replaces the default
        // transition.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initData(Bundle bundle) {
        StatusBarUtils2.setLightMode(this,true);
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);
        // -1 when the activity is started without the extra, so the address then ends in type=-1.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        webConfig = new WebBody();
        webConfig.setTitle("");
        String url = "http://static.h5host.example/app-h5/#/pages/mobile?type=" + id;
        webConfig.setUrl(url);
        toolbar.setTitle("");
        // The first load goes through the same method as a reload, so both read the address from
        // webConfig.
        onReload();
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onReload() {
        // webConfig stays null until initData runs, so a reload callback that arrives earlier does
        // nothing.
        if (webConfig != null) {
            h5Layout.getWebview().loadUrl(webConfig.getUrl());
        }
    }

    @Override
    public void onDestroy() {
        if (h5Layout != null) {
            // Passing true also deletes the WebView's disk cache files, not only its in-memory
            // cache.
            h5Layout.getWebview().clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web1;
    }


}
