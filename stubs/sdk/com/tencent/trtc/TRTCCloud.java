/*
 * Stand-in for TRTC's TRTCCloud: a plain device/media engine for one process. Entering a room
 * succeeds and reports it, then the users already there (see TRTCRoomService); local audio, mute,
 * preview and remote views keep their state; exiting reports it. No sound or video is captured or
 * played. Events arrive on the main looper.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    String roomId;
    boolean localAudioStarted;
    boolean localAudioMuted;
    TXCloudVideoView localView;
    final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    TRTCCloudDef.TRTCVideoEncParam videoEncParam;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static void destroySharedInstance() {
        TRTCCloud cloud;
        synchronized (TRTCCloud.class) {
            cloud = instance;
            instance = null;
        }
        if (cloud != null) cloud.roomId = null;
    }

    static synchronized TRTCCloud current() {
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters a room (strRoomId, or roomId when that is empty); onEnterRoom gets a negative code when the parameters are missing. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        String room = params == null ? null
                : params.strRoomId != null && !params.strRoomId.isEmpty() ? params.strRoomId
                : params.roomId > 0 ? String.valueOf(params.roomId) : null;
        boolean valid = room != null && params.sdkAppId > 0 && params.userId != null && !params.userId.isEmpty()
                && params.userSig != null && !params.userSig.isEmpty();
        if (!valid) {
            mainHandler.post(() -> {
                if (listener != null) listener.onEnterRoom(-3316);
            });
            return;
        }
        roomId = room;
        mainHandler.post(() -> {
            // Success reports a fixed 1 here, while TRTC reports how many milliseconds entering
            // the room took.
            if (listener != null) listener.onEnterRoom(1);
        });
        for (String userId : TRTCRoomService.users(room)) {
            userEntered(userId, TRTCRoomService.video(room, userId));
        }
    }

    public void exitRoom() {
        boolean wasIn = roomId != null;
        roomId = null;
        localAudioStarted = false;
        remoteViews.clear();
        if (wasIn) {
            mainHandler.post(() -> {
                if (listener != null) listener.onExitRoom(0);
            });
        }
    }

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /**
     * The frontCamera flag is ignored and the view is only kept, while TRTC opens the chosen
     * camera and draws its preview into the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    /**
     * Does nothing in this stub, while TRTC switches between the front and back cameras.
     */
    public void switchCamera() {
    }

    void userEntered(final String userId, final boolean video) {
        mainHandler.post(() -> {
            if (listener == null) return;
            listener.onRemoteUserEnterRoom(userId);
            listener.onUserAudioAvailable(userId, true);
            if (video) listener.onUserVideoAvailable(userId, true);
        });
    }

    void userLeft(final String userId, final int reason) {
        mainHandler.post(() -> {
            if (listener != null) listener.onRemoteUserLeaveRoom(userId, reason);
        });
    }
}
