/*
 * Holds three double amounts (balance, diamond, gold) with plain getters and setters; each reads
 * 0.0 until it is set.
 */
package com.quanevan.meditation.module.mine.bean;

public class MineAssetBean {

    /**
     * These are doubles, so fractional amounts are kept and exact equality checks can be thrown
     * off by rounding.
     */
    private double balance;
    private double diamond;
    private double gold;

    public double getBalance() {
        return balance;
    }

    public double getDiamond() {
        return diamond;
    }

    public double getGold() {
        return gold;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }
}
