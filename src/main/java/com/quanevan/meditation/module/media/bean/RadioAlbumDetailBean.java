/*
 * Holds the data for one radio album: its id, title, cover photo, detail text, subscribe count and
 * flag, the owning user's id, nickname and photo, a list of classify strings, the album's record
 * entries and a nested share block. Every member is a private field with a plain getter and
 * setter, so nothing is validated, copied or defaulted beyond Java's field defaults. An unset list
 * or share therefore reads back as null and an unset number as 0, and callers must check both
 * before iterating or dereferencing.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

public class RadioAlbumDetailBean {
    private int id;
    private String title;
    private String photoUrl;
    private String detail;
    private int totalSubscribeCount;
    /**
     * Kept as an int rather than a boolean, so callers compare it against whatever numeric value
     * was stored; the setter accepts any int.
     */
    private int hasSubscribed;
    private String userPhotoUrl;
    private String nickname;
    private long userId;
    /**
     * Getter and setter pass this list reference through unchanged, so changes made through the
     * returned list are seen by every holder of this bean.
     */
    private List<String> classify;
    /**
     * Each entry is a RadioAlbumRecordBean; the list may be null or empty, and the order is
     * whatever the setter was given.
     */
    private List<RadioAlbumRecordBean> radioList;
    private ShareBean share;

    /**
     * Static nested class, so a ShareBean holds no reference to an outer album and can be built or
     * passed around on its own.
     */
    public static class ShareBean {
        private String link;
        private String picUrl;
        private String description;
        /**
         * An int like the album's own id, set independently; nothing ties it to any record's
         * programId.
         */
        private int programId;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getTotalSubscribeCount() {
        return totalSubscribeCount;
    }

    public void setTotalSubscribeCount(int totalSubscribeCount) {
        this.totalSubscribeCount = totalSubscribeCount;
    }

    public int getHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(int hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<String> getClassify() {
        return classify;
    }

    public void setClassify(List<String> classify) {
        this.classify = classify;
    }

    public List<RadioAlbumRecordBean> getRadioList() {
        return radioList;
    }

    public void setRadioList(List<RadioAlbumRecordBean> radioList) {
        this.radioList = radioList;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
