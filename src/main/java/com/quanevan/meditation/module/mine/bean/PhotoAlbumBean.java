/*
 * Describes one album photo as int ids (amId, id), a URL, remarks, an int sortOrder and two long
 * timestamps, each with a plain getter and setter.
 */
package com.quanevan.meditation.module.mine.bean;

public class PhotoAlbumBean {
    /**
     * amId and id are separate ints; nothing here links one to the other.
     */
    private int amId;
    /**
     * createdAt and updatedAt are longs, so values beyond int range fit; each reads 0 until set.
     */
    private long createdAt;
    private int id;
    private String remarks;
    /**
     * sortOrder is only stored; no sorting happens in this class, so callers must order photos by
     * it themselves.
     */
    private int sortOrder;
    private long updatedAt;
    private String url;

    public int getAmId() {
        return amId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setAmId(int amId) {
        this.amId = amId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
