/*
 * Plain holder for a numeric channel, a channel name, a room id and a token, each written and read
 * through its own accessor with no checks.
 */
package com.quanevan.meditation.module.chat.bean;

public class AgoraBean {
    /**
     * channel is an int and reads as 0 if never set, while the String fields read as null.
     */
    private int channel;
    private String channelName;
    private String roomId;
    private String token;

    public int getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getRoomId() {
        return getChannelName();
    }

    public String getToken() {
        return token;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
