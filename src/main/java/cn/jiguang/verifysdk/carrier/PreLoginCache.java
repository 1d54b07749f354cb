/*
 * getValue returns null until setValue is called, and each setValue replaces the earlier result.
 */
package cn.jiguang.verifysdk.carrier;

/**
 * Holds a carrier's last pre-login result.
 */
public class PreLoginCache<T> implements ValueHolder<T> {
    private T value;

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
