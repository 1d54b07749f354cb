/*
 * Extends EvlaZaHouse with display fields. The live page reads cmd, user and status from the
 * parent class and shows content through MessageStrategy.
 */
package com.quanevan.meditation.module.heart.bean;

/**
 * A line of the room's message list and the chat message the room's users send to the room's
 * group (EvlaZaHouse.heartChatMessage builds it): the sender's avatar, time level and the text.
 */
public class HeartPourLiveMessageBean extends EvlaZaHouse {

    /**
     * userHeader and userStatus are carried with the line, but the live page's list shows only the
     * nickname and content.
     */
    private String userHeader;
    private int userStatus;
    private String content;

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
