/*
 * Wraps a list of TopicBean under records; the list stays null until it is set.
 */
package com.quanevan.meditation.module.dynamic.bean;

import java.util.List;

public class TopicBaseBean {
    private List<TopicBean> records;

    public List<TopicBean> getRecords() {
        return records;
    }

    public void setRecords(List<TopicBean> records) {
        this.records = records;
    }
}
