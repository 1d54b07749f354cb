/*
 * Pairs an int classifyId with a title string through one plain getter and setter each, with no
 * validation.
 */
package com.quanevan.meditation.module.media.bean;

public class RadioChannelAlbumH5Bean {
    private int classifyId;
    private String title;

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
