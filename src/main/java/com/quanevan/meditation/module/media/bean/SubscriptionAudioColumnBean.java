/*
 * Describes one subscription audio column: an int course count, a photo URL, a teacher name, a
 * title and an int topic id. Each field has a bare getter and setter, so unset strings read back
 * as null and unset ints as 0.
 */
package com.quanevan.meditation.module.media.bean;

public class SubscriptionAudioColumnBean {
    /**
     * Nothing ties this count to any list held elsewhere; it is only the stored number, 0 when
     * unset.
     */
    private int courseCount;
    private String photoUrl;
    private String teacherName;
    private String title;
    private int topicId;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
