/*
 * Holds the fields of one push notification's custom content and orders such items by their time
 * field. Instances come either from the full-argument constructor, which fills every field, or
 * from the no-argument constructor followed by setters. compareTo sorts ascending by time and
 * breaks ties on title and content, so a sorted collection of these puts the smallest time first.
 */
package com.quanevan.meditation.module.bean;

import androidx.annotation.NonNull;

public class PushCustomContentBean implements Comparable<PushCustomContentBean> {
    private int accountType;
    private long commentId;
    private String content;
    private long createdAt;
    private String data;
    private String detailUrl;
    private long dynamicId;
    private long id;
    private long masterId;
    private int mentorUserId;
    private String nickname;
    private String noticeCount;
    private String number;
    private String signCount;
    private long time;

    private long userId;
    private String title;
    private int type;
    /**
     * A boxed Long, so it is the only id here that can be null; the constructor also takes it as a
     * Long.
     */
    private Long uniqueId;
    private long updatedAt;

    /**
     * The coupon strings default to "0" only when the no-argument constructor is used. The full
     * constructor overwrites them with whatever is passed, including null.
     */
    private String pourCoupon="0";
    private String heartCoupon="0";

    /**
     * The argument order differs from the field order, and many neighbouring parameters share a
     * type (long ids, String counts), so swapped arguments still compile. Match arguments to
     * parameters by position.
     */
    public PushCustomContentBean(Long uniqueId,long masterId, int type, String title, String content, long time, long createdAt, long updatedAt, String nickname,
                                 int accountType, long userId, String number, long id, int mentorUserId, long dynamicId,
                                 long commentId, String noticeCount, String signCount, String data, String detailUrl,String pourCoupon,String heartCoupon) {
        this.uniqueId = uniqueId;
        this.masterId = masterId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.time = time;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.nickname = nickname;
        this.accountType = accountType;
        this.userId = userId;
        this.number = number;
        this.id = id;
        this.mentorUserId = mentorUserId;
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.noticeCount = noticeCount;
        this.signCount = signCount;
        this.data = data;
        this.detailUrl = detailUrl;
        this.pourCoupon = pourCoupon;
        this.heartCoupon = heartCoupon;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getData() {
        return data;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public String getHeartCoupon() {
        return heartCoupon;
    }

    public long getId() {
        return id;
    }

    public long getMasterId() {
        return masterId;
    }

    public int getMentorUserId() {
        return mentorUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoticeCount() {
        return noticeCount;
    }

    public String getNumber() {
        return number;
    }

    public String getPourCoupon() {
        return pourCoupon;
    }

    public String getSignCount() {
        return signCount;
    }

    public long getTime() {
        return createdAt;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setHeartCoupon(String heartCoupon) {
        this.heartCoupon = heartCoupon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public void setMentorUserId(int mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPourCoupon(String pourCoupon) {
        this.pourCoupon = pourCoupon;
    }

    public void setSignCount(String SignCount) {
        this.signCount = SignCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Orders by the time field, which comes from the constructor's time argument or from setTime.
     * For example, times 5 and 7 return -1 for the first item; with equal times the tie-break
     * below decides.
     */
    @Override
    public int compareTo(@NonNull PushCustomContentBean o) {
        if (this.time > o.time) {
            return 1;
        }
        if (this.time < o.time) {
            return -1;
        }
        // The tie-break concatenates title and content, and a null in either is concatenated as
        // the text "null". For example, title "Ab" with content "c" and title "A" with content
        // "bc" both form "Abc" and compare as 0, so a TreeSet or TreeMap would keep only one of
        // them.
        return (this.title + this.content).compareTo(o.title + o.content);
    }

    /**
     * Overloads setId(int); both store into the long id, and a call with an int argument binds to
     * the int version.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Leaves numbers at 0, uniqueId and the other strings at null, and both coupon strings at "0";
     * the setters fill in the rest.
     */
    public PushCustomContentBean() {
    }
}
