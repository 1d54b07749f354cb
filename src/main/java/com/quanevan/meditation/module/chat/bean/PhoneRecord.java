/*
 * totalTime is a long over all matching records, not just this page, so it need not match what the
 * records in list add up to.
 */
package com.quanevan.meditation.module.chat.bean;

import java.util.List;

/**
 * One page of call records (consultation/record/v2/call-record-list) with the total call time of
 * every record matching the filter, in seconds.
 */
public class PhoneRecord {
    private long totalTime;
    private List<CallRecordBean> list;

    public long getTotalTime() {
        return totalTime;
    }

    public List<CallRecordBean> getList() {
        return list;
    }
}
