/*
 * Wraps a single list of CustomerBean entries; the getter hands back the stored list itself, which
 * is null until setOperatorList runs.
 */
package com.quanevan.meditation.module.chat.bean;

import java.util.List;

/**
 * Description : 所有的操作者
 */
public class OperatorListBean {

    private List<CustomerBean> operatorList;

    public List<CustomerBean> getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(List<CustomerBean> operatorList) {
        this.operatorList = operatorList;
    }
}
