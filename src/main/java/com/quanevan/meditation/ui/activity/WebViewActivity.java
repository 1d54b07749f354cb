/*
 * Shows a single URL in a plain WebView under a toolbar. launchPage posts a WebBody as a sticky
 * event tagged "web" and starts this activity. onEventReceived stores the body and calls
 * loadContent, which sets the title and loads the URL after passing it through
 * CustomWebView.pageUrl. Nothing is loaded until that event arrives.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.web.CustomWebView;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.WebBody;
import app.util.ActivityUtils;
import app.util.EmptyUtils;

@SuppressLint("NonConstantResourceId")
public class WebViewActivity extends BaseActivity {

    /**
     * Returns without action for a null activity or a null or empty id. Otherwise the id is used
     * as the page URL; no ids are treated specially here.
     */
    public static void launchPage(@Nullable Activity activity, @Nullable String title, @Nullable String id) {
        if (activity == null || EmptyUtils.isNullOrEmpty(id)) {
            return;
        }

        WebBody webBody = new WebBody();
        webBody.setTitle(title);
        webBody.setUrl(id);
        EventBusHelper.postStickyEvent("web", webBody);
        ActivityUtils.openActivityRight(activity, WebViewActivity.class, true);
    }


    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.webView)
    public WebView webView;

    private WebBody webParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    public void loadContent() {
        // Guarded because webParams stays null until the "web" event arrives.
        if (webParams != null) {
            toolbar.setTitle(webParams.getTitle());
            webView.loadUrl(CustomWebView.pageUrl(webParams.getUrl()));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("web") && event.body instanceof WebBody) {
            webParams = (WebBody) event.body;
            toolbar.setTitle(webParams.getTitle());
            loadContent();
        }
    }
}
