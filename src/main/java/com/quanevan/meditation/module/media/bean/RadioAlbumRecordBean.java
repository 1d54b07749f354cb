/*
 * Holds one record entry of a radio album, as carried in RadioAlbumDetailBean's radioList: ids for
 * the record, its program and its anchor user, display strings and URLs, counters, and time
 * values. Each field has a bare getter and setter with no checks, so unset strings are null and
 * unset numbers are 0. Several values come in pairs of a number and a string that are stored
 * separately and never cross-checked.
 */
package com.quanevan.meditation.module.media.bean;

public class RadioAlbumRecordBean {
    /**
     * A long, wider than the int id and programId below; ids of that size cannot be moved into
     * those int fields without loss.
     */
    private long anchorUserId;
    private int count;
    /**
     * Numeric creation time kept alongside createdStr; the setters update each on its own, so
     * changing one leaves the other as it was.
     */
    private long createdAt;
    private String createdStr;
    private String description;
    /**
     * An int flag, not a boolean; praiseCount is a separate counter, and nothing keeps the two
     * consistent.
     */
    private int hasPraised;
    private int id;
    private String nickname;
    private String photoUrl;
    private int playTimes;
    private int praiseCount;
    private int programId;
    private String programName;
    private String programPhotoUrl;
    private int scanTimes;
    /**
     * Numeric length, paired with the string timeLong; as with the creation fields, each is set
     * independently and either may be left unset.
     */
    private long timeLength;
    private String timeLong;
    private String title;
    /**
     * Stored exactly as given; no format check happens here, so a null or empty value reaches
     * whatever reads it.
     */
    private String url;

    public long getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(long anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public int getScanTimes() {
        return scanTimes;
    }

    public void setScanTimes(int scanTimes) {
        this.scanTimes = scanTimes;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
