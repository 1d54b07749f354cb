/*
 * Describes one asset history entry as a double cash amount and five strings (creation time, photo
 * URL, refund, subtitle, title), each with a plain getter and setter.
 */
package com.quanevan.meditation.module.mine.bean;

public class MineAssetHistoryBean {

    private double cash;
    /**
     * createdAt is text here, unlike the long createdAt in PhotoAlbumBean and RechargeHistoryBean,
     * so callers show or parse it as given.
     */
    private String createdAt;
    private String photoUrl;
    /**
     * refund is a String, not a boolean or a number, so callers have to compare its text.
     */
    private String refund;
    private String subtitle;
    private String title;

    public double getCash() {
        return cash;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRefund() {
        return refund;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
