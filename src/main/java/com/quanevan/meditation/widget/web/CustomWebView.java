/*
 * A web view on the bridge base, configured for zoom, caching and mixed content. It rewrites page
 * URLs to a local server when the API base URL is set, and its ResourceWebViewClient serves
 * bundled css, png and js assets instead of fetching them. The asset name lists are read once,
 * when the client class is loaded, and are shared by every client. When detached, the view loads a
 * blank page, stops, drops its clients and history, and destroys itself, so it cannot be attached
 * and used again.
 */
package com.quanevan.meditation.widget.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quanevan.meditation.widget.web.bridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.api.ApiServices;
import app.util.AppContextHolder;
import app.util.CollectionUtils;
import app.util.NetworkUtils;
import app.util.LogUtils;
import com.quanevan.meditation.widget.web.bridge.BaseWebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomWebView extends BridgeWebView {
    private static final String TAG = "CustomWebView";

    public interface TitleListener {
        void onTitleChanged(String title);
    }

    public static class ResourceWebViewClient extends BaseWebViewClient {
        /**
         * Static name lists from assets/web, shared by all clients; if listing throws, the arrays
         * not yet assigned stay null.
         */
        private static String[] cssFiles;
        private static String[] imageFiles;
        private static String[] jsFiles;

        private Context context;
        private TitleListener titleListener;

        static {
            try {
                cssFiles = AppContextHolder.getApplication().getAssets().list("web/css");
                imageFiles = AppContextHolder.getApplication().getAssets().list("web/image");
                jsFiles = AppContextHolder.getApplication().getAssets().list("web/js");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public ResourceWebViewClient(CustomWebView webView) {
            super(webView);
           this.context = webView.getContext();
        }

        public ResourceWebViewClient(CustomWebView webView, TitleListener titleListener) {
            super(webView);
            this.context = webView.getContext();
            this.titleListener = titleListener;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if(titleListener != null) {
                titleListener.onTitleChanged(webView.getTitle());
            }
        }

        // serves css, png and js files bundled in assets/web instead of loading them over the network
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Matching uses only the last path segment, so the host, directories and query are
            // ignored. For example, ".../static/v2/app.css?t=1" looks up "app.css" in the css
            // list. A request that finds no exact name in its list returns null, and the web view
            // loads it normally.
            String name = uri.getLastPathSegment();
            if(TextUtils.isEmpty(name)) {
                return null;
            }
            if(name.contains(".css")) {
                int index = CollectionUtils.indexOf(cssFiles, name);
                if(index != -1) {
                    return loadLocalResponse("web/css/" + name, false);
                }
            } else if(name.contains(".png")) {
                int index = CollectionUtils.indexOf(imageFiles, name);
                if(index != -1) {
                    return loadLocalResponse("web/image/" + name, true);
                }
            } else if(name.contains(".js")) {
                int index = CollectionUtils.indexOf(jsFiles, name);
                if(index != -1) {
                    return loadLocalResponse("web/js/" + name, false);
                }
            }
            return null;
        }

        private WebResourceResponse loadLocalResponse(String asset, boolean isImage) {
            try {
                LogUtils.d("WebView", "本地资源");
                // PNG files get an image MIME type and every other file an empty one, all declared
                // as utf-8. The response streams straight from the asset.
                return new WebResourceResponse(isImage ? "image/png" : "", "utf-8", context.getAssets().open(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
    }


    private void configureSettings() {
        // A hardware layer for the web view, unlike the software layer used by the triangle
        // container.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        // The cache mode is changed only when online; offline it keeps whatever the settings
        // already hold.
        if(NetworkUtils.isNetworkAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir() + File.separator +"web_cache");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode: passive mixed content such as images may load, scripts may not
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Forwards received titles to titleListener. A later setWebChromeClient call replaces this
        // client and stops that forwarding.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleListener != null) {
                    titleListener.onTitleChanged(title);
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Every load goes through pageUrl, including the about:blank loads made by CommonH5Layout
        // and onDetachedFromWindow; those pass through unchanged.
        url = pageUrl(url);
        super.loadUrl(url);
        LogUtils.d("Url", url);
    }

    /**
     * 接口地址设置为本机服务（app.api.host）时，.example 主机上的 H5 页面也从该服务的 h5/ 下加载，路径和参数不变
     */
    public static String pageUrl(String url) {
        String host = ApiServices.baseUrl(null);
        Matcher matcher = host == null || url == null ? null : PAGE_HOST.matcher(url);
        return matcher != null && matcher.find() ? host + "h5/" + matcher.group(1) : url;
    }

    /**
     * Allows leading whitespace, http or https, and a host ending in ".example". Group 1 captures
     * everything after the optional slash, query and fragment included. DOTALL lets that capture
     * run across line breaks.
     */
    private static final Pattern PAGE_HOST = Pattern.compile("^\\s*https?://[^/?#]+\\.example/?(.*)$", Pattern.DOTALL);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Loading a blank page first stops the current page's content before teardown.
        loadUrl("about:blank");

        if (getHandler() != null) {
            // Drops any callbacks still queued on the view's handler so none run after destroy.
            getHandler().removeCallbacksAndMessages(null);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        setWebChromeClient(null);
        setWebViewClient(null);
        setTag(null);
        removeAllViews();

        // Called last, after the clients and child views are detached; the view cannot be used
        // after this.
        destroy();
    }

    public void setOnWebTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Set by setOnWebTitleListener and read by the chrome client installed in configureSettings.
     */
    private TitleListener titleListener;
}
