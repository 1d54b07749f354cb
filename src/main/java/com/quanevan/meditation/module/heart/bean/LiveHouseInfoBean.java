/*
 * Read-only room detail with no setters; the counts are kept as strings and are shown as given
 * rather than parsed.
 */
package com.quanevan.meditation.module.heart.bean;

/**
 * Detail of a heart live room; status 2 means the room is live. For the room screen also its
 * audience and love counts, how long its current talk has run (second, -1 when nobody talks) and
 * the current user's pour-out in it (id, couponId; empty when none).
 */
public class LiveHouseInfoBean {

    /**
     * Stays 0 when the response leaves it out, which does not match the live value 2.
     */
    private int status;
    private String id;
    private String couponId;
    /**
     * Defaults to -1, so a response without second reads as nobody talking rather than as a talk
     * of zero seconds.
     */
    private long second = -1;
    private String listenerCount;
    private String loveCount;

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getCouponId() {
        return couponId;
    }

    public long getSecond() {
        return second;
    }

    public String getListenerCount() {
        return listenerCount;
    }

    public String getLoveCount() {
        return loveCount;
    }
}
