/*
 * Holds one program item as nineteen plain fields read and written through accessors, with no
 * parceling or other logic. Ids, counters and status codes are ints, the two timestamps and
 * timeLength are longs, and text such as title, description, nickname, photoUrl and url is held as
 * strings. Every field starts at 0, 0L or null until its setter runs.
 */
package com.quanevan.meditation.module.index.bean;

public class GrowthStationV2Bean {

    /**
     * anchorId :
     * auditStatus : 3
     * createdAt : 1639044001000
     * description : 南懷瑾先生有一次闲谈,批話及其他一些作品,駁斥墮貧道有極深的评论他但作品推陈出新時提到墮
     * downloads : 358
     * id : 78
     * isCharge : 2
     * liveNumber : 16
     * nickname : 某某某
     * number : 15
     * photoUrl : 【听雨】現今人类不容忽视的矛盾是理智才智发达与爱才能不足之间的陷阱 这一句话在【首页】-【修行】-【成长驿站】-【冥想一刻】中播出
     * playTimes : 877
     * programId : 1
     * showDesc : 2
     * status : 0
     * timeLength : 73303
     * title : 名称
     * updatedAt : 1639044001000
     * url : 名称的链接哦
     */

    private int anchorId;
    private int auditStatus;
    /**
     * A sample value such as 1639044001000 is larger than the int maximum of 2147483647, so both
     * timestamps are longs.
     */
    private long createdAt;
    /**
     * Free text of any length; nothing here trims or limits it.
     */
    private String description;
    private int downloads;
    private int id;
    /**
     * isCharge, showDesc, auditStatus and status are int codes; the sample shows 2, 2, 3 and 0,
     * and this class gives them no meaning.
     */
    private int isCharge;
    private int liveNumber;
    private String nickname;
    private int number;
    private String photoUrl;
    /**
     * playTimes, downloads, liveNumber and number are plain ints; their setters accept any value,
     * including negatives, without a check.
     */
    private int playTimes;
    /**
     * FreeZoneBean in IndexDataBean also carries an int programId.
     */
    private int programId;
    private int showDesc;
    private int status;
    /**
     * timeLength is a long; the sample value 73303 would fit in an int, but the long type also
     * holds larger values.
     */
    private long timeLength;
    private String title;
    private long updatedAt;
    /**
     * url and photoUrl are plain strings, stored as given with no format check.
     */
    private String url;

    public int getAnchorId() {
        return anchorId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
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

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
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
