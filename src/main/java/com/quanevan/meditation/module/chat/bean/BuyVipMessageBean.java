/*
 * Mutable holder with one getter and one setter per field. Nothing is validated or derived, so
 * every value is exactly what was last set.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * 购买VIP会员 自定义消息bean
 */
public class BuyVipMessageBean {
    /**
     * cmd and payWay are plain ints; no code here maps them to meanings, and unset they read as 0.
     */
    private int cmd;
    private String couponId;
    /**
     * discountMoney is a binary double, so an amount like 0.1 is held only approximately.
     */
    private double discountMoney;
    private String memberConfigId;
    private int payWay;
    private String url;

    public int getCmd() {
        return cmd;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public String getMemberConfigId() {
        return memberConfigId;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getUrl() {
        return url;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setMemberConfigId(String memberConfigId) {
        this.memberConfigId = memberConfigId;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
