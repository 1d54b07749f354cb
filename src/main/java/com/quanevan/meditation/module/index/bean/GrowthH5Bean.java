/*
 * Holds three ids read and written through plain accessors: a long teacherId and an int topicId
 * and topicType, each 0 until set.
 */
package com.quanevan.meditation.module.index.bean;

public class GrowthH5Bean {



    /**
     * teacherId : 1504
     * topicId : 6
     * topicType : 1
     */

    private long teacherId;
    private int topicId;
    private int topicType;

    public long getTeacherId() {
        return teacherId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}
