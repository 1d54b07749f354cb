/*
 * Holds a balance as a string and surplusTalkTime as an int; with no constructor of its own, both
 * start as null and 0 until set.
 */
package com.quanevan.meditation.module.pour.bean;

public class PourTimeBean {
    private String balance;
    private int surplusTalkTime;

    public String getBalance() {
        return balance;
    }

    public int getSurplusTalkTime() {
        return surplusTalkTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSurplusTalkTime(int surplusTalkTime) {
        this.surplusTalkTime = surplusTalkTime;
    }
}
