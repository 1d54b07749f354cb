/*
 * Adapts the RoomService calls onto the shared TRTC engine, held by a single instance. Signing in
 * only stores the app id, user id and sig, which joinRoom later puts into the TRTC entry
 * parameters. Enter and exit results arrive asynchronously in the TRTC listener, which passes each
 * to the one pending callback stored by joinRoom or exitRoom. The same listener tracks remote
 * users in entry order and forwards room events to the RoomEventListener. publishing and roomId
 * decide whether startPublish acts and what queryRoomSeats lists, and release tears the engine
 * down.
 */
package app.core.main.module.heartlive.service.impl;

import android.content.Context;
import android.os.Bundle;

import com.quanevan.meditation.App;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.evlaza.service.RoomCallbacks.ResultCallback;
import app.evlaza.service.RoomEventListener;
import app.evlaza.service.RoomService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The room service on TRTC: signs in with the app id, user id and sig, enters a voice room in a
 * role (20 anchor publishes, others listen), publishes the microphone, mutes, leaves the seat and
 * exits, and hands TRTC's room events to the listener. A seat is the local user publishing.
 */
public class RoomServiceImpl extends RoomService {

    /**
     * The TRTC role values: 20 is anchor and 21 is audience. joinRoom maps every role other than
     * 20 to 21.
     */
    private static final int ROLE_ANCHOR = 20;
    private static final int ROLE_AUDIENCE = 21;

    /**
     * A single instance, created and cleared only inside the synchronized getInstance and release.
     */
    private static RoomServiceImpl instance;

    private final TRTCCloud trtcCloud;
    /**
     * Optional; every forwarded event is dropped while it is null.
     */
    private RoomEventListener eventListener;
    private ResultCallback enterCallback;
    private ResultCallback exitCallback;
    /**
     * Remote user ids in entry order, without duplicates; queryRoomSeats numbers them after the
     * local seat.
     */
    private final Set<String> remoteUsers = new LinkedHashSet<>();

    private int appId;
    private String userId;
    private String userSig;
    private String nickName;
    private String avatarUrl;
    private String roomId;
    /**
     * True from startPublish inside a room until stopPublish. It gates the seat events and the
     * local line in queryRoomSeats.
     */
    private boolean publishing;

    private RoomServiceImpl(Context context) {
        // Uses the process-wide TRTC engine, and sets one listener here for the life of this
        // instance.
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // Taking and clearing the callback first makes it fire once per enterRoom. A
                // negative result is an error code passed on as is, for example -100 stays -100. A
                // non-negative result means success and is reported as 0.
                ResultCallback callback = enterCallback;
                enterCallback = null;
                if (result < 0) {
                    // Clearing roomId makes startPublish a no-op until the next successful join.
                    roomId = null;
                    if (eventListener != null) {
                        eventListener.onError((int) result, "进入房间失败");
                    }
                }
                if (callback != null) {
                    callback.onResult(result < 0 ? (int) result : 0, result < 0 ? "进入房间失败" : "进入房间成功");
                }
            }

            @Override
            public void onExitRoom(int reason) {
                // The exit reason is not passed on; the stored callback reports success and fires
                // only once.
                ResultCallback callback = exitCallback;
                exitCallback = null;
                if (callback != null) {
                    callback.onResult(0, "退出房间成功");
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String remoteUserId) {
                // A set, so a repeated enter event for the same user adds no second seat.
                remoteUsers.add(remoteUserId);
                if (eventListener != null) {
                    eventListener.onUserEntered(remoteUserId);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String remoteUserId, int reason) {
                remoteUsers.remove(remoteUserId);
                if (eventListener != null) {
                    eventListener.onUserExited(remoteUserId);
                }
            }

            @Override
            public void onUserAudioAvailable(String remoteUserId, boolean available) {
                if (eventListener != null) {
                    eventListener.onUserAudioChanged(remoteUserId, available);
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                if (eventListener != null) {
                    eventListener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
                if (eventListener != null) {
                    eventListener.onNetworkQuality(localQuality, remoteQuality);
                }
            }
        });
    }

    public static synchronized RoomServiceImpl getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed on, so the singleton holds no activity.
            instance = new RoomServiceImpl(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            // Exits and drops the listener so that no room event reaches a released instance
            // before the engine is destroyed.
            instance.trtcCloud.exitRoom();
            instance.trtcCloud.setListener(null);
            instance = null;
        }
        // Runs even when there is no instance. A later getInstance builds a new service on a new
        // engine.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public TRTCCloud getTrtcCloud() {
        return trtcCloud;
    }

    /**
     * Signs in: later rooms are entered with this app id, user id and sig.
     */
    @Override
    public void fetchRoomInfo(int appId, String userId, String sign, ResultCallback callback) {
        // No network call is made: the values are only stored, and the callback reports 0 at once.
        this.appId = appId;
        this.userId = userId;
        this.userSig = sign;
        if (callback != null) {
            callback.onResult(0, "登录成功");
        }
    }

