/*
 * Mutable holder for one unpaid growth order, with a getter and setter for each field and no
 * validation, so any value is stored exactly as given, including a zero or negative price.
 */
package com.quanevan.meditation.module.order.bean;

/**
 * A growth (course or column) order waiting for payment (growth/wait-pay-order).
 */
public class WaitPayGrowthOrderBean {
    /**
     * The order id is an int while userId is a long, so the two cannot be swapped without a cast.
     */
    private int id;
    private String title;
    private String realName;
    private long userId;
    private int courseAmount;
    /**
     * price is a double amount, and no rounding happens here.
     */
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(int courseAmount) {
        this.courseAmount = courseAmount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
