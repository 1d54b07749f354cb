/*
 * Shows an anchor's profile page inside an embedded web view and links that page to native
 * screens. The page address carries the anchor id and, for a logged-in user, the session token.
 * JavaScript handlers let the page close the screen, follow an anchor, open a programme or open a
 * dynamic post. Follow changes made elsewhere come back as events and are passed to the page
 * through a refreshFollow call.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import app.event.Event;
import app.event.model.UserFollowSwitch;
import com.quanevan.meditation.module.bean.ActionFollowClickH5Bean;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.module.media.bean.RadioAlbumH5Bean;
import app.media.contract.FollowContract;
import app.media.playback.presenter.FollowUserPresenter;
import com.quanevan.meditation.ui.activity.LoginActivity;
import app.util.JsonUtils;
import app.util.LogUtils;
import com.quanevan.meditation.widget.web.CommonH5Layout;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

/**
 * 主播详情
 */
public class AnchorDetailH5Activity extends MVPActivity<FollowUserPresenter> implements FollowContract.View, CommonH5Layout.ReloadListener {

    /**
     * Holds a long, matching start(). It is read with getLongExtra, which gives -1 when the extra
     * is absent.
     */
    public static final String EXTRA_ID = "id";
    private static final String LOG_TAG = "主播详情";
    private long anchorId;

    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    public static void start(Activity context, long id) {
        Intent intent = new Intent(context, AnchorDetailH5Activity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
        // Slides the new screen in from the right while the old one leaves to the left.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(true);
        // Handlers are registered before the first load so the page can call them as soon as it
        // runs. anchorId is read before onReload, because the URL is built from it.
        registerJsHandlers();
        anchorId = getIntent().getLongExtra(EXTRA_ID, -1);
        onReload();
    }

    @Override
    public void onReload() {
        // Builds the info path with a userId query parameter, then adds &token= only when a user
        // is logged in. Anchor id 42 gives "...?userId=42" with no token.
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.app.example");
        builder.append("/anchor/info");
        builder.append("?");
        builder.append("userId");
        builder.append("=");
        builder.append(anchorId);

        if (App.isLoggedIn()) {
            builder.append("&");
            builder.append("token");
            builder.append("=");
            builder.append(App.token);
        }
        h5Layout.getWebview().loadUrl(builder.toString());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history and closes the screen only when that
        // history is empty.
        if (h5Layout.getWebview().canGoBack()) {
            h5Layout.getWebview().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only the "user_follow_switch" tag is handled, and other tags are ignored.
        switch (event.tag) {
            case "user_follow_switch":
                UserFollowSwitch followSwitch = (UserFollowSwitch) event.body;
                if (followSwitch.getUserId() == anchorId) {
                    // Only events for the anchor shown here reach the page. Following becomes
                    // refreshFollow(1) and unfollowing becomes refreshFollow(0).
                    h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + (followSwitch.isFollow() ? "1" : "0") + ")");
                }
                break;
        }
    }

    private void registerJsHandlers() {
        h5Layout.getWebview().registerHandler("back", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                finish();
            }
        });

        h5Layout.getWebview().registerHandler("follow", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(LOG_TAG, "follow", data);
                // A guest is sent to the login screen, and the follow request is dropped.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(AnchorDetailH5Activity.this);
                    return;
                }
                ActionFollowClickH5Bean followClickH5Bean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                // A flag of exactly 1 means follow. Any other value means unfollow.
                presenter.setFollowed(followClickH5Bean.getUserId(), followClickH5Bean.getFlag() == 1);
            }
        });
        h5Layout.getWebview().registerHandler("programDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(LOG_TAG, "programDetail", data);
                RadioAlbumH5Bean h5Bean = new Gson().fromJson(data, RadioAlbumH5Bean.class);
                // The programme id parsed from the page's JSON opens the album detail screen.
                RadioAlbumDetailActivity.start(AnchorDetailH5Activity.this, h5Bean.getProgramId());
            }
        });
        h5Layout.getWebview().registerHandler("dynamicDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(LOG_TAG, "动态", "dynamicDetail", data);
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(AnchorDetailH5Activity.this);
                    return;
                }

                // dynamicId is read from the JSON as an int, after the same login check as follow.
                DynamicDetailActivity.start(AnchorDetailH5Activity.this, JsonUtils.getInt(data, "dynamicId"));
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this screen is reused for a new intent, the shown anchor is replaced and the page
        // reloads.
        anchorId = intent.getLongExtra(EXTRA_ID, -1);
        onReload();
    }
}
