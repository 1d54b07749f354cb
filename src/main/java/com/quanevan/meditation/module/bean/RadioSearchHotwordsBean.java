/*
 * Mutable data holder for one hotword record, with one getter and setter per field and no
 * validation or derived values. A keyword string sits beside integer counters and flags and two
 * long timestamps. Nothing in the class ties these fields together, so whoever fills the object
 * must keep them consistent.
 */
package com.quanevan.meditation.module.bean;

public class RadioSearchHotwordsBean {

    private int autoFront;
    private long createdAt;
    private int id;
    private String keywords;
    private int searchTimes;
    private int type;
    /**
     * The long fields are stored exactly as set and stay 0 until a setter or deserializer writes
     * them.
     */
    private long updatedAt;

    public int getAutoFront() {
        return autoFront;
    }

    public void setAutoFront(int autoFront) {
        this.autoFront = autoFront;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getSearchTimes() {
        return searchTimes;
    }

    public void setSearchTimes(int searchTimes) {
        this.searchTimes = searchTimes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
