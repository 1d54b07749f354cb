/*
 * Only getters exist, so the three values are set where the object is built and are read exactly
 * as they came.
 */
package com.quanevan.meditation.module.heart.bean;

/**
 * Whether the heart rooms are open now (status 1), the user's open-reminder switch, and the
 * seconds left until they open.
 */
public class HeartOpenStatus {

    private int status;
    private boolean remind;
    private long remainTime;

    public int getStatus() {
        return status;
    }

    public boolean getRemind() {
        return remind;
    }

    public long getRemainTime() {
        return remainTime;
    }
}
