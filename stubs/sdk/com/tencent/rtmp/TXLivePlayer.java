/*
 * Stand-in for LiteAV's TXLivePlayer: a plain media player for live streams. Starting a valid
 * stream URL begins "playback" (no sound or picture) and reports PLAY_EVT_PLAY_BEGIN on the main
 * looper; stopping ends it.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** 0 when playback starts; -1 for an empty URL, -2 when the URL does not fit the play type. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) return -1;
        boolean fits = playType == PLAY_TYPE_LIVE_FLV ? url.startsWith("http") && url.contains(".flv")
                : playType == PLAY_TYPE_LIVE_RTMP && url.startsWith("rtmp");
        if (!fits) return -2;
        playUrl = url;
        mainHandler.post(() -> {
            if (listener != null && url.equals(playUrl)) listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        return 0;
    }
}
