/*
 * Stand-in for TRTC's service side behind com.tencent.trtc: who is in each room of this process.
 * TRTCCloud enters and exits through it; a test, in the place of the other party's device, can
 * bring a remote user into a room or take one out. No audio or video flows.
 */
package com.tencent.trtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TRTCRoomService {
    /** room -> remote user -> whether the user sends video */
    private static final Map<String, Map<String, Boolean>> rooms = new HashMap<>();

    private TRTCRoomService() {
    }

    /** A remote user enters a room; the local TRTCCloud in it hears the user enter and its audio (and video) become available. */
    public static void remoteEnter(String roomId, String userId, boolean video) {
        synchronized (TRTCRoomService.class) {
            if (room(roomId).put(userId, video) != null) return;
        }
        TRTCCloud cloud = TRTCCloud.current();
        if (cloud != null && roomId.equals(cloud.roomId)) cloud.userEntered(userId, video);
    }

    /** A remote user leaves a room (reason 0 left, 1 timed out, 2 kicked). */
    public static void remoteExit(String roomId, String userId, int reason) {
        synchronized (TRTCRoomService.class) {
            if (room(roomId).remove(userId) == null) return;
        }
        TRTCCloud cloud = TRTCCloud.current();
        if (cloud != null && roomId.equals(cloud.roomId)) cloud.userLeft(userId, reason);
    }

    static synchronized List<String> users(String roomId) {
        return new ArrayList<>(room(roomId).keySet());
    }

    static synchronized boolean video(String roomId, String userId) {
        return Boolean.TRUE.equals(room(roomId).get(userId));
    }

    private static Map<String, Boolean> room(String roomId) {
        Map<String, Boolean> room = rooms.get(roomId);
        if (room == null) {
            room = new LinkedHashMap<>();
            rooms.put(roomId, room);
        }
        return room;
    }
}