    /**
     * Signs in and enters the room roomRecord as its anchor, publishing at once.
     */
    @Override
    public void createRoom(int appId, String userId, String sign, String roomRecord, ResultCallback callback) {
        // The nickname and avatar come from the fields, as last set by setRoomInfo or by an
        // earlier join.
        fetchRoomInfo(appId, userId, sign, null);
        joinRoom(appId, roomRecord, userId, nickName, avatarUrl, ROLE_ANCHOR, callback);
    }

    /**
     * Enters with the signed-in sig, or the logged-in user's IM sig when nobody signed in; an
     * anchor publishes once in.
     */
    @Override
    public void joinRoom(int appId, String roomId, String userId, String nickName, String avatarUrl, int role, ResultCallback callback) {
        this.appId = appId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.roomId = roomId;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = appId;
        params.userId = userId;
        // A sig stored by fetchRoomInfo wins. Before any sign-in, or after disconnect, the
        // logged-in user's IM sig is used.
        params.userSig = userSig != null ? userSig : App.userInfo.getImSign();
        params.strRoomId = roomId;
        // Any role other than 20 enters as audience, so 21 and 0 both only listen.
        params.role = role == ROLE_ANCHOR ? ROLE_ANCHOR : ROLE_AUDIENCE;
        // Stored before enterRoom so that onEnterRoom can take it. A later join replaces any
        // callback still waiting.
        enterCallback = callback;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
    }

    /**
     * Leaves the seat: stops publishing and stays in the room as a listener.
     */
    @Override
    public void leaveRoom() {
        stopPublish();
    }

    @Override
    public void setRoomInfo(String nickName, String avatarUrl) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Sends the message to the user as an IM custom message.
     */
    @Override
    public void sendCustomMessage(String userId, String message, ResultCallback callback) {
        // A null message is sent as an empty payload. Otherwise its bytes are taken in the
        // platform default charset.
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(message == null ? new byte[0] : message.getBytes());
        // Sent one-to-one to userId, with no group, default priority, not only to online users,
        // and no offline push info. The callback gets the IM error code and description, or 0 on
        // success.
        V2TIMManager.getMessageManager().sendMessage(timMessage, userId, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onResult(code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) {
                    callback.onResult(0, "发送成功");
                }
            }
        });
    }

    @Override
    public void startPublish() {
        // Publishing needs a room, so this does nothing before a join, after an exit or after a
        // failed entry.
        if (roomId == null) {
            return;
        }
        trtcCloud.startLocalAudio();
        publishing = true;
        if (eventListener != null) {
            // Seat 0 marks the local user as seated; stopPublish reports -1 when leaving the seat.
            eventListener.onSeatUpdated(userId, 0);
        }
    }

    @Override
    public void stopPublish() {
        // Audio always stops, but the seat event fires only if publishing was on, so repeated
        // calls report once.
        trtcCloud.stopLocalAudio();
        if (publishing) {
            publishing = false;
            if (eventListener != null) {
                eventListener.onSeatUpdated(userId, -1);
            }
        }
    }

    /**
     * Signs out: the next room is entered with the logged-in user's IM sig.
     */
    @Override
    public void disconnect() {
        // Only the sig is cleared; the app id and user id stay until the next join or sign-in.
        userSig = null;
    }

    @Override
    public void setMuted(boolean isMuted) {
        trtcCloud.muteLocalAudio(isMuted);
    }

    @Override
    public void stopPreview() {
        trtcCloud.stopLocalPreview();
    }

    /**
     * The voice room plays through the speaker already; nothing to switch.
     */
    @Override
    public void setSpeakerEnabled(boolean enable) {
    }

    @Override
    public void setEventListener(RoomEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void exitRoom(ResultCallback resultCallback) {
        // The seat event fires before the room state is cleared. The callback is stored before
        // exitRoom so that onExitRoom can report it.
        stopPublish();
        exitCallback = resultCallback;
        roomId = null;
        remoteUsers.clear();
        trtcCloud.exitRoom();
    }

    /**
     * The seats as "userId:seat" lines: the local user's seat 0 while publishing, then the remote
     * users in the order they entered.
     */
    @Override
    public void queryRoomSeats(ResultCallback callback) {
        StringBuilder seats = new StringBuilder();
        int seat = 0;
        // Publishing with remote users B then C gives "me:0\nB:1\nC:2\n". When not publishing, B
        // takes seat 0.
        if (publishing) {
            seats.append(userId).append(':').append(seat++).append('\n');
        }
        for (String remoteUserId : remoteUsers) {
            seats.append(remoteUserId).append(':').append(seat++).append('\n');
        }
        if (callback != null) {
            callback.onResult(0, seats.toString());
        }
    }
}
