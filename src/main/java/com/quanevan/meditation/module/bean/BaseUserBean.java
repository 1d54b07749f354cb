/*
 * Carries basic account data for a user: an id, a nickname, an IM account and related strings,
 * member and mentor flags stored as ints, a needUpdateInfo boolean and a double discount. The
 * class has only field accessors and the implicit no-argument constructor, so unset numbers read
 * 0, the boolean reads false and strings read null.
 */
package com.quanevan.meditation.module.bean;

public class BaseUserBean {

    private long id;
    private String nickname;
    private String key;
    private String imAccount;
    private String urlSig;
    private int isMentorAnchor;

    private boolean needUpdateInfo;
    private String mobile;
    private int  isMember;

    /**
     * Stored as a double, so arithmetic on it uses binary floating point and may not round
     * exactly.
     */
    private double pouroutDiscount;

    public long getId() {
        return id;
    }

    public String getImAccount() {
        return imAccount;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public String getKey() {
        return key;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public double getPouroutDiscount() {
        return pouroutDiscount;
    }

    public String getUrlSig() {
        return urlSig;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as
     * needUpdateInfo.
     */
    public boolean isNeedUpdateInfo() {
        return needUpdateInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedUpdateInfo(boolean needUpdateInfo) {
        this.needUpdateInfo = needUpdateInfo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPouroutDiscount(double pouroutDiscount) {
        this.pouroutDiscount = pouroutDiscount;
    }

    public void setUrlSig(String urlSig) {
        this.urlSig = urlSig;
    }
}
