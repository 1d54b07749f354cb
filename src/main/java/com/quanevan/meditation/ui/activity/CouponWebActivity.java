/*
 * Hosts a web page in a CommonH5Layout and lets that page open native screens. The static start
 * method posts the title and URL as a sticky "web" event and then launches the activity.
 * onEventReceived picks that body up, stores it and loads its URL through onReload, which the
 * layout's reload listener also calls. initData registers named handlers on the web view so the
 * page can close this screen or open other app screens by calling them.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.consult.MentorListFragment;
import com.quanevan.meditation.module.course.activity.CourseMainActivity;
import com.quanevan.meditation.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.meditation.module.heart.activity.HeartMainActivity;
import com.quanevan.meditation.module.pour.activity.PublishPourActivity;
import com.quanevan.meditation.widget.web.CommonH5Layout;
import com.quanevan.meditation.widget.web.CustomWebView;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.WebBody;
import app.util.ActivityUtils;
import app.util.EmptyUtils;
import app.util.StatusBarUtils2;

import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

@SuppressLint("NonConstantResourceId")
public class CouponWebActivity extends BaseActivity
                implements CommonH5Layout.ReloadListener, CustomWebView.TitleListener {
    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;
    /**
     * Set only from a "web" event whose body is a WebBody, and null until such an event arrives.
     */
    private WebBody webParams;

    /**
     * Returns without doing anything when the context is null or the URL is null or empty, so an
     * empty page is never opened from here.
     */
    public static void start(@Nullable Context context, @Nullable String title, @Nullable String url) {
        if (context == null || EmptyUtils.isNullOrEmpty(url)) {
            return;
        }
        WebBody paramsBody = new WebBody();
        paramsBody.setTitle(title);
        paramsBody.setUrl(url);
        // The parameters travel as a sticky event instead of intent extras. The event is posted
        // before startActivity so it is already pending when the new activity starts listening.
        EventBusHelper.postStickyEvent("web", paramsBody);
        Intent intent = new Intent(context, CouponWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle saveInstance) {
        StatusBarUtils2.setLightMode(this, true);
        StatusBarUtils2.setColor(this, 0);
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);

        // 注册web事件
        h5Layout.getWebview().registerHandler("finishPage", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                // Closes only this activity. No handler in this class reads the data argument or
                // answers through the callback.
                finish();
            }
        });
        h5Layout.getWebview().registerHandler("pourIndex", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                PublishPourActivity.launch(CouponWebActivity.this, false);
            }
        });
        h5Layout.getWebview().registerHandler("heartIndex", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                ActivityUtils.openActivityRight(CouponWebActivity.this, HeartMainActivity.class, true);
            }
        });
        // Unlike the other openers, this handler puts no new screen on top. It switches the mentor
        // list to its main pager, posts an empty "coupon_web_finish_page" event and then closes
        // this page.
        h5Layout.getWebview().registerHandler("mentorList", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                MentorListFragment.selectMainPager();
                EventBusHelper.postEmptyEvent("coupon_web_finish_page");
                finish();
            }
        });
        h5Layout.getWebview().registerHandler("answersIndex", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                ActivityUtils.openActivityRight(CouponWebActivity.this, DynamicMessageActivity.class, true);
            }
        });
        h5Layout.getWebview().registerHandler("subjectIndex", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                ActivityUtils.openActivityRight(CouponWebActivity.this, CourseMainActivity.class, true);
            }
        });
    }

    @Override
    public void onReload() {
        // Covers a reload requested before the "web" event has delivered parameters; in that case
        // nothing is loaded.
        if (webParams != null) {
            h5Layout.getWebview().loadUrl(webParams.getUrl());
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Events with other tags are ignored, and so are "web" events whose body is not a WebBody.
        if (event.tag.equals("web")) {
            Object body = event.body;
            if (body instanceof WebBody) {
                webParams = (WebBody) body;
                // The first load goes through onReload, so it uses the same URL source as a manual
                // reload.
                onReload();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_coupon;
    }
}
