/*
 * Carries only a name, which can be read but has no setter here.
 */
package com.quanevan.meditation.module.course.bean;

/**
 * A sub-classify chip under the course classifies.
 */
public class MineCourseTypeItemBean {
    private String name;

    public String getName() {
        return name;
    }
}
