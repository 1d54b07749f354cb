/*
 * Read-only pair of an int id and its display text; neither field has a setter.
 */
package com.quanevan.meditation.module.bean;

/**
 * 评价标签：id 与显示文字
 */
public class EvaluateLabelBean {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
