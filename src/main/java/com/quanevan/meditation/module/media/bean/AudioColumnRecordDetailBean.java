/*
 * Plain data holder for one audio-column record's full detail: identifiers, counters, price,
 * timestamps, media and image URLs, an embedded comment list, and related topics described by the
 * nested TopicListBean. Each member is a stored field with a getter and setter, and none of them
 * validates or derives anything. The list getters and setters therefore share the list reference
 * with the caller.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

public class AudioColumnRecordDetailBean {

    /**
     * id, userId and categoryId are int here, while TopicListBean and AudioColumnRecordBean hold
     * userId as long. Moving a value from those classes into this one needs a cast from long to
     * int.
     */
    private int id;
    private int userId;
    private int categoryId;
    /**
     * Independent of commentList; nothing keeps it equal to the list's size.
     */
    private int commentCount;

    /**
     * Stored as an int rather than a boolean like AudioColumnRecordBean's like flag, and passed
     * through as received.
     */
    private int hasLiked;

    private int recommend;

    private int likeAmount;

    private int playTimes;

    private int sortOrder;

    private int status;

    /**
     * An int, unlike the long timelength of AudioColumnRecordBean.
     */
    private int timeLength;

    private int topicId;

    private int type;

    /**
     * A double, so amounts such as 0.1 are held as binary approximations.
     */
    private double price;

    /**
     * Both timestamps are long, while DownloadRecordEntry keeps createdAt as a String.
     */
    private long createdAt;
    private long updatedAt;
    private String audioUrl;

    private String coverUrl;

    private String description;

    private String photoUrl;

    private String title;

    /**
     * Same element type as the list in AudioColumnRecordCommentListBean, so either list fits code
     * that takes a List<AudioColumnRecordCommentBean>.
     */
    private List<AudioColumnRecordCommentBean> commentList;

    /**
     * Related topics, each entry being a TopicListBean defined below.
     */
    private List<TopicListBean> topicList;

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the stored reference, which is null if the list was never set.
     */
    public List<AudioColumnRecordCommentBean> getCommentList() {
        return commentList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getHasLiked() {
        return hasLiked;
    }

    public int getId() {
        return id;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public double getPrice() {
        return price;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public int getType() {
        return type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Stores the given list as is, so later changes the caller makes to it show through
     * getCommentList.
     */
    public void setCommentList(List<AudioColumnRecordCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasLiked(int hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Keeps the caller's list reference, and stores null unchanged.
     */
    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Static nested holder for one related topic. Because it is static, it needs no enclosing
     * detail instance and can be created on its own.
     */
    public static class TopicListBean {

        /**
         * courseAmount and subcribeAmount are stored counts; nothing here derives them from other
         * data.
         */
        private int courseAmount;
        private String cover;
        private int id;
        private String name;
        private int subcribeAmount;
        private String title;
        /**
         * userId is long here, unlike the int userId of the enclosing class.
         */
        private long userId;

        public int getCourseAmount() {
            return courseAmount;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSubcribeAmount() {
            return subcribeAmount;
        }

        public String getTitle() {
            return title;
        }

        public long getUserId() {
            return userId;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubcribeAmount(int subcribeAmount) {
            this.subcribeAmount = subcribeAmount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

}
