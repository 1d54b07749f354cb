/*
 * Holds one contact's avatar, numeric id, imAccount, nickname, username and online value. Every
 * field but username has both a getter and a setter. Username has only a getter, so it gets a
 * value only when something fills the field directly.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * 财务和客服: a support or finance contact, also the default customer service of getDefaultServer.
 */
public class CustomerBean {
    /**
     * avatar : string
     * id : 0
     * imAccount : string
     * nickname : string
     * online : 0
     */

    private String avatar;
    private int id;
    private String imAccount;
    private String nickname;
    /**
     * Not listed in the sample above; nickname and username are separate fields, and neither falls
     * back to the other.
     */
    private String username;
    /**
     * online is a plain int; no values are defined here.
     */
    private int online;

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public int getOnline() {
        return online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores any int as given; nothing here checks its range.
     */
    public void setOnline(int online) {
        this.online = online;
    }
}
