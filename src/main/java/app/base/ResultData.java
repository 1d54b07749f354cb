/*
 * Immutable pair of an int code and a value, both fixed at construction.
 */
package app.base;

/**
 * 带类型码的结果
 */
public class ResultData<T> {
    public final int code;
    public final T data;

    public ResultData(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
