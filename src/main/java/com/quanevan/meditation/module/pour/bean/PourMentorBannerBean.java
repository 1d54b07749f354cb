/*
 * Mutable holder of one mentor's display data: ids, photo address, nickname, title, area and cname
 * as strings, online and phone status as ints, and a selection flag. It declares no constructor,
 * so every field starts as null, 0 or false until a setter fills it.
 */
package com.quanevan.meditation.module.pour.bean;

public class PourMentorBannerBean {

    private String mentorId;
    private String photoUrl;
    private String nickname;
    /**
     * count is kept as a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String count;
    /**
     * Read and written through isSelect and setSelect, so bean introspection sees a property named
     * select rather than isSelect.
     */
    private boolean isSelect;
    /**
     * online and phoneStatus are plain ints with no range check here; any value a setter passes is
     * stored as is.
     */
    private int online;
    private String title;
    private String cname;
    private String area;
    private String mentorUserId;
    private int phoneStatus;

    public String getArea() {
        return area;
    }

    public String getCname() {
        return cname;
    }

    public String getCount() {
        return count;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline() {
        return online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
