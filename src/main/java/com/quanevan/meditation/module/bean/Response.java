/*
 * Generic envelope holding an int code, a message and one payload of type T, each with a getter
 * and a setter.
 */
package com.quanevan.meditation.module.bean;

/**
 * 后台返回的统一数据格式：code 为 200 时表示成功，msg 为提示信息，data 为数据
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only the code is compared with 200; msg and data are not looked at, so a 200 with null data
     * still counts as success.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
