/*
 * Holds one customer-voice entry: evaluationContent text, goodNumber, an orderIndex, a nickname
 * and a photoUrl. The mentor appears twice, as the string mentorId and as a nested MentorsV2Bean
 * object. All fields are set and read through plain accessors, and nothing here checks that the
 * two mentor fields agree.
 */
package com.quanevan.meditation.module.index.bean;

/**
 * 客户声音
 */
public class CustomerSayBean {
    /**
     * createdAt : 1632890647000
     * evaluationContent : <p>讲了人生所遇如何面对和发生什么</p>
     * goodNumber : 0
     * mentorId : 1957
     * orderIndex : 1
     */

    private long createdAt;
    /**
     * The sample above carries HTML paragraph tags inside this string, so showing it as plain text
     * would show the tags as well.
     */
    private String evaluationContent;
    /**
     * Kept as a String although the sample value is 0; callers that need a number must parse it.
     */
    private String goodNumber;
    private MentorsV2Bean mentor;
    private String mentorId;
    private String nickname;
    private int orderIndex;
    private String photoUrl;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public MentorsV2Bean getMentor() {
        return mentor;
    }

    public String getMentorId() {
        return mentorId;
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

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public void setMentor(MentorsV2Bean mentor) {
        this.mentor = mentor;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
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
}
