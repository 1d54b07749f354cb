/*
 * Plain mutable holder for one banner record of ten fields, whose getters and setters store and
 * return values unchanged with no checks, so unset fields keep Java's defaults of 0 and null.
 * CourseIndexBean keeps a list of these.
 */
package com.quanevan.meditation.module.course.bean;

public class BannerListV2Bean {
    private int clientType;
    /**
     * A long here, unlike CourseBean's createdAt, which is a String; updatedAt is a long as well.
     */
    private long createdAt;
    private int id;
    private String imgSource;
    /**
     * An int rather than a boolean; this class gives no meaning to particular values.
     */
    private int isShow;
    private String jumpUrl;
    private int menu;
    private String remark;
    /**
     * This class never compares or sorts by it, so any ordering has to be applied where the list
     * is used.
     */
    private int sortOrder;
    private long updatedAt;

    public int getClientType() {
        return clientType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getImgSource() {
        return imgSource;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getMenu() {
        return menu;
    }

    public String getRemark() {
        return remark;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
