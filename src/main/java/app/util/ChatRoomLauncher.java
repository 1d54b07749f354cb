/*
 * Static entry points that hand call parameters to the launch methods of the Agora, TRTC and pour
 * chat-room screens, always with the application context from AppContextHolder. startAgoraChatRoom
 * passes its arguments in the order it receives them. startTrtcChatRoom receives isVideo before
 * channelName but passes them the other way round, so that mapping must be kept if either
 * signature changes.
 */
package app.util;

import com.quanevan.meditation.module.chat.activity.ChatRoomAgoraActivity;
import com.quanevan.meditation.module.chat.activity.ChatRoomTRTCActivity;
import com.quanevan.meditation.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;

/**
 * Opens the call screens from anywhere, including from IM invites that arrive outside an activity,
 * so the application context is used (the screens add NEW_TASK for it).
 */
public class ChatRoomLauncher {

    /**
     * An Agora call the other side invited this user to, with the channel's token from the server.
     */
    public static void startAgoraChatRoom(String masterUserId, String masterImAccount, String channelId, String token, boolean isVideo, boolean isCustomer) {
        ChatRoomAgoraActivity.launch(AppContextHolder.getApplication(), masterUserId, masterImAccount, channelId, token, isVideo, isCustomer);
    }

    /**
     * A TRTC call the other side invited this user to.
     */
    public static void startTrtcChatRoom(String masterUserId, String masterImAccount, boolean isVideo, String channelName, boolean isCustomer) {
        ChatRoomTRTCActivity.launch(AppContextHolder.getApplication(), masterUserId, masterImAccount, channelName, isVideo, isCustomer);
    }

    /**
     * Calls a mentor for a pour talk that was ordered: this user is the caller.
     */
    public static void startPourChatRoom(String mentorId, String mentorUserId, String imAccount, PublishPourDetailsBean pourDetails, boolean isVideo) {
        // Reads the id and consultation id from the order, so a null order throws before any
        // screen opens.
        PourChatRoomAgoraActivity.startAsMaster(AppContextHolder.getApplication(), mentorId, mentorUserId, imAccount, pourDetails.getId(), isVideo, pourDetails.getConsultationId());
    }
}
