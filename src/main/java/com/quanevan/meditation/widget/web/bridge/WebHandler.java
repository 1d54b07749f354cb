package com.quanevan.meditation.widget.web.bridge;

/**
 * 页面通过 JS 桥调用的原生方法，按名字注册在 BridgeWebView 上
 */
public interface WebHandler {
    /**
     * @param data     页面传来的参数（通常是 JSON）
     * @param callback 把结果回传给页面
     */
    void handle(String data, WebCallback callback);
}
