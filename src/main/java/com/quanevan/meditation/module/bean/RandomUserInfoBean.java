/*
 * Read-only avatar image string and nickname; with no setters or constructor both stay null unless
 * something fills the fields directly.
 */
package com.quanevan.meditation.module.bean;

/**
 * A random avatar and nickname offered to a new user (user/user-info-tpls).
 */
public class RandomUserInfoBean {
    private String headImg;
    private String nickName;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
