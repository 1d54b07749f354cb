/*
 * Holds an int item, a float rmb amount and a checked flag; both constructors set item and check,
 * and the flag can be flipped later through setCheck.
 */
package com.quanevan.meditation.module.course.bean;

public class CourseGiveBean {
    private int item;
    private float rmb;
    private boolean check;

    /**
     * Leaves rmb at 0.0f until setRmb is called.
     */
    public CourseGiveBean(int item, boolean check) {
        this.item = item;
        this.check = check;
    }

    public int getItem() {
        return item;
    }

    public float getRmb() {
        return rmb;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    public CourseGiveBean(int item, float rmb, boolean check) {
        this.item = item;
        this.check = check;
    }
}
