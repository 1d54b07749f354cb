/*
 * Shows a web page under a navigation bar styled from a JVerifyUIConfig: title text and colors,
 * plus a back button that is either the config's own view or a default image button.
 * showWithConfig builds the content only on its first call, then reapplies the window color and
 * shows the dialog on every call. Later calls reuse the views built from the first config.
 * loadPage needs the web view that this setup creates, so it must come after the first
 * showWithConfig. The back button and dismiss both stop page loading.
 */
package cn.jiguang.verifysdk.carrier;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.util.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyDialog extends Dialog {

    /**
     * Null until the first showWithConfig builds the content.
     */
    private WebView webView;
    /**
     * getAndSet lets only the first showWithConfig build the content, so repeated calls never add
     * a second content view.
     */
    private AtomicBoolean shown = new AtomicBoolean(false);

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RelativeLayout createNavBar(Context context, final JVerifyUIConfig config, View.OnClickListener clickListener) {

        RelativeLayout relativeLayout = new RelativeLayout(context);

        // When createContentLayout adds the bar, the 50 dp params passed to addView replace these.
        RelativeLayout.LayoutParams navBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 49.0f));
        navBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(navBarParams);
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        title.setLayoutParams(layoutParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyNavTitleTextSize());
        relativeLayout.addView(title);
        relativeLayout.setBackgroundColor(config.getPrivacyNavColor());
        title.setText("服务条款");
        title.setTextColor(config.getPrivacyNavTitleTextColor());

        // A caller-supplied view is detached from any previous parent, because a view can have
        // only one parent and addView throws otherwise.
        View navReturnBtn = config.getPrivacyNavReturnBtn();
        if (navReturnBtn == null) {
            ImageButton navButton = new ImageButton(context);
            navReturnBtn = navButton;
            RelativeLayout.LayoutParams returnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            returnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            returnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            int left = ScreenUtils.dp2px(context, 12);
            returnParams.setMargins(left, 0, 0, 0);
            navReturnBtn.setLayoutParams(returnParams);
            navReturnBtn.setBackgroundColor(Color.TRANSPARENT);
            int navImgId = ViewUtils.getDrawableId(context, "umcsdk_return_bg");
            navButton.setImageResource(navImgId);
            navButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ViewParent parent = navReturnBtn.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(navReturnBtn);
            }
        }
        // Replaces any click listener a caller-supplied button already had.
        if (clickListener != null) {
            navReturnBtn.setOnClickListener(clickListener);
        }
        relativeLayout.addView(navReturnBtn);
        return relativeLayout;
    }

    private void setupContent(JVerifyUIConfig config) {
        // Must come before setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        setContentView(createContentLayout(config));
        // init web view
        ViewUtils.initSettings(webView.getSettings());
        ViewUtils.initWebView(webView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    private ViewGroup createContentLayout(final JVerifyUIConfig config) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View navBar = createNavBar(getContext(), config, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is stopped before cancel, which in turn dismisses the dialog.
                PrivacyDialog.this.webView.stopLoading();
                PrivacyDialog.this.cancel();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 50));
        linearLayout.addView(navBar, layoutParams);
        webView = new WebView(getContext());
        LinearLayout.LayoutParams webLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(webView, webLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            linearLayout.setFitsSystemWindows(true);
        }
        return linearLayout;
    }

    public void showWithConfig(final JVerifyUIConfig config) {
        if (!shown.getAndSet(true)) {
            setupContent(config);
        }
        // Runs on every show, so window color follows the latest config, while the title and bar
        // keep the values from the first config.
        ScreenUtils.applyWindowColor(getWindow(), config, config.getPrivacyNavColor());
        super.show();
    }

    /**
     * Precondition: showWithConfig has run at least once, otherwise webView is null.
     */
    public void loadPage(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check is needed because dismiss may run before any content was built.
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
