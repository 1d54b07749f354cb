/*
 * Wraps a CustomWebView with a centered loading animation and an error page that is inflated on
 * first use, switching between them from the page-load callbacks. A page start hides the web view
 * and shows the loading view, progress reaching 100 reveals the web view, and a load error shows
 * the error page and loads a blank page underneath it. The reload button only calls the registered
 * ReloadListener, so the caller decides what to load again. The layout acts as the client's
 * TitleListener and passes titles on to the listener set with setOnWebTitleListener.
 */
package com.quanevan.meditation.widget.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.util.NetworkUtils;
import app.util.LogUtils;

public class CommonH5Layout extends FrameLayout implements CustomWebView.TitleListener {
    public interface ReloadListener {
        void onReload();
    }

    private CustomWebView webView;
    private ViewStub errorStub;
    private View loadingView;
    private View errorView;

    private ReloadListener reloadListener;
    private CustomWebView.TitleListener titleListener;
    private View backButton;
    private boolean backEnabled = false;
    /**
     * One-shot flag: it is cleared at the next visited-history update, which also wipes the back
     * list.
     */
    private boolean clearHistoryOnce;
    /**
     * True from showErrorView until hideErrorView.
     */
    private boolean errorShown;

    public CommonH5Layout(@NonNull Context context) {
        this(context, null);
    }

    public CommonH5Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonH5Layout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        webView = new CustomWebView(context);
        webView.setWebViewClient(new CustomWebView.ResourceWebViewClient(webView, this) {

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                if(clearHistoryOnce) {
                    clearHistoryOnce = false;
                    // Clearing after the history update makes the page just recorded the oldest
                    // entry, so going back cannot reach earlier pages.
                    webView.clearHistory();
                }

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // With no network, or for the blank page that the error view loads, the loading
                // view is not shown and the error state stays in place.
                if(NetworkUtils.isNetworkAvailable() && !"about:blank".equals(s)) {
                    setWebViewVisible(false);
                    hideErrorView();
                    showLoadingView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
                super.onReceivedError(webView, errCode, description, failingUrl);
                // Failed icon requests are ignored so that a missing icon does not replace a
                // working page with the error view.
                if(failingUrl.endsWith(".ico")) {
                    return;
                }

                LogUtils.log("H5_ERROR", errCode, description, failingUrl);
                showErrorView();
                hideLoadingView();
            }
        });

        // This replaces the chrome client that CustomWebView installs, so the layout gets titles
        // only through the web view client's onPageFinished.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values are ignored; only a finished load swaps the loading
                // view for the page.
                if(newProgress == 100) {
                    hideLoadingView();
                    setWebViewVisible(true);
                }
            }
        });

        // The stub takes no space until the first error inflates it.
        errorStub = new ViewStub(context, R.layout.include_viewstub_h5);

        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_h5_layout, this, false);

        // The web view starts invisible rather than gone, so it keeps its layout size while
        // hidden.
        setWebViewVisible(false);
        addView(webView, generateDefaultLayoutParams());

        LayoutParams lp = generateDefaultLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        addView(loadingView, lp);
        loadingView.setVisibility(GONE);

        // Added last so the error page draws above both the web view and the loading view.
        addView(errorStub, generateDefaultLayoutParams());
    }

    private void hideLoadingView() {
        if(loadingView.getVisibility() != GONE) {
            loadingView.setVisibility(GONE);
        }
    }

    private void showErrorView() {
        errorShown = true;
        hideLoadingView();
        setWebViewVisible(false);

        // The blank page stops the failed page from showing behind the error view. Its
        // onPageStarted callback skips the loading view for about:blank, so the error state stays.
        webView.loadUrl("about:blank");
        if(errorView == null) {
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.btn_reload).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(reloadListener != null) {
                        reloadListener.onReload();
                    }
                }
            });
            backButton = errorView.findViewById(R.id.btn_back);
            // backEnabled may have been set before the error view existed, so it is applied here.
            // Later changes go through setBackEnabled.
            if(backEnabled) {
                backButton.setVisibility(VISIBLE);
            }
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back only works when the layout sits directly in an Activity context;
                    // otherwise the click does nothing.
                    if(getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        } else {
            errorView.setVisibility(VISIBLE);
        }
    }

    private void showLoadingView() {
        if(loadingView.getVisibility() == GONE) {
            loadingView.setVisibility(VISIBLE);
        }
        // Expects the image's drawable to be an AnimationDrawable, and restarts it each time
        // loading is shown.
        ImageView imgView = loadingView.findViewById(R.id.image);
        ((AnimationDrawable) imgView.getDrawable()).start();
    }

    private void setWebViewVisible(boolean visible) {
        webView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onTitleChanged(String title) {
        if(titleListener != null) {
            titleListener.onTitleChanged(title);
        }
    }

    public CustomWebView getWebview() {
        return webView;
    }

    public void hideErrorView() {
        // The flag is reset even before the error view has ever been inflated.
        errorShown = false;
        if(errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public boolean isErrorShown() {
        return errorShown;
    }

    public void pauseWebView() {
        if(webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if(webView != null) {
            webView.onResume();
        }
    }

    /**
     * The value is kept for an error view not yet inflated, and is applied at once if the back
     * button already exists.
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
        if(backButton != null) {
            backButton.setVisibility(backEnabled ? VISIBLE : GONE);
        }
    }

    public void setClearHistoryOnce(boolean clearHistoryOnce) {
        this.clearHistoryOnce = clearHistoryOnce;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setOnWebTitleListener(CustomWebView.TitleListener titleListener) {
        this.titleListener = titleListener;
    }
}
