/*
 * Opens a TRTC chat room when an IM custom message carries a JSON object payload with cmd 100 or
 * 101. It passes the payload's user id, IM account and channel, whether this side is receiving,
 * and whether isKefu is 1. Other commands and non-object JSON are ignored.
 */
package app.chat.im;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.util.ChatRoomLauncher;
import app.util.EmptyUtils;

public class ChatRoomMessageHandler {

    public static void handleChatRoomMessage(@Nullable V2TIMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        byte[] customData = message.getCustomElem().getData();
        String customData_ = new String(customData);
        if (EmptyUtils.isNullOrEmpty(customData_)) {
            return;
        }
        if (customData_.equals("")) return;
        // Unlike AgoraInviteHandler there is no try block here, so malformed JSON throws out of
        // this method to the caller.
        JsonElement jsonElement = new JsonParser().parse(customData_);
        if (!(jsonElement instanceof JsonObject)) return;
        AgoraChatRoom chatRoom = new Gson().fromJson(customData_, AgoraChatRoom.class);
        boolean isReceiving = false, isKefu = chatRoom.getIsKefu() == 1;
        int cmd = chatRoom.getCmd();
        // cmd 100 launches with isReceiving false and 101 with isReceiving true; any other cmd
        // returns without launching.
        if (cmd == 100) {
            isReceiving = false;
        } else if (chatRoom.getCmd() == 101) {
            isReceiving = true;
        } else {
            return;
        }
        ChatRoomLauncher.startTrtcChatRoom(String.valueOf(chatRoom.getUserId()), chatRoom.getImAccount(), isReceiving, chatRoom.getChannelId(), isKefu);
    }

}
