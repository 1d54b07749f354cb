package com.quanevan.meditation.module.heart.bean;

/**
 * Detail of a heart live room; status 2 means the room is live.
 */
public class LiveHouseInfoBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
