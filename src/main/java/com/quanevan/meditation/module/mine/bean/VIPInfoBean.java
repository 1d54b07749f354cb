/*
 * Holds membership data: a boolean member flag, a config id, two long times, a number string and
 * two doubles for price and pouroutDiscount. Every member is a plain getter or setter, and no
 * value here is computed from another.
 */
package com.quanevan.meditation.module.mine.bean;

public class VIPInfoBean {

    /**
     * The field is named isMember, but its accessors are isMember() and setMember(), so bean-style
     * tools see the property as member rather than isMember.
     */
    private boolean isMember;
    private String memberConfigId;
    /**
     * memberEndTime and memberValidTime are separate longs, each 0 until set; neither is derived
     * from the other here.
     */
    private long memberEndTime;
    private long memberValidTime;
    private String number;
    /**
     * pouroutDiscount is only stored; no price in this class is reduced by it, so callers apply it
     * themselves.
     */
    private double pouroutDiscount;
    private double price;

    public String getMemberConfigId() {
        return memberConfigId;
    }

    public long getMemberEndTime() {
        return memberEndTime;
    }

    public long getMemberValidTime() {
        return memberValidTime;
    }

    public String getNumber() {
        return number;
    }

    public double getPouroutDiscount() {
        return pouroutDiscount;
    }

    public double getPrice() {
        return price;
    }

    public boolean isMember() {
        return isMember;
    }

    /**
     * Writes the isMember field; the parameter name member follows the boolean property naming.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberConfigId(String memberConfigId) {
        this.memberConfigId = memberConfigId;
    }

    public void setMemberEndTime(long memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public void setMemberValidTime(long memberValidTime) {
        this.memberValidTime = memberValidTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPouroutDiscount(double pouroutDiscount) {
        this.pouroutDiscount = pouroutDiscount;
    }

    public void setPrice(double price) {
        this.price = price;
    }


}
