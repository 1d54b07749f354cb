package com.quanevan.meditation.module.meditation.bean;

/**
 * 一条冥想音频
 */
public class MeditationItem {
    private String name;
    private String cover;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
