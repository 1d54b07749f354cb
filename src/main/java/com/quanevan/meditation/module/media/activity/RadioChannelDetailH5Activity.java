/*
 * Shows one radio channel's programs as a web page inside a CommonH5Layout, titled from the
 * launching intent. initData wires the reload listener, back handling and a "programDetail" bridge
 * handler, then reads the channel id and title and calls onReload for the first load. onReload
 * builds the page URL from channelId and App.token, so channelId must be set before it runs.
 * onNewIntent repeats the read-and-reload when the running instance gets a new intent, and start
 * is the entry point that packs both extras.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.util.JsonUtils;
import app.util.LogUtils;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

public class RadioChannelDetailH5Activity extends BaseActivity implements CommonH5Layout.ReloadListener {
    private static final String logTag = "频道详情";

    /**
     * Keys shared by start, which writes them, and by initData and onNewIntent, which read them
     * back.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";

    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    /**
     * Sent to the page as classifyId; holds -1 when the intent carries no EXTRA_ID.
     */
    private int channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(true);
        // The page calls this handler with a JSON string; its programId field picks the album
        // opened in RadioAlbumDetailActivity.
        h5Layout.getWebview().registerHandler("programDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.debug(logTag, "programDetail", data);
                int id = JsonUtils.getInt(data, "programId");
                RadioAlbumDetailActivity.start(RadioChannelDetailH5Activity.this, id);
            }
        });

        channelId = getIntent().getIntExtra(EXTRA_ID, -1);

        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The first load goes through the same method as a user reload, so the URL is built in one
        // place.
        onReload();
    }

    @Override
    public void onReload() {
        // unbind in the view binding sets h5Layout to null, so a reload arriving after that loads
        // nothing.
        if (h5Layout != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.host.example/program/even-more").append("?");
            sb.append("classifyId=").append(channelId);
            // The token is appended only when non-empty: channelId 12 with token "abc" gives
            // ?classifyId=12&token=abc, and with no token just ?classifyId=12.
            if (!TextUtils.isEmpty(App.token)) {
                sb.append("&").append("token").append("=").append(App.token);
            }
            h5Layout.getWebview().loadUrl(sb.toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read from the parameter, not getIntent(), because getIntent() still returns the original
        // intent unless setIntent is called.
        channelId = intent.getIntExtra(EXTRA_ID, -1);

        toolbar.setTitle(intent.getStringExtra(EXTRA_TITLE));
        onReload();
    }

    public static void start(Activity activity, String title, int id) {
        Intent intent = new Intent(activity, RadioChannelDetailH5Activity.class);
        intent.putExtra(RadioChannelDetailH5Activity.EXTRA_TITLE, title);
        intent.putExtra(RadioChannelDetailH5Activity.EXTRA_ID, id);
        activity.startActivity(intent);
        // Called right after startActivity so the slide-in animation replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
