/*
 * Holds one comment on a single episode of an audio column; the fields are only readable here.
 */
package com.quanevan.meditation.module.media.bean;

/**
 * 音频专栏单集的一条评论
 */
public class AudioColumnRecordCommentBean {
    private long userId;
    private String nickname;
    private String photoUrl;
    private String content;
    /**
     * The creation time is a String returned as stored, with no parsing.
     */
    private String createdAt;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
