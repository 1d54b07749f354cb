/*
 * Holds a single boolean flag with a plain getter and setter; it is not Parcelable.
 */
package com.quanevan.meditation.module.dynamic.bean;

public class ForbidBean {
    private boolean isForbid; //是否被禁言

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }
}
