/*
 * Read-only record of one step in a refund negotiation; it only exposes what it was given and does
 * no parsing.
 */
package com.quanevan.meditation.module.order.bean;

/**
 * One entry of a refund's negotiation history (consultation/refund-negotiation-history logList):
 * who acted, what they did and when.
 */
public class RefundHistoryItem {
    private long id;
    /**
     * userId identifies who acted, and nickname and photoUrl are kept alongside it as plain
     * strings rather than as a link to a user object.
     */
    private long userId;
    private String nickname;
    private String photoUrl;
    private String title;
    private String content;
    /**
     * createdAt stays in the server's text form; nothing here parses or formats it.
     */
    private String createdAt;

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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
