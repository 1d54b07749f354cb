/*
 * Holds one list of evaluation records and exposes it through a plain getter and setter.
 */
package com.quanevan.meditation.module.consult.bean;

import java.util.List;

public class EvaluateBean {


    private List<MentorsEvaluateV2Bean> records;

    public List<MentorsEvaluateV2Bean> getRecords() {
        return records;
    }

    public void setRecords(List<MentorsEvaluateV2Bean> records) {
        this.records = records;
    }

}
