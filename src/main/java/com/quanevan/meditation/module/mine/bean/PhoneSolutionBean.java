/*
 * Pairs an int position with an int urlId; the only constructor takes both values, so every
 * instance starts filled.
 */
package com.quanevan.meditation.module.mine.bean;

public class PhoneSolutionBean {

    private int position;
    private int urlId;

    /**
     * Arguments go to their namesake fields whatever the assignment order: new
     * PhoneSolutionBean(2, 5) gives position 2 and urlId 5.
     */
    public PhoneSolutionBean(int position, int urlId) {
        this.urlId = urlId;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getUrlId() {
        return urlId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }
}
