/*
 * Journal detail record whose ten fields are all strings, including the browse count and the
 * teacher id, moved in and out unchanged through getters and setters. Fields that were never set
 * are null.
 */
package com.quanevan.meditation.module.index.bean;

public class JournalDetailsBean {
    /**
     * browse_number is text, not an int, so code that needs it as a number must parse it and
     * handle null or non-numeric values itself.
     */
    private String browse_number;
    private String content;
    private String cover_url;
    /**
     * imAccount is held separately from teacherId; the class does not link the two.
     */
    private String imAccount;
    private String job;
    private String keyword;
    /**
     * teacherId is a String here while JournalBean keeps teacherId as an int, so comparing the two
     * needs a conversion.
     */
    private String teacherId;
    private String teacher_name;
    private String teacher_photo;
    private String title;

    public String getBrowse_number() {
        return browse_number;
    }

    public String getContent() {
        return content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getJob() {
        return job;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_photo() {
        return teacher_photo;
    }

    public String getTitle() {
        return title;
    }

    public void setBrowse_number(String browse_number) {
        this.browse_number = browse_number;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_photo(String teacher_photo) {
        this.teacher_photo = teacher_photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
