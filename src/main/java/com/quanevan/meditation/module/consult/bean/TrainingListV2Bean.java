/*
 * Plain data holder for one training record of a teacher, with one getter and one setter per field
 * and no validation or other logic.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * 说明： 导师培训经历
 */
public class TrainingListV2Bean {

    private String content;
    private int createId;
    private long createdAt;
    private long endTime;
    /**
     * id is a String here, while createId and teacherId are ints, so comparing these ids needs an
     * explicit conversion.
     */
    private String id;
    /**
     * startTime and endTime are raw longs. Nothing in this class checks that the start comes
     * before the end, or fixes their unit.
     */
    private long startTime;
    private int teacherId;
    private String trainingPhoto;

    public String getContent() {
        return content;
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

    public long getStartTime() {
        return startTime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTrainingPhoto() {
        return trainingPhoto;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTrainingPhoto(String trainingPhoto) {
        this.trainingPhoto = trainingPhoto;
    }
}
