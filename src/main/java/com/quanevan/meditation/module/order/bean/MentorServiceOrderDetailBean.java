/*
 * Carries the full detail of one mentor service order: prices, consultation counts and times,
 * coupon data, mentor and menu identity, status values, string timestamps, and nested lists of
 * appointment slots and evaluations. PayForOrderSuccessActivity reads menuId, menuTitle, number,
 * methodId, actualPrice, mentorUserId and mentorNickname from it. It uses them to fill the success
 * screen and to build the payment message for the mentor. There is no logic here; fields start at
 * Java's zero values except the two with explicit defaults.
 */
package com.quanevan.meditation.module.order.bean;

import java.util.List;

public class MentorServiceOrderDetailBean {

    /**
     * The amount the success screen formats for display and sends, as plain text, in the mentor
     * payment message.
     */
    private double actualPrice;
    private int consultCount;
    private int consultTotalTime;
    private double consultUnitPrice;
    private String couponId;
    private int couponLength;
    /**
     * Kept as raw strings, like dueTime and updatedAt; nothing here parses or checks them.
     */
    private String createdAt;
    private String dueTime;
    private int hasEvaluate;
    private long id;
    private int isMember;
    /**
     * A separate field from mentorUserId; the success screen addresses chat and payment messages
     * only through mentorUserId.
     */
    private long mentorId;
    private String mentorNickname;
    private String mentorPhotoUrl;
    private String menuCategory;
    /**
     * The success screen treats 0 as no menu item and hides the menu row.
     */
    private int menuId;
    private String menuTitle;
    private double menuUnitPrice;
    private double menuUnitSecond;
    /**
     * Turned into a display label by OrderUtils.getMethodLabel on the success screen.
     */
    private int methodId;
    /**
     * The order number shown as text, separate from the numeric id.
     */
    private String number;
    private String payWay;
    private double pouroutPrice;
    private int refundCount;
    private int remainCount;
    private int status;
    private int surplusSecond;
    private double totalPrice;
    private int type;
    private String updatedAt;

    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private List<BespeakTimeBean> appointmentList;
    private List<EvaluateListBean> evaluateList;

    /**
     * Defaults to -1 so that an unset id differs from 0. If the data never sets it, the chat
     * button and the payment message both target the encoded form of -1.
     */
    private long mentorUserId = -1;

    /**
     * Starts as an empty string, so getMentorTitle returns a non-null value unless null is set
     * explicitly.
     */
    private String mentorTitle = "";

    /**
     * No explicit default, so 0 when unset.
     */
    private int source;

    public double getActualPrice() {
        return actualPrice;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean.
     */
    public List<BespeakTimeBean> getAppointmentList() {
        return appointmentList;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public int getConsultTotalTime() {
        return consultTotalTime;
    }

    public double getConsultUnitPrice() {
        return consultUnitPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponLength() {
        return couponLength;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDueTime() {
        return dueTime;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public int getHasEvaluate() {
        return hasEvaluate;
    }

    public long getId() {
        return id;
    }

    public int getIsMember() {
        return isMember;
    }

    public long getMentorId() {
        return mentorId;
    }

    public String getMentorNickname() {
        return mentorNickname;
    }

    public String getMentorPhotoUrl() {
        return mentorPhotoUrl;
    }

    public String getMentorTitle() {
        return mentorTitle;
    }

    /**
     * May return -1 when the id was never set; see the field default.
     */
    public long getMentorUserId() {
        return mentorUserId;
    }

    public String getMenuCategory() {
        return menuCategory;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public double getMenuUnitPrice() {
        return menuUnitPrice;
    }

    public double getMenuUnitSecond() {
        return menuUnitSecond;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getNumber() {
        return number;
    }

    public String getPayWay() {
        return payWay;
    }

    public double getPouroutPrice() {
        return pouroutPrice;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusSecond() {
        return surplusSecond;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public void setAppointmentList(List<BespeakTimeBean> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setConsultTotalTime(int consultTotalTime) {
        this.consultTotalTime = consultTotalTime;
    }

    public void setConsultUnitPrice(double consultUnitPrice) {
        this.consultUnitPrice = consultUnitPrice;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponLength(int couponLength) {
        this.couponLength = couponLength;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public void setHasEvaluate(int hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorNickname(String mentorNickname) {
        this.mentorNickname = mentorNickname;
    }

    public void setMentorPhotoUrl(String mentorPhotoUrl) {
        this.mentorPhotoUrl = mentorPhotoUrl;
    }

    public void setMentorTitle(String mentorTitle) {
        this.mentorTitle = mentorTitle;
    }

    /**
     * Setting -1 puts the field back to its initial unset value.
     */
    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public void setMenuCategory(String menuCategory) {
        this.menuCategory = menuCategory;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuUnitPrice(double menuUnitPrice) {
        this.menuUnitPrice = menuUnitPrice;
    }

    public void setMenuUnitSecond(double menuUnitSecond) {
        this.menuUnitSecond = menuUnitSecond;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPouroutPrice(double pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusSecond(int surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored as given, like the other timestamps, with no format check.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
