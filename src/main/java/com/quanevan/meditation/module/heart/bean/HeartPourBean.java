/*
 * Serializable, so a whole room can travel as an Intent extra; both room activities read it back
 * with getSerializableExtra. Every field has a getter and a setter. The pages use id as the room
 * and IM group id, mentorUserId for the mentor's page and voice events, and the remaining fields
 * for display and the pour order.
 */
package com.quanevan.meditation.module.heart.bean;

import java.io.Serializable;

/**
 * A heart pour-out room as listed and opened from the heart pages (EvlaZaBean.formatPourBean
 * copies a live room into one).
 */
public class HeartPourBean implements Serializable {

    /**
     * The room id: the activities send it as the server's roomId and use it, as text, as the IM
     * group id.
     */
    private int id;
    private String cover;
    /**
     * Counts are text and shown as given; on the info page pouroutCount is followed by "people
     * have poured out".
     */
    private String listenerCount;
    private String loveCount;
    /**
     * mentorId and mentorUserId are separate values; the pages open the mentor and match voice and
     * IM events by mentorUserId only.
     */
    private long mentorId;
    private long mentorUserId;
    private String mentorName;
    private String pouroutCount;
    /**
     * The price per minute. The info page formats it with TimeUtil.formatInteger, and the live
     * page passes it to the presenter as text.
     */
    private double price;
    private int status;
    private String tag;
    private String theme;
    private String title;
    private String topic;
    private String version;
    /**
     * The live page shows photoUrl as the mentor's avatar, while the info page shows cover.
     */
    private String photoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getListenerCount() {
        return listenerCount;
    }

    public void setListenerCount(String listenerCount) {
        this.listenerCount = listenerCount;
    }

    public String getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(String loveCount) {
        this.loveCount = loveCount;
    }

    public long getMentorId() {
        return mentorId;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public long getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getPouroutCount() {
        return pouroutCount;
    }

    public void setPouroutCount(String pouroutCount) {
        this.pouroutCount = pouroutCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
