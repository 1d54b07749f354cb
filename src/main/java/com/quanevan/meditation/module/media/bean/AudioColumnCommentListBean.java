/*
 * Holds a list of AudioColumnCommentBean items and an int count. The count is stored on its own
 * and is never computed from the list's size.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

public class AudioColumnCommentListBean {

    private List<AudioColumnCommentBean> commentList;

    private int count;

    public List<AudioColumnCommentBean> getCommentList() {
        return commentList;
    }

    public int getCount() {
        return count;
    }

    public void setCommentList(List<AudioColumnCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
