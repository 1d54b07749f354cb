/*
 * Plain data for one appointment time slot: an id, a status, separate teacher and user
 * confirmation values and a time string. It is the element type of the appointment list in
 * MentorServiceOrderDetailBean and has no logic beyond its getters and setters.
 */
package com.quanevan.meditation.module.order.bean;

public class BespeakTimeBean {

    private int id;
    private int status;
    /**
     * Held as an int, not a boolean; this class gives its values no meaning.
     */
    private int teacherConfirm;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String time;
    private int userConfirm;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getTeacherConfirm() {
        return teacherConfirm;
    }

    public String getTime() {
        return time;
    }

    public int getUserConfirm() {
        return userConfirm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherConfirm(int teacherConfirm) {
        this.teacherConfirm = teacherConfirm;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserConfirm(int userConfirm) {
        this.userConfirm = userConfirm;
    }
}
