package com.quanevan.meditation.module.heart.bean;

import java.util.List;

/**
 * One page of the user's heart live-room records (heart/records, type 1).
 */
public class EvlaZaRecordBean {

    private List<EvlaZaBean> records;

    public List<EvlaZaBean> getRecords() {
        return records;
    }
}
