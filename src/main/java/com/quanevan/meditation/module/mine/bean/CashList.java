/*
 * Holds one list of MineAssetHistoryBean records behind a plain getter and setter; the list stays
 * null until it is set.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class CashList {

    private List<MineAssetHistoryBean> records;

    public List<MineAssetHistoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<MineAssetHistoryBean> records) {
        this.records = records;
    }
}
