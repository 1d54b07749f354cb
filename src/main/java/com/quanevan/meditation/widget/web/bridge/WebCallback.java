/*
 * BridgeWebView's implementation sends the string to the page, unless no callback id came with the
 * call.
 */
package com.quanevan.meditation.widget.web.bridge;

/**
 * 把原生处理结果回传给发起调用的页面
 */
public interface WebCallback {
    void onCallBack(String data);
}
