/*
 * Stores a call's start and end times as strings alongside separate minute and second counts. None
 * of the four values is computed from the others, so whoever fills the object must keep them
 * consistent.
 */
package com.quanevan.meditation.module.chat.bean;

public class CallRecordBean {
    private String callEndTime;
    private String callStartTime;
    private int minute;
    private int second;

    public String getCallEndTime() {
        return callEndTime;
    }

    public String getCallStartTime() {
        return callStartTime;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setCallEndTime(String callEndTime) {
        this.callEndTime = callEndTime;
    }

    public void setCallStartTime(String callStartTime) {
        this.callStartTime = callStartTime;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
