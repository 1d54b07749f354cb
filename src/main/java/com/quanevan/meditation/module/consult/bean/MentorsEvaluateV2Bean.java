/*
 * Holds one evaluation record with its score and an optional follow-up comment. It has only
 * getters and setters, with no checks or derived values, so strings stay null and numbers stay 0
 * until set.
 */
package com.quanevan.meditation.module.consult.bean;

public class MentorsEvaluateV2Bean {
    /**
     * Paired with afterCommentCreatedAt; the two are set independently and nothing keeps them
     * consistent.
     */
    private String afterComment;
    private long afterCommentCreatedAt;
    private long createdAt;
    private String evaluationContent;
    /**
     * id and evaluateId are separate long fields; neither is derived from the other.
     */
    private long id;
    private String methodName;
    private long evaluateId;
    private String nickname;
    /**
     * Stored as given; no ordering is applied inside this class.
     */
    private int orderIndex;
    private String photoUrl;
    /**
     * Stored as a float exactly as set; no range is enforced.
     */
    private float score;

    public String getAfterComment() {
        return afterComment;
    }

    public long getAfterCommentCreatedAt() {
        return afterCommentCreatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getEvaluateId() {
        return evaluateId;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public long getId() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public float getScore() {
        return score;
    }

    public void setAfterComment(String afterComment) {
        this.afterComment = afterComment;
    }

    public void setAfterCommentCreatedAt(long afterCommentCreatedAt) {
        this.afterCommentCreatedAt = afterCommentCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEvaluateId(long evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

}
