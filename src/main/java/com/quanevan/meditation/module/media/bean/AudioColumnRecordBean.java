/*
 * Plain data holder for one audio-column course record, with its topic, author and like flag.
 * MediaExtraJsonBean.transform copies it into the common media form.
 */
package com.quanevan.meditation.module.media.bean;

public class AudioColumnRecordBean {

    /**
     * Copied into mediaUrl of the converted MediaExtraJsonBean, not into its audioUrl.
     */
    private String audioUrl;

    private String courseCover;

    /**
     * Becomes the media id in MediaExtraJsonBean.transform, widened to long, while topicId becomes
     * the parent id.
     */
    private int courseId;
    private String courseTitle;

    /**
     * MediaExtraJsonBean.transform does not copy this flag, so the like state is absent from the
     * converted form.
     */
    private boolean like;

    private String nickname;

    /**
     * Copied unchanged into the media length by MediaExtraJsonBean.transform.
     */
    private long timelength;

    /**
     * Copied into parentImageUrl, while courseCover fills imageUrl.
     */
    private String topicCover;

    private int topicId;

    private String topicTitle;

    /**
     * Becomes the media's author user id, and nickname becomes its author name.
     */
    private long userId;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTimelength() {
        return timelength;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLike() {
        return like;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTimelength(long timelength) {
        this.timelength = timelength;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
