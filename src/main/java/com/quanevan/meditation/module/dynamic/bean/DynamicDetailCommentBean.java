/*
 * Holds one comment on a dynamic, plus the fields of the item it quotes, and answers whether
 * either of them carries a given audio address. Getters and setters store values as given;
 * hasAudioUrl is the only logic, reading type with content and quoteType with quoteContent.
 */
package com.quanevan.meditation.module.dynamic.bean;

import com.quanevan.meditation.module.index.bean.CommentBean;

import app.util.EmptyUtils;

public class DynamicDetailCommentBean {

    private int anonymous;
    private int audioLength;
    /**
     * A nested CommentBean kept beside the flat quote fields; the bean does not keep the two in
     * step.
     */
    private CommentBean comment;
    /**
     * commentId and id are separate longs; neither is derived from the other.
     */
    private long commentId;
    private String content;
    private String createdAt;
    private String createdAtStr;
    private int gender;
    private boolean hasLike;
    private long id;
    private String imAccount;
    private int isMentorAnchor;
    private int likeCount;
    private String nickname;
    private String photoUrl;
    /**
     * The quote fields describe the quoted item; hasAudioUrl treats quoteContent as an audio
     * address only when quoteType is 1.
     */
    private int quoteAudioLength;
    private String quoteContent;
    private int quoteIsMentorAnchor;
    private String quoteNickname;
    private int quoteType;
    private String timeStr;
    /**
     * When type is 1, hasAudioUrl compares content with the argument; any other value makes it
     * skip content.
     */
    private int type;
    private long userId;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public long getCommentId() {
        return commentId;
    }

    /**
     * Takes an int, which is widened into the long field, so only values in int range can be set
     * through it.
     */
    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getQuoteAudioLength() {
        return quoteAudioLength;
    }

    public void setQuoteAudioLength(int quoteAudioLength) {
        this.quoteAudioLength = quoteAudioLength;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public int getQuoteIsMentorAnchor() {
        return quoteIsMentorAnchor;
    }

    public void setQuoteIsMentorAnchor(int quoteIsMentorAnchor) {
        this.quoteIsMentorAnchor = quoteIsMentorAnchor;
    }

    public String getQuoteNickname() {
        return quoteNickname;
    }

    public void setQuoteNickname(String quoteNickname) {
        this.quoteNickname = quoteNickname;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 是否是含有音频地址
     */
    public boolean hasAudioUrl(String audioUrl) {
        // An argument that EmptyUtils.isNullOrEmpty flags yields false before any field is read.
        if (EmptyUtils.isNullOrEmpty(audioUrl)) {
            return false;
        }
        // equals is called on content, so content must be non-null whenever type is 1; the
        // argument is already known to be non-empty here.
        if (getType() == 1 && getContent().equals(audioUrl)) {
            return true;
        }
        // Checked only when the first test fails. Example: type 0, quoteType 1, with quoteContent
        // and the argument both "x", skips the first check and returns true here; with type 1 and
        // content "x", the method returns true before reaching this line.
        if (getQuoteType() == 1 && getQuoteContent().equals(audioUrl)) {
            return true;
        }
        // Reached when neither type is 1 with a matching string, for example with type 2 and
        // quoteType 0.
        return false;
    }
}
