/*
 * Shows a user's profile as a web page and bridges its JavaScript calls to native screens.
 * initData registers the back, follow and dynamicDetail handlers, reads the user id, and loads the
 * page through onReload, which the layout also calls when the user reloads. Follow taps go to
 * FollowUserPresenter. user_follow_switch events for the same user push the new state back into
 * the page through a refreshFollow call.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.ActionFollowClickH5Bean;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.event.Event;
import app.event.model.UserFollowSwitch;
import app.media.playback.presenter.FollowUserPresenter;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.media.contract.FollowContract;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

/**
 * 用户详情 H5 界面
 */
@SuppressLint("NonConstantResourceId")
public class UserDetailH5Activity
        extends MVPActivity<FollowUserPresenter>
        implements FollowContract.View,
        CommonH5Layout.ReloadListener {

    /**
     * Intent key for the profile owner's id, written by start and read in initData.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    /**
     * 个人信息的用户id
     */
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    /**
     * Opens the profile with a slide-in-from-right transition, passing the id as a long under
     * EXTRA_ID.
     */
    public static void start(Activity activity, long id) {
        Intent intent = new Intent(activity, UserDetailH5Activity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(true);
        // Handlers are registered before onReload loads the page, so the page's calls have targets
        // from the start.
        registerJsHandlers();

        /*
         * 获取传递的参数
         */
        userId = getIntent().getLongExtra(EXTRA_ID, -1);
        // userId is -1 when the extra is missing, and that value still goes into the URL.
        onReload();
    }

    /**
     * 注册 JavaScript 的回调
     */
    private void registerJsHandlers() {
        h5Layout.getWebview().registerHandler("back", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                onBackPressed();
            }
        });
        h5Layout.getWebview().registerHandler("follow", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d("UserDetail", "用户详情_点击关注", "follow", data);
                // A guest is sent to the login page and this tap is dropped.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(UserDetailH5Activity.this);
                    return;
                }
                // The page sends JSON with userId and flag: flag 1 requests a follow, and any
                // other value an unfollow.
                ActionFollowClickH5Bean entryBean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                ((FollowUserPresenter) presenter).setFollowed(entryBean.getUserId(), entryBean.getFlag() == 1);
            }
        });

        h5Layout.getWebview().registerHandler("dynamicDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d("UserDetail", "动态", "dynamicDetail", data);
                // Same login gate as follow before opening a detail screen.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(UserDetailH5Activity.this);
                    return;
                }
                // dynamicId is read from the JSON payload as a long and passed to
                // DynamicDetailActivity.
                DynamicDetailActivity.start(UserDetailH5Activity.this, JsonUtils.getLong(data, "dynamicId"));
            }
        });
    }

    @Override
    public void onReload() {
        // The user id is always in the query, and the token is appended only for a logged-in user.
        StringBuilder builder = new StringBuilder("https://api.service.example/user/user-info")
                .append("?").append("userId").append("=").append(userId);
        if (App.isLoggedIn()) {
            builder.append("&")
                    .append("token")
                    .append("=")
                    .append(App.token);
        }
        h5Layout.getWebview().loadUrl(builder.toString());
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history and closes the screen only when no history is
        // left; the page's back handler takes this same path.
        if (h5Layout.getWebview().canGoBack()) {
            h5Layout.getWebview().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "user_follow_switch":
                UserFollowSwitch userFollowSwitch = (UserFollowSwitch) event.body;
                // Only a switch for the user shown on this page is applied, and refreshFollow
                // receives 1 for follow and 0 for unfollow.
                if (userFollowSwitch.getUserId() == userId) {
                    h5Layout.getWebview()
                            .loadUrl("javascript:refreshFollow(" +
                                    (userFollowSwitch.isFollow() ? "1" : "0") +
                                    ")");
                }
                break;
            default:
                break;
        }
    }
}
