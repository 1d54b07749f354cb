/*
 * Carries the play state of one item: an int object kind, an int status, the object's id and
 * whether it is free. The single four-argument constructor sets all four values, and setters can
 * change them later.
 */
package com.quanevan.meditation.module.course.bean;

public class CoursePlayStatus {

    /**
     * playObject : 6
     * playStatus : 1
     */

    private int playObject;// < 播放对象
    private int playStatus;//< 状态
    private long id;// < 播放对象的id
    private boolean free;// < 是否是免费课程

    /**
     * The arguments are stored unchanged; with no no-arg constructor, all four values must be
     * supplied up front.
     */
    public CoursePlayStatus(int playObject, int playStatus, long id, boolean free) {
        this.playObject = playObject;
        this.playStatus = playStatus;
        this.id = id;
        this.free = free;
    }

    public long getId() {
        return id;
    }

    public int getPlayObject() {
        return playObject;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlayObject(int playObject) {
        this.playObject = playObject;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
