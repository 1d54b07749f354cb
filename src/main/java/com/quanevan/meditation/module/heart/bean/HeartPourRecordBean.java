/*
 * Read-only holder of one page of HeartPourBean records and the total count across all pages; it
 * has no setters, and records stays null when nothing was filled in.
 */
package com.quanevan.meditation.module.heart.bean;

import java.util.List;

/**
 * One page of the heart pour rooms (heart/room-list, type 2) with the total count.
 */
public class HeartPourRecordBean {

    private List<HeartPourBean> records;
    private int total;

    public List<HeartPourBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
