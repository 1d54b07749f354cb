/*
 * Holds a list of withdrawal HistoryBean entries and a double total; each entry records a balance,
 * a cash amount, a long createdAt and a name.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class WithdrawHistoryBean {

    private List<HistoryBean> list;
    /**
     * total is a stored double, not a sum of the cash values in list, so the two may differ, for
     * example when list holds only part of the history.
     */
    private double total;

    public List<HistoryBean> getList() {
        return list;
    }

    public double getTotal() {
        return total;
    }

    public void setList(List<HistoryBean> list) {
        this.list = list;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Static nested class, so entries can be built on their own. balance and cash are independent
     * doubles; nothing here updates balance when cash changes.
     */
    public static class HistoryBean {
        private double balance;
        private double cash;
        private long createdAt;
        private String name;

        public double getBalance() {
            return balance;
        }

        public double getCash() {
            return cash;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getName() {
            return name;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
