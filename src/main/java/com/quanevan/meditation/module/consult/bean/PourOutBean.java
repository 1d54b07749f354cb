/*
 * Groups a pour-out flag, the current PouroutIntention and two counters as plain values. Nothing
 * here links hasPourout to whether pouroutIntention is set, so either can be set without the
 * other.
 */
package com.quanevan.meditation.module.consult.bean;

public class PourOutBean {

    private boolean hasPourout;
    private PouroutIntention pouroutIntention;
    private int noticeCount;
    /**
     * Separate from PouroutIntention.signCount; setting one does not update the other.
     */
    private int signCount;

    public int getNoticeCount() {
        return noticeCount;
    }

    public PouroutIntention getPouroutIntention() {
        return pouroutIntention;
    }

    public int getSignCount() {
        return signCount;
    }

    public boolean isHasPourout() {
        return hasPourout;
    }

    public void setHasPourout(boolean hasPourout) {
        this.hasPourout = hasPourout;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setPouroutIntention(PouroutIntention pouroutIntention) {
        this.pouroutIntention = pouroutIntention;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }



}
