/*
 * Immutable menu entry: the id that tells the menu's actions apart, a drawable resource for its
 * icon, and the title and description text, all fixed in the constructor and only read afterwards.
 */
package com.quanevan.meditation.module.heart.bean;

import androidx.annotation.DrawableRes;

/**
 * One action of the room-user menu (HeartPourSearchInfoDialog): 1 view profile, 2 report, 3 the
 * typing toggle; its icon, title and description.
 */
public class HeartPourSearchBean {

    private final int id;
    private final int icon;
    private final String title;
    private final String desc;

    public HeartPourSearchBean(int id, @DrawableRes int icon, String title, String desc) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
