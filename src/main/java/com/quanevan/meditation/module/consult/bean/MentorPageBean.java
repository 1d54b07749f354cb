/*
 * One page of mentor results: the records on this page plus a separate total count.
 */
package com.quanevan.meditation.module.consult.bean;

import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import java.util.List;

public class MentorPageBean {
    private List<MentorsV2Bean> records;
    /**
     * Set separately from records, so it can differ from records.size(), e.g. 20 records with a
     * total of 135.
     */
    private int totalAmount;

    public List<MentorsV2Bean> getRecords() {
        return this.records;
    }

    public int getTotalAmount() {
        return this.totalAmount;
    }

    public void setRecords(List<MentorsV2Bean> records) {
        this.records = records;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
