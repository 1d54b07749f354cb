/*
 * Holds one page of rooms in records beside total, the count across all pages; both values are
 * read-only here.
 */
package com.quanevan.meditation.module.heart.bean;

import java.util.List;

/**
 * One page of the heart live rooms (heart/room-list, type 1) with the total count.
 */
public class EvlaZaRecordBean {

    private List<EvlaZaBean> records;
    private int total;

    public List<EvlaZaBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
