/*
 * Read-only holder for the audio column purchase fields. It has no constructor and no setters, so
 * nothing in plain Java code fills these fields, and a bean that was never filled returns 0 and
 * null.
 */
package com.quanevan.meditation.module.order.bean;

/**
 * 音频专栏 H5 页面点击购买时传来的参数
 */
public class PayForAudioColumnHBean {
    private int topicId;
    private String title;
    private String name;
    private double price;
    private int courseAmount;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCourseAmount() {
        return courseAmount;
    }
}
