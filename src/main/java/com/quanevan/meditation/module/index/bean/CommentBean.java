/*
 * Holds one course comment as plain fields read and written through accessors: content and
 * nickname strings, a long id and userId, and int audioLength, type and isMentorAnchor.
 */
package com.quanevan.meditation.module.index.bean;

/**
 * 课程模块 评论实体类
 */
public class CommentBean {
    /**
     * audioLength : 2
     * content : 6
     * id : 1
     * isMentorAnchor : 2
     * type : 2
     * userId : 567
     */

    private int audioLength;
    private String content;
    private long id;
    private int isMentorAnchor;
    /**
     * nickname is missing from the sample list above; it stays null until setNickname runs.
     */
    private String nickname;
    private int type;
    private long userId;

    public int getAudioLength() {
        return audioLength;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes an int, which Java widens into the long id field, so this setter accepts values only
     * up to 2147483647 while getId returns a long.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
