package com.quanevan.meditation.module.bean;

/**
 * 多数接口使用的返回格式，字段与 Response 相同（code、msg、data）
 */
public class ResponseCompat<T> extends Response<T> {
}
