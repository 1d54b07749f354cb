/*
 * Holds one comment on a radio program episode behind read-only getters; no setter or constructor
 * assigns the fields, so they are filled from outside this class.
 */
package com.quanevan.meditation.module.media.bean;

/**
 * 节目单集（电台）的一条评论
 */
public class AlbumRecordCommentBean {
    private long id;
    private long userId;
    private String nickname;
    private String photoUrl;
    private String content;
    /**
     * The creation time is kept as text and returned unchanged; nothing here parses it.
     */
    private String createdStr;

    public long getId() {
        return id;
    }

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

    public String getCreatedStr() {
        return createdStr;
    }
}
