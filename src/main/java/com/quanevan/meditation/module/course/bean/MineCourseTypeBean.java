/*
 * A plain holder for a classify chip: id can only be read, while name, classifyName and check can
 * also be set.
 */
package com.quanevan.meditation.module.course.bean;

/**
 * A course classify chip; check marks the selected one.
 */
public class MineCourseTypeBean {

    private String id;
    private String name;
    private String classifyName;
    /**
     * False until setCheck changes it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
