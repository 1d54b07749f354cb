/*
 * Read-only holder of one background entry. Hours is a float, so a value such as 1.5 hours is kept
 * without rounding.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One entry of a mentor's practice background: type 1 supervision, 2 personal experience,
 * 3 other, with its hours.
 */
public class BackgroundListV2Bean {

    private int type;
    private float hours;

    public int getType() {
        return type;
    }

    public float getHours() {
        return hours;
    }
}
