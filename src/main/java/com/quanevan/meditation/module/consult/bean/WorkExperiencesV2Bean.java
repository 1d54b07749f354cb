/*
 * Plain data holder for one work-experience entry of a teacher: one getter and one setter per
 * field, plus a boolean display flag that callers set apart from the stored times.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * 说明： 导师工作经历
 */
public class WorkExperiencesV2Bean {


    private String company;
    private int createId;
    private long createdAt;
    private long endTime;
    /**
     * id is a String, while createId and teacherId are ints.
     */
    private String id;
    private String industry;
    private String position;
    /**
     * Spelled out as 0, which is also the Java default, so an entry with no start time reads as 0
     * rather than as a missing value.
     */
    private long startTime=0;
    //是否显示至今的标识
    private boolean showEndNow=false;
    /**
     * The flag above defaults to false and is only changed through setShowEndNow. endTime keeps
     * whatever value it holds even when the flag is true.
     */
    private int teacherId;

    public String getCompany() {
        return company;
    }

    public int getCreateId() {
        return createId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getPosition() {
        return position;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public boolean isShowEndNow() {
        return showEndNow;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setShowEndNow(boolean showEndNow) {
        this.showEndNow = showEndNow;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
}
