/*
 * One category on the meditation page: its name and the items listed in its tab.
 */
package com.quanevan.meditation.module.meditation.bean;

import java.util.ArrayList;

/**
 * 冥想页的一个分类：分类名和其中的冥想音频
 */
public class MeditationBase {
    private String name;
    /**
     * Kept as an ArrayList and passed unchanged to that category's list fragment.
     */
    private ArrayList<MeditationItem> subjects;

    public String getName() {
        return name;
    }

    public ArrayList<MeditationItem> getSubjects() {
        return subjects;
    }
}
