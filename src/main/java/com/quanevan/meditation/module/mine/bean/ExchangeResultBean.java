/*
 * Carries the result fields of an exchange: an id, two free-text detail strings, a subjectIds
 * string and a list of ExchangeSuc entries, each with a plain getter and setter.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class ExchangeResultBean {

    private String detail;
    /**
     * The details list is set independently of the detail string, and nothing here keeps the two
     * consistent; it stays null until set.
     */
    private List<ExchangeSuc> details;
    private String id;
    private String subjectDetail;
    /**
     * subjectIds is one String rather than a list, so any splitting into separate ids happens
     * outside this class.
     */
    private String subjectIds;

    public String getDetail() {
        return detail;
    }

    public List<ExchangeSuc> getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public String getSubjectDetail() {
        return subjectDetail;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetails(List<ExchangeSuc> details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubjectDetail(String subjectDetail) {
        this.subjectDetail = subjectDetail;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }
}
