/*
 * Describes one recharge history entry with a long createdAt, an int type code and string amount,
 * cash, status and title fields, each behind a plain getter and setter.
 */
package com.quanevan.meditation.module.mine.bean;

public class RechargeHistoryBean {
    /**
     * amount and cash are strings, so any arithmetic or comparison first needs parsing, and a null
     * or non-numeric value must be handled there.
     */
    private String amount;
    private String cash;
    private long createdAt;
    private String status;
    private String title;
    /**
     * type is a bare int code; no mapping of its values exists here.
     */
    private int type;

    public String getAmount() {
        return amount;
    }

    public String getCash() {
        return cash;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
