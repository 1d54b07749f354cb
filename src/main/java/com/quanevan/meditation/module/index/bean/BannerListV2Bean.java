/*
 * Carries one banner entry with the same ten fields as IndexDataBean.BannerListBean, read and
 * written through plain accessors, plus a constructor that takes the image source.
 */
package com.quanevan.meditation.module.index.bean;

public class BannerListV2Bean {
    /**
     * clientType : 2
     * createdAt : 1638282929000
     * id : 77
     * isShow : 1
     * jumpUrl :
     * menu : 1
     * remark : 冥想阁
     * sortOrder : 1
     * updatedAt : 1638282929000
     */

    private int clientType;
    /**
     * A sample value such as 1638282929000 needs 41 bits and cannot fit in an int, so both
     * timestamps are longs.
     */
    private long createdAt;
    private int id;
    /**
     * imgSource is missing from the sample list above but is the one field the constructor fills.
     */
    private String imgSource;
    private int isShow;
    private String jumpUrl;
    private int menu;
    private String remark;
    private int sortOrder;
    private long updatedAt;

    /**
     * The only constructor sets imgSource alone; every other field keeps its default of 0, 0L or
     * null until its setter runs, and there is no no-argument constructor.
     */
    public BannerListV2Bean(String imgSource) {
        this.imgSource = imgSource;
    }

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
