/*
 * Plain mutable holder for a course's detail data: a main CourseInfoBean, a free-listen list of
 * the same type, purchase and membership flags, a note count, a package id and a share link. Every
 * accessor stores or returns its field as is, so unset fields stay null, 0 or false.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

public class CourseDetailsBean {
    private CourseInfoBean data;
    private boolean buy;
    /**
     * Stays null until set; this class never creates an empty list.
     */
    private List<CourseInfoBean> freeListenList;
    /**
     * An int, unlike the boolean buy; no values are read as meaningful here.
     */
    private int isMember;
    private int noteCount;
    private long packageId;
    private String shareUrl;

    public CourseInfoBean getData() {
        return data;
    }

    public List<CourseInfoBean> getFreeListenList() {
        return freeListenList;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public long getPackageId() {
        return packageId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setData(CourseInfoBean data) {
        this.data = data;
    }

    public void setFreeListenList(List<CourseInfoBean> freeListenList) {
        this.freeListenList = freeListenList;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
