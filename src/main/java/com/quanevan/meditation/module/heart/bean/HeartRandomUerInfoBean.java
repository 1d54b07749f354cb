package com.quanevan.meditation.module.heart.bean;

/**
 * The random nickname and avatar a user takes on to pour out in a heart room.
 */
public class HeartRandomUerInfoBean {

    private String nickname;
    private String photoUrl;

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
