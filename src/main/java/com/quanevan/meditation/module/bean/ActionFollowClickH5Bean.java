/*
 * Holds a flag and a user id; both getters return long, widening the int flag, and setUserId takes
 * only an int.
 */
package com.quanevan.meditation.module.bean;

public class ActionFollowClickH5Bean {

    private int flag;
    private long userId;

    public long getFlag() {
        return flag;
    }

    public long getUserId() {
        return userId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
