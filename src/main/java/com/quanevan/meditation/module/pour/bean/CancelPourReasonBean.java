/*
 * Holds a title, a description and a checked flag, all three set by the constructor and each
 * replaceable later; isCheck and setCheck make the flag a bean property named check, not isCheck.
 */
package com.quanevan.meditation.module.pour.bean;

public class CancelPourReasonBean {
    private String title;
    private String desc;
    private boolean isCheck;

    public CancelPourReasonBean(String title, String desc, boolean isCheck) {
        this.title = title;
        this.desc = desc;
        this.isCheck = isCheck;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
