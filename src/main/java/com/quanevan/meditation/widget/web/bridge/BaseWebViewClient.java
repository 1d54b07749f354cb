/*
 * Keeps the BridgeWebView it serves and, after the superclass handling, runs the ready-event
 * script on that stored view rather than on the callback's view argument.
 */
package com.quanevan.meditation.widget.web.bridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：页面加载完成后向页面发出 WebViewJavascriptBridgeReady 事件，
 * 页面收到后即可调用原生方法
 */
public class BaseWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BaseWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every onPageFinished call, so page listeners can receive the event more than
        // once.
        webView.loadUrl("javascript:document.dispatchEvent(new Event('" + BridgeWebView.BRIDGE_NAME + "Ready'))");
    }
}
