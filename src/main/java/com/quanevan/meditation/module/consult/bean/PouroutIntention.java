/*
 * Holds one intention record as plain values: string ids, begin and end values, a maximum sign-up
 * count, price and money strings, countdowns and a status. Every member is a getter or setter with
 * no checks or conversions, so reading a field returns exactly what was last set. Nothing links
 * related fields such as intentionBegin and intentionEnd.
 */
package com.quanevan.meditation.module.consult.bean;

public class PouroutIntention {

    /**
     * id, userId, consultationId, createId and couponId are Strings, so comparisons must use
     * equals rather than ==.
     */
    private String id;
    private String userId;
    private int source;
    private int type;
    /**
     * Stored as a long while createTm and updateTm are Strings, so comparing the two kinds of time
     * field requires converting one of them first.
     */
    private long intentionBegin;
    /**
     * Set independently of intentionBegin; the class does not order the two.
     */
    private long intentionEnd;
    /**
     * Kept apart from signCount; nothing here compares the two or stops signCount from going past
     * this value.
     */
    private int intentionMaximumSignup;
    private int freeTime;
    private String consultationId;
    private String createId;
    private String createTm;
    private String updateTm;
    /**
     * A plain int with no increment logic here; it changes only through setVersion.
     */
    private int version;
    private String classify;
    private String couponId;
    /**
     * price and money are Strings, so any arithmetic on them needs parsing by the caller, and
     * either may be null.
     */
    private String price;
    private String money;
    private int intentionStatus;
    /**
     * Separate from PourOutBean.signCount; the two are not kept in step.
     */
    private int signCount;
    /**
     * countdown and mentorCountdown are separate ints; this class does not decrement either, so
     * they change only through their setters.
     */
    private int countdown;
    private int mentorCountdown;
    private int invalidOrderCount;
    private int mentorSex;
    private String userNickname;


    public String getClassify() {
        return classify;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateTm() {
        return createTm;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getId() {
        return id;
    }

    public long getIntentionBegin() {
        return intentionBegin;
    }

    public long getIntentionEnd() {
        return intentionEnd;
    }

    public int getIntentionMaximumSignup() {
        return intentionMaximumSignup;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public int getInvalidOrderCount() {
        return invalidOrderCount;
    }

    public int getMentorCountdown() {
        return mentorCountdown;
    }

    public int getMentorSex() {
        return mentorSex;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTm() {
        return updateTm;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getVersion() {
        return version;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntentionBegin(long intentionBegin) {
        this.intentionBegin = intentionBegin;
    }

    public void setIntentionEnd(long intentionEnd) {
        this.intentionEnd = intentionEnd;
    }

    public void setIntentionMaximumSignup(int intentionMaximumSignup) {
        this.intentionMaximumSignup = intentionMaximumSignup;
    }

    public void setIntentionStatus(int intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public void setInvalidOrderCount(int invalidOrderCount) {
        this.invalidOrderCount = invalidOrderCount;
    }

    public void setMentorCountdown(int mentorCountdown) {
        this.mentorCountdown = mentorCountdown;
    }

    public void setMentorSex(int mentorSex) {
        this.mentorSex = mentorSex;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTm(String updateTm) {
        this.updateTm = updateTm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
