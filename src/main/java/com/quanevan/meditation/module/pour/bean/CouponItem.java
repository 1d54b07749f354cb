/*
 * Read-only view of one coupon as received, except for the check flag, which can only be written
 * through setCheck and has no getter here.
 */
package com.quanevan.meditation.module.pour.bean;

/**
 * 体验券：type 1 即时倾诉、3 心窝倾诉；status 0 可用、1 已使用，其它为已过期；time 为可抵扣的分钟数，
 * dueTime 为到期时间（毫秒）；count 为待领取的张数
 */
public class CouponItem {
    /**
     * id is a string; GetCouponDialog2 joins these ids with commas to claim several coupons in one
     * request.
     */
    private String id;
    private int type;
    private int count;
    private String couponTitle;
    private String remark;
    private long dueTime;
    private int time;
    private int status;
    private boolean check;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getRemark() {
        return remark;
    }

    public long getDueTime() {
        return dueTime;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
