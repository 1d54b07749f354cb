/*
 * Models one full comment record of nineteen fields: ids, flags and counts as ints, two timestamps
 * as longs, and text such as content, nickname, title and jobTime as strings. An object is built
 * either all at once by the nineteen-argument constructor, or empty by the no-argument one and
 * then filled through setters. Both paths end with the same plain fields, and the getters return
 * them unchanged.
 */
package com.quanevan.meditation.module.index.bean;

/**
 * 课程模块 评论实体类
 */
public class CommentList {


    /**
     * photoUrl :
     * id: 13
     * dynamicId: 31
     * userId: 16
     * isTeacher: 1
     * audioLength: 0
     * content: 哈哈
     * type: 1
     * status: 1
     * redPacketsId: 0
     * commentId: 0
     * source: 1
     * sort: 0
     * createdAt: 1586855253000
     * updatedAt: 1586855253000
     * isMentorAnchor: 1
     * title: 主播
     * jobTime: 2019-12-12
     */

    private String photoUrl;
    private int id;
    private int dynamicId;
    /**
     * userId is an int here, while CommentBean keeps userId as a long.
     */
    private int userId;
    private int isTeacher;
    private int audioLength;
    private String content;
    private int type;
    private int status;
    private int redPacketsId;
    private int commentId;
    private int source;
    private int sort;
    /**
     * Kept as a long because a sample value like 1586855253000 is larger than the int maximum of
     * 2147483647.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * nickname is missing from the sample list above but is the sixteenth constructor argument.
     */
    private String nickname;
    private int isMentorAnchor;
    private String title;
    /**
     * Held as text; nothing here parses it into a date type.
     */
    private String jobTime;

    /**
     * Assigns each argument to the field of the same name. Fourteen of the parameters are int or
     * long, so swapping two neighbours, for example status and redPacketsId, still compiles but
     * silently stores the wrong values. Callers must follow the exact order: photoUrl, id,
     * dynamicId, userId, isTeacher, audioLength, content, type, status, redPacketsId, commentId,
     * source, sort, createdAt, updatedAt, nickname, isMentorAnchor, title, jobTime.
     */
    public CommentList(String photoUrl, int id, int dynamicId, int userId, int isTeacher, int audioLength, String content, int type, int status, int redPacketsId, int commentId, int source, int sort, long createdAt, long updatedAt, String nickname, int isMentorAnchor, String title, String jobTime) {
        this.photoUrl = photoUrl;
        this.id = id;
        this.dynamicId = dynamicId;
        this.userId = userId;
        this.isTeacher = isTeacher;
        this.audioLength = audioLength;
        this.content = content;
        this.type = type;
        this.status = status;
        this.redPacketsId = redPacketsId;
        this.commentId = commentId;
        this.source = source;
        this.sort = sort;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.nickname = nickname;
        this.isMentorAnchor = isMentorAnchor;
        this.title = title;
        this.jobTime = jobTime;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getId() {
        return id;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRedPacketsId() {
        return redPacketsId;
    }

    public int getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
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

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRedPacketsId(int redPacketsId) {
        this.redPacketsId = redPacketsId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Leaves every field at its default of 0, 0L or null, for callers that fill the object through
     * setters.
     */
    public CommentList() {

    }
}
