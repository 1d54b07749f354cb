/*
 * Holds the detail of a single radio record together with its program and its author: descriptive
 * text, photo and media URLs, ids, a praise flag and length, plus a list of short recommendation
 * entries. All fields are plain private values with matching getters and setters, and no method
 * validates, copies or derives anything. Compared with RadioAlbumRecordBean, the creation time
 * here is a String and the length a long, so code that moves data between the two types must
 * convert the time itself. The nested RecommendListBean entries carry only an id, a title, a
 * nickname and a photo each.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

public class RadioAlbumRecordDetailBean {
    private String description;
    /**
     * The field keeps its spelling; the getter and setter names follow it, so any code that maps
     * data onto this bean by property name must use the same spelling.
     */
    private String emotionaDepict;
    /**
     * An int rather than a boolean, set as given with no range check.
     */
    private int hasPraised;
    private String nickName;
    private int programId;
    private String programPhotoUrl;
    private String programTitle;
    /**
     * Held as text, unlike the long createdAt in RadioAlbumRecordBean; no parsing happens here.
     */
    private String radioCreatedAt;
    private int radioId;
    private String radioPhotoUrl;
    /**
     * A long, while radioId and programId are ints; only userId and this length use the wider
     * type.
     */
    private long radioTimeLength;
    private String radioTitle;
    private String radioUrl;
    private String shareUrl;
    private long userId;
    private String userPhotoUrl;
    /**
     * Reference returned and stored as is; it may be null when unset, so callers check before
     * looping.
     */
    private List<RecommendListBean> recommendList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmotionaDepict() {
        return emotionaDepict;
    }

    public void setEmotionaDepict(String emotionaDepict) {
        this.emotionaDepict = emotionaDepict;
    }

    public int getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getRadioCreatedAt() {
        return radioCreatedAt;
    }

    public void setRadioCreatedAt(String radioCreatedAt) {
        this.radioCreatedAt = radioCreatedAt;
    }

    public int getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public String getRadioPhotoUrl() {
        return radioPhotoUrl;
    }

    public void setRadioPhotoUrl(String radioPhotoUrl) {
        this.radioPhotoUrl = radioPhotoUrl;
    }

    public long getRadioTimeLength() {
        return radioTimeLength;
    }

    public void setRadioTimeLength(long radioTimeLength) {
        this.radioTimeLength = radioTimeLength;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Static nested type, so entries exist without any enclosing detail bean; each one holds a
     * radioId and title but none of the URLs or counters of a full record.
     */
    public static class RecommendListBean {
        private String nickName;
        private String photoUrl;
        private int radioId;
        private String title;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public int getRadioId() {
            return radioId;
        }

        public void setRadioId(int radioId) {
            this.radioId = radioId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
