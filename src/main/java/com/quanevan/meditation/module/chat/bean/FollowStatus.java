/*
 * Final status and cmd set once in the constructor; with no getters they can be read only through
 * reflection, such as JSON serialization.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * Payload of the follow notices sent as IM custom messages; the receiver reads "cmd".
 */
public class FollowStatus {

    private final int status;
    private final int cmd;

    public FollowStatus(int status, int cmd) {
        this.status = status;
        this.cmd = cmd;
    }
}
