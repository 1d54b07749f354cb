/*
 * Pairs a user id with a list of RefundHistoryItem entries; the list reference is stored and
 * returned as given, so null or shared lists pass straight through.
 */
package com.quanevan.meditation.module.order.bean;

import java.util.List;

public class RefundHistoryItemBase {
    private List<RefundHistoryItem> logList;
    private long userId;

    public List<RefundHistoryItem> getLogList() {
        return logList;
    }

    public long getUserId() {
        return userId;
    }

    public void setLogList(List<RefundHistoryItem> logList) {
        this.logList = logList;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
