/*
 * Read-only identity used while pouring out in a room: a numeric id, the nickname and the avatar
 * URL, with no setters, so values stay as first filled.
 */
package com.quanevan.meditation.module.heart.bean;

/**
 * The random nickname and avatar a user takes on to pour out in a heart room; its id is the codeId of the pour order.
 */
public class HeartRandomUerInfoBean {

    private long id;
    private String nickname;
    private String photoUrl;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
