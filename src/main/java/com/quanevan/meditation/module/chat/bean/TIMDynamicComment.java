/*
 * Four read-only values with no setters: a long dynamicId and strings for the nickname, the
 * comment content and dynamicContent.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * IM custom message telling of a comment on a dynamic: which dynamic, who commented and what.
 */
public class TIMDynamicComment {
    private long dynamicId;
    private String nickname;
    private String content;
    private String dynamicContent;

    public long getDynamicId() {
        return dynamicId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }
}
