/*
 * Pairs two counts with two lists of CustomerBean. The counts are stored as given and never
 * checked against the list sizes.
 */
package com.quanevan.meditation.module.chat.bean;

import java.util.List;

public class CustomerAndFinanceBean {
    private int customerCount;
    private int financeCount;
    /**
     * Lists are held by reference: a setter keeps the caller's list object, and a getter returns
     * null if nothing was set.
     */
    private List<CustomerBean> financeList;
    private List<CustomerBean> operatorList;

    public int getCustomerCount() {
        return customerCount;
    }

    public int getFinanceCount() {
        return financeCount;
    }

    public List<CustomerBean> getFinanceList() {
        return financeList;
    }

    public List<CustomerBean> getOperatorList() {
        return operatorList;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public void setFinanceCount(int financeCount) {
        this.financeCount = financeCount;
    }

    public void setFinanceList(List<CustomerBean> financeList) {
        this.financeList = financeList;
    }

    public void setOperatorList(List<CustomerBean> operatorList) {
        this.operatorList = operatorList;
    }
}
