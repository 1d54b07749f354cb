/*
 * Holds one mentor-facing record as plain fields: profile text and media links, counters, a score,
 * several int-coded status flags, two identifiers and three pourout values. Each field has one
 * getter and one setter with no checks, conversion or logic, so a value reads back exactly as last
 * set. An unset field reads as Java's default: null for strings, 0 for numbers and flags, false
 * for the boolean.
 */
package com.quanevan.meditation.module.bean;

public class UserTalkToMentorConfig {

    private String name;//导师名字
    private String photoUrl; //导师头像
    private String audioIntroduceUrl; //音频介绍
    private String cname;
    private String motto;//格言
    /**
     * Score is a double, so it keeps fractions such as 4.5. It reads 0.0 until set, and callers
     * cannot tell that apart from a real zero score.
     */
    private double score;//评分
    private int scanAmount;//浏览量
    private int fans;//粉丝数
    private int receptionCount;//接待用户数
    private int goodNumber;
    private int gender;//性别
    private String addr;//地址
    /**
     * The int-coded flags from here down are stored as given, with no allowed set of values
     * enforced, and an unset flag reads 0.
     */
    private int hasOrder;//是否有订单
    private int hasFollowed;//是否关注
    private int remainChatCount;//剩余私信次数
    private int consultService;//咨询服务开通情况
    private int consultationSwitch;//图文咨询开关
    private int phoneStatus;//电话咨询状态
    /**
     * The mentor's id is a String while userId below is a long; the two are separate fields and
     * nothing here keeps them in step.
     */
    private String mentorId; //ID
    private String account;// 账号

    /**
     * Its accessors are isDay() and setDay(boolean), so bean-style tools see it as a property
     * named day, not isDay.
     */
    private boolean isDay;

    private int online;//是否在线

    /**
     * A long that reads 0 until set, independent of mentorId and account.
     */
    private long userId;

    private int pouroutSwitch;//倾诉开关
    /**
     * The price is kept as a String, not a number, so any arithmetic on it needs parsing by the
     * caller; the text is returned unchanged.
     */
    private String pouroutPrice;//倾诉价格
    private int pouroutService;//是否开通倾诉服务

    public String getAccount() {
        return account;
    }

    public String getAddr() {
        return addr;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public String getCname() {
        return cname;
    }

    public int getConsultService() {
        return consultService;
    }

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public int getFans() {
        return fans;
    }

    public int getGender() {
        return gender;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public int getHasFollowed() {
        return hasFollowed;
    }

    public int getHasOrder() {
        return hasOrder;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getMotto() {
        return motto;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getReceptionCount() {
        return receptionCount;
    }

    public int getRemainChatCount() {
        return remainChatCount;
    }

    public int getScanAmount() {
        return scanAmount;
    }

    public double getScore() {
        return score;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isDay() {
        return isDay;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConsultService(int consultService) {
        this.consultService = consultService;
    }

    public void setConsultationSwitch(int consultationSwitch) {
        this.consultationSwitch = consultationSwitch;
    }

    public void setDay(boolean day) {
        isDay = day;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public void setHasFollowed(int hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    public void setHasOrder(int hasOrder) {
        this.hasOrder = hasOrder;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReceptionCount(int receptionCount) {
        this.receptionCount = receptionCount;
    }

    public void setRemainChatCount(int remainChatCount) {
        this.remainChatCount = remainChatCount;
    }

    public void setScanAmount(int scanAmount) {
        this.scanAmount = scanAmount;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The three pourout accessors follow the same plain get/set pattern and do not check each
     * other, so a price can be set while the service or switch still reads 0.
     */
    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public String getPouroutPrice() {
        return pouroutPrice;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public void setPouroutPrice(String pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }
}
