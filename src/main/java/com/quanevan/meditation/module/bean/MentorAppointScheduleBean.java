/*
 * Holds one schedule entry: a date stored as a long and a clickable flag stored as an int rather
 * than a boolean.
 */
package com.quanevan.meditation.module.bean;

public class MentorAppointScheduleBean {

    private int clickable;
    private long date;

    public int getClickable() {
        return clickable;
    }

    public long getDate() {
        return date;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
