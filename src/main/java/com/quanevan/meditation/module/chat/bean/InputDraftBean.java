/*
 * Stores a text draft tied to a user id, with an int flag kept beside it; values are kept as given
 * and draft is null until set.
 */
package com.quanevan.meditation.module.chat.bean;

public class InputDraftBean {

    private long userId;
    private int isMentorAnchor;
    private String draft;

    public String getDraft() {
        return draft;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public long getUserId() {
        return userId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
