/*
 * Flat holder for one radio program item on the index, carrying ids, counters, timestamps, a
 * title, an author nickname and photo, and a media URL. All state moves through paired getters and
 * setters that store values unchanged; nothing is computed, checked or shared, so unset fields
 * read 0 or null.
 */
package com.quanevan.meditation.module.index.bean;

public class IndexRadioBean {
    /**
     * anchorId, programId and id are separate identifiers; the class never relates one to another.
     */
    private int anchorId;
    /**
     * auditStatus, isCharge, showDesc and status are plain ints whose values the class passes
     * through without interpreting them.
     */
    private int auditStatus;
    /**
     * Counters such as commentAmount, downloads, liveNumber and playTimes are ints, so a count
     * above 2147483647 cannot be held here without overflowing in whatever code sets it.
     */
    private int commentAmount;
    /**
     * createdAt, updatedAt and timeLength are longs; the class fixes no unit for them, so callers
     * must agree on one when setting and reading.
     */
    private long createdAt;
    private int downloads;
    private int id;
    private int isCharge;
    private int liveNumber;
    private String nickname;
    private int number;
    private String photoUrl;
    private int playTimes;
    private int programId;
    private int showDesc;
    private int status;
    private long timeLength;
    private String title;
    private long updatedAt;
    /**
     * url is stored as given and is null when never set; the class does not check its format.
     */
    private String url;

    public int getAnchorId() {
        return anchorId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getId() {
        return id;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getLiveNumber() {
        return liveNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNumber() {
        return number;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getProgramId() {
        return programId;
    }

    public int getShowDesc() {
        return showDesc;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public void setLiveNumber(int liveNumber) {
        this.liveNumber = liveNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setShowDesc(int showDesc) {
        this.showDesc = showDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
