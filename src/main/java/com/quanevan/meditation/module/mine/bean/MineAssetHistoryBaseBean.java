/*
 * Plain data holder pairing a page of asset records with the period's income and pay totals.
 */
package com.quanevan.meditation.module.mine.bean;

/**
 * 资产明细的一页：记录列表与所选时间段内的收入、支出合计
 */
public class MineAssetHistoryBaseBean {

    /**
     * The records themselves; null until set, while both totals start at 0.
     */
    private CashList cashList;
    private double income;
    private double pay;

    public CashList getCashList() {
        return cashList;
    }

    public double getIncome() {
        return income;
    }

    public double getPay() {
        return pay;
    }

    public void setCashList(CashList cashList) {
        this.cashList = cashList;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }
}
