/*
 * Holds the values describing one dynamic's detail: text, audio, pictures, topics, share data,
 * counts and warm entries, alongside user fields. Each field has a plain getter and setter with no
 * checks, so every list and string except sharePhoto is null until set.
 */
package com.quanevan.meditation.module.dynamic.bean;

import java.util.List;

public class DynamicDetailBean {
    /**
     * Kept as an int, not a boolean, and the bean does not define which values mean what; the same
     * holds for gender and isMentorAnchor.
     */
    private int anonymous;
    /**
     * audioLength and audioUrl are stored independently, so one may be set without the other.
     */
    private int audioLength;
    private String audioUrl;
    private int commentsNum;
    private String content;
    private int gender;
    /**
     * hasWarm is a boolean, so its getter is isHasWarm rather than getHasWarm.
     */
    private boolean hasWarm;
    private int isMentorAnchor;
    private String nickname;
    private String photoUrl;
    /**
     * Picture addresses as strings; the list may be null or empty, and the bean checks neither
     * case.
     */
    private List<String> pictureList;
    private int readNum;
    private String shareUrl;
    private String timeStr;
    private String title;
    private List<TopicBean> topics;
    private int userId;
    /**
     * warmList and warms share the element type but are separate fields; setting one leaves the
     * other unchanged.
     */
    private List<DynamicWarmItemBean> warmList;
    /**
     * warmNum is stored as given and is not derived from the size of either warm list; the same
     * holds for commentsNum and readNum.
     */
    private int warmNum;
    private List<DynamicWarmItemBean> warms;
    /**
     * The only field with a starting value: getSharePhoto returns an empty string rather than null
     * until a setter call replaces it, and setSharePhoto(null) makes it null.
     */
    private String sharePhoto = "";

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isHasWarm() {
        return hasWarm;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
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

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<DynamicWarmItemBean> getWarmList() {
        return warmList;
    }

    public void setWarmList(List<DynamicWarmItemBean> warmList) {
        this.warmList = warmList;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }
}
