/*
 * Groups one CoursePackageBean with the CourseBean list under it, matching CourseBaseBean's shape
 * but with no Parcelable support and a package bean in place of a CourseBean.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

public class CourseIndexListBean {

    private CoursePackageBean indexPosition;
    private List<CourseBean> subjects;

    public CoursePackageBean getIndexPosition() {
        return indexPosition;
    }

    public List<CourseBean> getSubjects() {
        return subjects;
    }

    public void setIndexPosition(CoursePackageBean indexPosition) {
        this.indexPosition = indexPosition;
    }

    public void setSubjects(List<CourseBean> subjects) {
        this.subjects = subjects;
    }
}
