/*
 * Holds the window x and y, set once in the constructor and read through getters only;
 * FloatingView builds a new one each time a move comes to rest.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * Where the call's floating window was last put on screen (window x and y in pixels).
 */
public class AgoraFloatPositionBean {
    private int positionX;
    private int positionY;

    public AgoraFloatPositionBean(int positionX, int positionY) {
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }
}
