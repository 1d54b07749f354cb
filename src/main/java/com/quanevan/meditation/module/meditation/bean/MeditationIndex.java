/*
 * Index data for meditation: the categories for the tabs, one recommended item, and the sleep
 * meditation items.
 */
package com.quanevan.meditation.module.meditation.bean;

import java.util.List;

/**
 * 冥想首页数据（mx/index）：冥想页的分类、推荐的一条，以及首页展示的睡眠冥想
 */
public class MeditationIndex {
    private List<MeditationBase> indexPositions;
    private MeditationItem subject;
    /**
     * Each getter returns the stored reference, which is null when absent; nothing here copies or
     * defaults a value.
     */
    private List<MeditationItem> sleepSubjects;

    public List<MeditationBase> getIndexPositions() {
        return indexPositions;
    }

    public MeditationItem getSubject() {
        return subject;
    }

    public List<MeditationItem> getSleepSubjects() {
        return sleepSubjects;
    }
}
