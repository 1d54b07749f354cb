/*
 * Callback that receives a single result value.
 */
package app.base;

/**
 * 单值回调
 */
public interface ValueCallback<T> {
    void onResult(T result);
}
