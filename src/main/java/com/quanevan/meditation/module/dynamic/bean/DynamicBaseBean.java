/*
 * Wraps a list of DynamicItemBean entries under the name records, with a plain getter and setter
 * and no logic.
 */
package com.quanevan.meditation.module.dynamic.bean;

import java.util.List;

public class DynamicBaseBean {
    private List<DynamicItemBean> records;

    public List<DynamicItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicItemBean> records) {
        this.records = records;
    }
}
