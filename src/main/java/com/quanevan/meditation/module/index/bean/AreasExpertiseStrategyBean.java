/*
 * Holds one category tag as plain fields read and written through accessors: a string id and
 * parentId, a title, and an int selection flag.
 */
package com.quanevan.meditation.module.index.bean;

/**
 * 分类标签
 */
public class AreasExpertiseStrategyBean {
    private String id;
    private String parentId;
    private String title;
    /**
     * Stored as an int rather than a boolean, so it is 0 until setIsCheck runs.
     */
    private int isCheck;//是否选择


    public String getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
