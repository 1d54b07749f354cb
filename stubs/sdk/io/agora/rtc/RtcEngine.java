/*
 * Stand-in for Agora's RtcEngine: a plain device/media engine for one process. Joining a channel
 * succeeds and reports the join, then the users already there (see AgoraCloud); mute, speaker and
 * leave keep their state. No sound or video is captured or played. Events arrive on the main looper.
 */
package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;

    final Context context;
    private IRtcEngineEventHandler handler;
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager(this);
    String channel;
    int uid;
    boolean videoEnabled;
    boolean localAudioMuted;
    boolean speakerphoneEnabled;
    int channelProfile;
    VideoCanvas localCanvas;
    VideoCanvas remoteCanvas;
    VideoEncoderConfiguration videoEncoderConfiguration;

    private RtcEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one engine of the process; creating again hands the same engine the new handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        if (instance == null) instance = new RtcEngine(context);
        instance.handler = handler;
        return instance;
    }

    public static void destroy() {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = instance;
            instance = null;
        }
        if (engine != null) engine.leaveChannel();
    }

    static synchronized RtcEngine current() {
        return instance;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        localCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        remoteCanvas = remote;
        return 0;
    }

    public int switchCamera() {
        return videoEnabled ? 0 : -1;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /** Joins a channel; 0 on success, -2 for an empty channel name, -17 when already in a channel. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (channel != null) return -17;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
        final String joined = channel;
        final int localUid = uid;
        AgoraCloud.post(() -> {
            if (handler != null) handler.onJoinChannelSuccess(joined, localUid, 0);
        });
        for (int remote : AgoraCloud.remoteUsers(joined)) {
            userJoined(remote, AgoraCloud.remoteVideo(joined, remote));
        }
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.setSpeakerphoneOn(enabled);
        return 0;
    }

    void userJoined(final int remoteUid, final boolean video) {
        AgoraCloud.post(() -> {
            if (handler == null) return;
            handler.onUserJoined(remoteUid, 0);
            handler.onFirstRemoteAudioDecoded(remoteUid, 0);
            if (video) handler.onRemoteVideoStateChanged(remoteUid, 1, 0, 0);
        });
    }

    void userOffline(final int remoteUid, final int reason) {
        AgoraCloud.post(() -> {
            if (handler != null) handler.onUserOffline(remoteUid, reason);
        });
    }
}
