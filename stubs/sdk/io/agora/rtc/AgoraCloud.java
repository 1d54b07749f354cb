/*
 * Stand-in for Agora's RTC service side behind io.agora.rtc: who is in each channel. The engine
 * joins and leaves through it; a test, in the place of the other party's device, can bring a remote
 * user into a channel or take one out. No audio or video flows.
 */
package io.agora.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AgoraCloud {
    private static final Map<String, Set<Integer>> remoteUsers = new HashMap<>();
    private static final Map<String, Boolean> remoteVideo = new HashMap<>();
    private static Handler mainHandler;

    private AgoraCloud() {
    }

    /** A remote user joins the channel; the engine in it hears the user join, its first audio and, with video, its video starting. */
    public static void remoteJoin(String channel, int uid, boolean video) {
        synchronized (AgoraCloud.class) {
            if (!remote(channel).add(uid)) return;
            remoteVideo.put(channel + "/" + uid, video);
        }
        RtcEngine engine = RtcEngine.current();
        if (engine != null && channel.equals(engine.channel)) engine.userJoined(uid, video);
    }

    /** A remote user leaves the channel (reason 0 quit, 1 dropped). */
    public static void remoteLeave(String channel, int uid, int reason) {
        synchronized (AgoraCloud.class) {
            if (!remote(channel).remove(uid)) return;
        }
        RtcEngine engine = RtcEngine.current();
        if (engine != null && channel.equals(engine.channel)) engine.userOffline(uid, reason);
    }

    /** The remote users in a channel. */
    public static synchronized List<Integer> remoteUsers(String channel) {
        return new ArrayList<>(remote(channel));
    }

    static synchronized boolean remoteVideo(String channel, int uid) {
        return Boolean.TRUE.equals(remoteVideo.get(channel + "/" + uid));
    }

    private static Set<Integer> remote(String channel) {
        Set<Integer> set = remoteUsers.get(channel);
        if (set == null) {
            set = new LinkedHashSet<>();
            remoteUsers.put(channel, set);
        }
        return set;
    }

    static void post(Runnable runnable) {
        synchronized (AgoraCloud.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
