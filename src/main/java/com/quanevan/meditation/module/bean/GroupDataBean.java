/*
 * Three read-only values with no setters; the int id and the String groupId are separate fields
 * and nothing here derives one from the other.
 */
package com.quanevan.meditation.module.bean;

/**
 * A group of group/info: its numeric id on the server, the IM group id and its name.
 */
public class GroupDataBean {
    private int id;
    private String groupId;
    private String name;

    public int getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
