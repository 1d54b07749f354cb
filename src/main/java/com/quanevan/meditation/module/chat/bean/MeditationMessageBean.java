/*
 * Read-only payload with no setters; id is a String rather than a number, and cmd is stored in the
 * same object as the other fields.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * IM custom message (cmd 600): a recommended meditation.
 */
public class MeditationMessageBean {
    private int cmd;
    private String id;
    private String name;
    private String cover;
    private String description;

    public int getCmd() {
        return cmd;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }
}
