/*
 * Opens in-app web pages or, for a few reserved ids, native screens. Each static launcher packs a
 * title and URL (or raw HTML) into a WebBody, posts it as a sticky event tagged "web", then starts
 * this activity. onEventReceived picks that body up, sets the toolbar title and calls onReload,
 * which the H5 layout also calls when a reload is requested. The title reported by the web view
 * replaces the toolbar title only when the body carried none, and two bridge handlers let the page
 * close the screen.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.media.activity.RadioActivity;
import com.quanevan.meditation.module.pour.activity.PublishPourActivity;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.web.CommonH5Layout;
import com.quanevan.meditation.widget.web.CustomWebView;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.WebBody;
import app.evlaza.room.LiveRoomManager;
import app.ui.toast.ToastManager;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;
import app.util.ActivityUtils;
import app.util.EmptyUtils;

@SuppressLint("NonConstantResourceId")
public class WebActivity extends BaseActivity
        implements CommonH5Layout.ReloadListener, CustomWebView.TitleListener {

    /**
     * Routes by id. "radioStation" and "applyPourout" open native screens and "applyAnchor" opens
     * nothing. Any other non-empty id, such as a page address, becomes the WebBody url and opens
     * this activity. A null activity or a null or empty id returns without doing anything.
     */
    public static void launchPage(@Nullable Activity activity, @Nullable String title, @Nullable String id) {
        if (activity == null || EmptyUtils.isNullOrEmpty(id)) {
            return;
        }

        switch (id) {
            case "applyAnchor":
                // nothing is opened for this id
                break;
            case "radioStation":
                ActivityUtils.openActivityRight(activity, RadioActivity.class, true);
                break;
            case "applyPourout":
                PublishPourActivity.launch(activity, false);
                break;
            default:
                WebBody webBody = new WebBody();
                webBody.setTitle(title);
                webBody.setUrl(id);
                // The body is posted before the activity starts, so it is already waiting when the
                // new WebActivity subscribes; onEventReceived matches the tag "web" and the
                // WebBody type.
                EventBusHelper.postStickyEvent("web", webBody);
                ActivityUtils.openActivityRight(activity, WebActivity.class, true);
                break;
        }
    }

    /**
     * Routes like launchPage but also stores an html flag, which makes onReload treat the url
     * field as markup. Only "applyAnchor" and "radioStation" are special here; every other
     * non-empty id goes to the web page.
     */
    public static void launchPageWithFlag(@Nullable Activity activity, @Nullable String title, @Nullable String id, boolean html) {
        if (activity == null || EmptyUtils.isNullOrEmpty(id)) {
            return;
        }

        switch (id) {
            case "applyAnchor":
                // nothing is opened for this id
                break;
            case "radioStation":
                ActivityUtils.openActivityRight(activity, RadioActivity.class, true);
                break;
            default:
                WebBody webBody = new WebBody();
                webBody.setTitle(title);
                webBody.setUrl(id);
                webBody.setHtml(html);
                EventBusHelper.postStickyEvent("web", webBody);
                ActivityUtils.openActivityRight(activity, WebActivity.class, true);
                break;
        }
    }

    /**
     * Skips id routing and always opens this activity. The flag is stored on the body and later
     * makes onBackPressed call LiveRoomManager.startLiveHouse before leaving.
     */
    public static void launchPageWithOption(@Nullable Activity activity, @Nullable boolean flag, @Nullable String title, @Nullable String id) {
        if (activity == null || EmptyUtils.isNullOrEmpty(id)) {
            return;
        }

        WebBody webBody = new WebBody();
        webBody.setTitle(title);
        webBody.setUrl(id);
        webBody.setFlagged(flag);
        EventBusHelper.postStickyEvent("web", webBody);
        ActivityUtils.openActivityRight(activity, WebActivity.class, true);
    }

    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;

    /**
     * Parameters of the page being shown. This stays null until the sticky "web" event arrives,
     * and the callbacks below check for that.
     */
    private WebBody webParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setOnWebTitleListener(this);

        h5Layout.getWebview().registerHandler("finishPage", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                finish();
            }
        });

        // Shows a fixed toast and then closes the screen.
        h5Layout.getWebview().registerHandler("exchangeCourseForApp", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                ToastManager.getInstance().show("课程兑换成功!");
                finish();
            }
        });
    }

    @Override
    public void onReload() {
        // A reload requested before the parameters arrive is ignored, because there is nothing to
        // load yet.
        if (webParams != null) {
            if (webParams.isHtml()) {
                // Here the url field holds the HTML markup itself; it is loaded as plain UTF-8
                // text with no base URL.
                h5Layout.getWebview().loadDataWithBaseURL(null, webParams.getUrl(), "text/html", "UTF-8", null);
            } else {
                h5Layout.getWebview().loadUrl(webParams.getUrl());
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // An explicit title from the launcher wins. The page's own title is shown only when the
        // body is missing or its title is null or empty.
        if (webParams == null || EmptyUtils.isNullOrEmpty(webParams.getTitle())) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling closes this screen.
        if (webParams != null && webParams.isFlagged()) {
            LiveRoomManager.startLiveHouse(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Events with other tags or body types are ignored. On a match, the body replaces
        // webParams, the toolbar title is set and the content loads at once.
        if (event.tag.equals("web") && event.body instanceof WebBody) {
            webParams = (WebBody) event.body;
            toolbar.setTitle(webParams.getTitle());
            onReload();
        }
    }
}
