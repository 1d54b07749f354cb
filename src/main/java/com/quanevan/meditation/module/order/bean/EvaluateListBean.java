/*
 * Holds one evaluation entry attached to an order detail. It carries the reviewer's nickname and
 * photo, the text content, a score, a reply, a time string, a method id and an array of comment
 * texts. It is the element type of MentorServiceOrderDetailBean's evaluation list and has only
 * getters and setters.
 */
package com.quanevan.meditation.module.order.bean;

public class EvaluateListBean {

    /**
     * Null until set. The getter and setter pass the array itself, so any change made through one
     * reference is seen by every holder.
     */
    private String[] commentModelContents;
    private String content;
    private int methodId;
    private String nickname;
    private String photoUrl;
    private String reply;
    /**
     * A double, so fractional scores such as 4.5 are kept exactly as received.
     */
    private double score;
    private String time;

    public String[] getCommentModelContents() {
        return commentModelContents;
    }

    public String getContent() {
        return content;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getReply() {
        return reply;
    }

    public double getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setCommentModelContents(String[] commentModelContents) {
        this.commentModelContents = commentModelContents;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
