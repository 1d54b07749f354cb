/*
 * Row for the permissions screen whose values are fixed by the constructor; only getters are
 * offered.
 */
package com.quanevan.meditation.module.mine.bean;

/**
 * 权限设置页的一行：type 决定检查与跳转方式
 */
public class PermissionBean {

    private int type;
    private String title;
    private String content;

    public PermissionBean(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
