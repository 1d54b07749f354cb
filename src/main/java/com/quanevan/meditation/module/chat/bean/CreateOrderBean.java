/*
 * Mutable holder of twenty order values, each with a plain getter and setter and no validation. No
 * field is computed from another. That means actualPrice and price, consultCount and remainCount,
 * or createdAt and dueTime can disagree unless whoever fills the object keeps them in step.
 */
package com.quanevan.meditation.module.chat.bean;

public class CreateOrderBean {
    /**
     * Both prices are binary doubles, so arithmetic on amounts can carry tiny rounding errors: 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double actualPrice;
    private int autonomous;
    private int consultCount;
    /**
     * createdAt and updatedAt are kept as text while dueTime is a long; nothing here parses or
     * converts between them.
     */
    private String createdAt;
    /**
     * dueTime and userId are long, so they can hold values above Integer.MAX_VALUE (2147483647)
     * that the int ids in this class cannot.
     */
    private long dueTime;
    private int id;
    private int mentalCategoryId;
    private int mentorId;
    private String mentorName;
    private int menuId;
    private int methodId;
    /**
     * number is a String even though the other identifiers are numeric, so any leading zeros are
     * kept.
     */
    private String number;
    private double price;
    private int remainCount;
    private int source;
    /**
     * status, source, type and autonomous are raw ints that no code here maps to meanings; unset,
     * each reads as 0.
     */
    private int status;
    private int time;
    private int type;
    private String updatedAt;
    private long userId;

    public double getActualPrice() {
        return actualPrice;
    }

    public int getAutonomous() {
        return autonomous;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getDueTime() {
        return dueTime;
    }

    public int getId() {
        return id;
    }

    public int getMentalCategoryId() {
        return mentalCategoryId;
    }

    public int getMentorId() {
        return mentorId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getNumber() {
        return number;
    }

    public double getPrice() {
        return price;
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

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAutonomous(int autonomous) {
        this.autonomous = autonomous;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMentalCategoryId(int mentalCategoryId) {
        this.mentalCategoryId = mentalCategoryId;
    }

    public void setMentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
