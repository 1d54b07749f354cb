/*
 * Declares the room operations as an abstract API whose static getInstance and release hand off to
 * RoomServiceImpl, so callers reach the implementation only through this type. LiveRoomManager
 * gets it in initRoom, registers itself with setEventListener, enables the speaker, then calls
 * joinRoom, the publishing methods and the exit methods.
 */
package app.evlaza.service;

import android.content.Context;

import com.tencent.trtc.TRTCCloud;

import app.evlaza.service.RoomCallbacks.ResultCallback;
import app.core.main.module.heartlive.service.impl.RoomServiceImpl;

public abstract class RoomService {

    /**
     * Synchronized on the class, so concurrent first calls reach RoomServiceImpl.getInstance one
     * at a time.
     */
    public static synchronized RoomService getInstance(Context context) {
        return RoomServiceImpl.getInstance(context);
    }

    public static void release() {
        RoomServiceImpl.release();
    }

    public abstract TRTCCloud getTrtcCloud();

    public abstract void fetchRoomInfo(final int appId, final String userId, final String sign, ResultCallback callback);

    public abstract void createRoom(final int appId, final String userId, final String sign, final String roomRecord, ResultCallback callback);

    /**
     * The callback code decides what LiveRoomManager does next: 0 marks it as in the room and, for
     * role 20, starts publishing.
     */
    public abstract void joinRoom(final int appId, final String roomId, final String userId, final String nickName, final String avatarUrl, final int role,
                                  final ResultCallback callback);

    public abstract void leaveRoom();

    public abstract void setRoomInfo(final String nickName, final String avatarUrl);

    public abstract void sendCustomMessage(String userId, String message, ResultCallback callback);

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void disconnect();

    public abstract void setMuted(boolean isMuted);

    public abstract void stopPreview();

    public abstract void setSpeakerEnabled(boolean enable);

    public abstract void setEventListener(RoomEventListener listener);

    /**
     * LiveRoomManager calls this with a null callback.
     */
    public abstract void exitRoom(ResultCallback resultCallback);

    public abstract void queryRoomSeats(final ResultCallback callback);
}
