/* Stand-in for LiteAV's TXLiveConstants: the player event codes and bundle key the app reads. */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_GET_MESSAGE = 2012;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final String EVT_GET_MSG = "EVT_GET_MSG";
}
