/*
 * Read-only holder of one certificate photo's URL; there is no setter.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One photo of a mentor's qualification certificates.
 */
public class MentorAptitudePhotosBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
