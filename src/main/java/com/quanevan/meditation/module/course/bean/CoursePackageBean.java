/*
 * Plain holder for one course package entry: an id, a display name and two int settings, set and
 * read through accessors with no checks or logic.
 */
package com.quanevan.meditation.module.course.bean;

public class CoursePackageBean {

    /**
     * id : 6433684149937869812
     * maxDisplayCount : 4
     * rollType : 1
     * showName : 内容1
     */

    private String id;
    /**
     * No bound is enforced here; any int, including 0 or a negative value, is stored as given.
     */
    private int maxDisplayCount;
    private int rollType;
    private String showName;

    public String getId() {
        return id;
    }

    public int getMaxDisplayCount() {
        return maxDisplayCount;
    }

    public int getRollType() {
        return rollType;
    }

    public String getShowName() {
        return showName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxDisplayCount(int maxDisplayCount) {
        this.maxDisplayCount = maxDisplayCount;
    }

    public void setRollType(int rollType) {
        this.rollType = rollType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
