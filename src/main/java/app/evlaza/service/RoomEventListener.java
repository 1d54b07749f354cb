/*
 * Declares the room events that RoomService delivers to its registered listener; LiveRoomManager
 * implements it, registers itself in initRoom, and forwards most events to its UI listener.
 */
package app.evlaza.service;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * 房间事件回调,作用于RoomService所有的callback
 */
public interface RoomEventListener {

    /**
     * 错误回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, final String errorMessage);

    void onSeatUpdated(String userId, final int seatIndex);

    /**
     * 网络质量
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onUserEntered(String userId);

    void onUserAudioChanged(String userId, boolean hasAudio);

    void onUserExited(String userId);
}
