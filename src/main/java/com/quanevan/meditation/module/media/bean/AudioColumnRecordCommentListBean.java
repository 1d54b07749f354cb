/*
 * Holds a list of AudioColumnRecordCommentBean items and an int count. The count is stored
 * separately and is never derived from the list's size.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

public class AudioColumnRecordCommentListBean {

    private List<AudioColumnRecordCommentBean> commentList;

    private int count;

    public List<AudioColumnRecordCommentBean> getCommentList() {
        return commentList;
    }

    public int getCount() {
        return count;
    }

    public void setCommentList(List<AudioColumnRecordCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
