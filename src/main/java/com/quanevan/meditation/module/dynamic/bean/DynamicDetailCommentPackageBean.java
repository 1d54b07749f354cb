/*
 * Wraps a comment count and two lists of DynamicDetailCommentBean, commentList and records, each
 * with a plain getter and setter and no logic.
 */
package com.quanevan.meditation.module.dynamic.bean;

import java.util.List;

public class DynamicDetailCommentPackageBean {

    /**
     * Stored as given and not computed from either list, so it can differ from their sizes.
     */
    private int commentCount;
    private List<DynamicDetailCommentBean> commentList;
    private List<DynamicDetailCommentBean> records;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<DynamicDetailCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DynamicDetailCommentBean> commentList) {
        this.commentList = commentList;
    }

    public List<DynamicDetailCommentBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicDetailCommentBean> records) {
        this.records = records;
    }
}
