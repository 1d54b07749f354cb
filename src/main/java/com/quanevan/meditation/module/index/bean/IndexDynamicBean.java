/*
 * Mutable holder for one dynamic entry on the index: its text, optional audio, picture list,
 * author fields and an attached comment object, read and written only through plain getters and
 * setters. No method validates or copies anything, so every field keeps its Java default (0 or
 * null) until a setter runs, and objects handed in are stored as the same reference.
 */
package com.quanevan.meditation.module.index.bean;

import java.util.List;

public class IndexDynamicBean {
    /**
     * anonymous, gender and isMentorAnchor are raw ints; the class attaches no meaning or range to
     * their values.
     */
    private int anonymous;
    private int audioLength;
    private String audioUrl;
    private CommentBean comment;
    private String content;
    private int gender;
    private int id;
    private int isMentorAnchor;
    private String nickname;
    private String photoUrl;
    /**
     * setPictureList and getPictureList both pass the same list reference through, so changing a
     * list a caller got back also changes this bean; it is null until set.
     */
    private List<String> pictureList;
    private String title;
    /**
     * userId is a long while id is an int, so one cannot be stored in the other without a
     * narrowing cast.
     */
    private long userId;

    public int getAnonymous() {
        return anonymous;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public CommentBean getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
