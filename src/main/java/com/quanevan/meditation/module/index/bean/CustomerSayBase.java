/*
 * Wraps a list of CustomerSayBean records, which is null until setRecords runs.
 */
package com.quanevan.meditation.module.index.bean;

import java.util.List;

/**
 * 客户声音category分类
 */
public class CustomerSayBase {


    private List<CustomerSayBean> records;

    public List<CustomerSayBean> getRecords() {
        return records;
    }

    public void setRecords(List<CustomerSayBean> records) {
        this.records = records;
    }
}
