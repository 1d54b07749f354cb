/*
 * Exposes the page's CourseBean records read-only; getRecords returns null when nothing filled the
 * field.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

/**
 * One page of the courses the user has ordered.
 */
public class MineCourseBean {

    private List<CourseBean> records;

    public List<CourseBean> getRecords() {
        return records;
    }
}
