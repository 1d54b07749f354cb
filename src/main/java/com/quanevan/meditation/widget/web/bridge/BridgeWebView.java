/*
 * Every constructor enables JavaScript and installs the bridge object, so no separate setup step
 * is needed. Page calls cross to the UI thread through post before touching the handler map, and
 * replies go back by loading javascript: URLs on this view.
 */
package com.quanevan.meditation.widget.web.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面调用 window.WebViewJavascriptBridge.callHandler(name, data, callbackId)，
 * 由按 name 注册的 WebHandler 在主线程处理；处理结果经 WebCallback 交给页面的
 * WebViewJavascriptBridge.onCallBack(callbackId, data)。
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    /**
     * Keyed by name; registering a name again replaces the earlier handler.
     */
    private final Map<String, WebHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    public void registerHandler(String name, WebHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * 在主线程调用按 name 注册的 handler；未注册的名字不处理
     */
    public void dispatch(String name, String data, final String callbackId) {
        WebHandler handler = handlers.get(name);
        // Unknown names are dropped silently, so the page's callback never fires.
        if (handler == null) {
            return;
        }
        handler.handle(data, new WebCallback() {
            @Override
            public void onCallBack(String result) {
                // Without a callback id the page asked for no reply, and the result is discarded.
                if (callbackId == null) {
                    return;
                }
                // JSONObject.quote turns both values into escaped JS string literals, so quotes or
                // newlines cannot break the script, and a null result becomes "". For example, id
                // 7 and result ok give onCallBack("7","ok").
                loadUrl("javascript:window." + BRIDGE_NAME + ".onCallBack(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(result == null ? "" : result) + ")");
            }
        });
    }

    /**
     * 页面可见的桥对象；JS 调用来自 WebView 的线程，转到主线程处理
     */
    private class BridgeInterface {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            // JavascriptInterface methods run on a WebView background thread; post moves the
            // dispatch onto this view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
