/*
 * Declares a callback-based hook that turns a path into a playable address.
 */
package app.media.player;

import app.base.ValueCallback;

/**
 * 地址转换器 接口
 */
public interface UrlResolver {
    void resolveUrl(String path, ValueCallback<String> urlCallback);
}
