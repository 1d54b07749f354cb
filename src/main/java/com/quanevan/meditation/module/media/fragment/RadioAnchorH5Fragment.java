/*
 * Shows an anchor web page inside CommonH5Layout and connects it to native screens and to follow
 * state. The page loads lazily when the fragment first becomes visible and again when a reload is
 * requested, with the login token added as a query parameter when one exists. Two bridge handlers
 * take calls from the page: one sends a follow or unfollow to the presenter, and the other opens
 * the anchor detail screen. Login events and follow events from the app bus reload the page or
 * push the new state into it, but only while pageActive is set.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ActionFollowClickH5Bean;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.base.MvpFragment;
import app.event.Event;
import app.event.model.UserFollowSwitch;
import app.media.contract.FollowStateContract;
import app.media.playback.presenter.UserFollowPresenter;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;
import app.util.JsonUtils;
import app.util.LogUtils;

import java.util.Locale;

public class RadioAnchorH5Fragment extends MvpFragment<UserFollowPresenter> implements FollowStateContract.View, CommonH5Layout.ReloadListener {

    private static final String logTag = "电台_主播";

    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    /**
     * onFirstVisible sets this and onDestroyView clears it. Event handling checks it, so no reload
     * or script call reaches a page that was never loaded or whose view is gone.
     */
    private boolean pageActive = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        pageActive = true;
        onReload();
    }

    @Override
    public void onReload() {
        if (h5Layout != null) {
            // TextUtils.isEmpty treats both null and empty as no token, so only a non-empty token
            // adds ?token=<value>, and a logged-out user gets the bare address.
            StringBuilder sb = new StringBuilder("https://h5.sample.example/program/anchor");
            if (!TextUtils.isEmpty(App.token)) {
                sb.append("?");
                sb.append("token");
                sb.append("=");
                sb.append(App.token);
            }
            h5Layout.getWebview().loadUrl(sb.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageActive = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        h5Layout.setOnReloadListener(this);
        h5Layout.getWebview().registerHandler("follow", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "follow", data);
                ActionFollowClickH5Bean followClickH5Bean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                // A flag of 1 means follow, and any other value is sent as unfollow.
                presenter.setFollowed(followClickH5Bean.getUserId(), (followClickH5Bean.getFlag() == 1));
            }
        });
        h5Layout.getWebview().registerHandler("info", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "info", data);
                AnchorDetailH5Activity.start(getActivity(), JsonUtils.getInt(data, "userId"));
            }
        });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "login_in":
            case "login_out":
            case "login_expire":
            case "login_push":
                if (!pageActive) return;
                onReload();
                break;
            case "user_follow_switch": {
                if (!pageActive) return;
                UserFollowSwitch userFollowSwitch = (UserFollowSwitch) event.body;
                // For user 42, now followed, this builds {"userId":42,"hasFollowed":1}, which the
                // page function receives as a JavaScript object literal.
                String info = String.format(Locale.getDefault(), "{\"userId\":%d,\"hasFollowed\":%d}",
                        userFollowSwitch.getUserId(), (userFollowSwitch.isFollow() ? 1 : 0));
                // Push the new follow state into the page
                this.h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + info + ")");
            }
            break;
        }
    }
}
