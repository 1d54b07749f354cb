/*
 * A single-value get/set slot; CuLoginManager uses it to cache a pre-login result.
 */
package cn.jiguang.verifysdk.carrier;

public interface ValueHolder<T> {

    void setValue(T value);

    T getValue();

}
