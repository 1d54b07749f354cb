/*
 * Read-only holder of one qualification name, with no setter.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One of a mentor's service qualifications.
 */
public class QualificationsV2Bean {

    private String name;

    public String getName() {
        return name;
    }
}
