/*
 * Describes one call-control command that is sent to a single user as a custom Tencent IM message.
 * The static create methods pick a voice or video command code for start, cancel, end or reject;
 * sendToTIM serializes the instance with Gson and sends it, and getSummary turns the command into
 * short display text. After a successful send of anything but a start, a call-status chat message
 * built from the sender's own profile is posted on the event bus.
 */
package com.quanevan.meditation.module.chat.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.network.exception.ApiException2;
import app.chat.bubble.CallStatusMessage;
import app.chat.bubble.ChatMessage;
import app.util.TimeUtil;

/**
 * 腾讯云通话指令 描述
 * <p>
 * 发起通话 100 语音 101 视频
 * 取消 1 语音 11 视频
 * 拒绝 2 语音 12 视频
 * 结束 3 语音 13 视频
 */

public class TIMChatRoom {

    /**
     * Besides the codes listed above, getSummary also treats 4 and 14 as an end; no create method
     * produces them.
     */
    private int cmd; // 指令
    private String channelName; // 房间号
    /**
     * Only createByCall fills this, from App.userInfo; the other create methods leave it at 0.
     */
    private long masterUserId; // 通话发起者的 userId
    private String desc; // 描述,Chat_Room
    private String imGroupId; // 群组id
    /**
     * Only createByEnd sets the duration, which getSummary formats for display.
     */
    private long duration; // 通话时长

    /**
     * 创建 发起通话
     */
    public static TIMChatRoom createByCall(String hostRoomId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        // For example, createByCall(room, true) stores 101 and createByCall(room, false) stores
        // 100.
        chatRoom.setCmd(isVideo ? 101 : 100);
        chatRoom.setImGroupId(hostRoomId);
        chatRoom.setMasterUserId(App.userInfo.getUserId());
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    /**
     * 创建 取消通话
     */
    public static TIMChatRoom createByCancel(String hostRoomId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        chatRoom.setCmd(isVideo ? 11 : 1);
        chatRoom.setImGroupId(hostRoomId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    /**
     * 创建 结束通话
     */
    public static TIMChatRoom createByEnd(String hostRoomId, boolean isVideo, long duration) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        // As with cancel and reject, the video code is the voice code plus 10: 3 for voice, 13 for
        // video.
        chatRoom.setCmd(isVideo ? 13 : 3);
        chatRoom.setDuration(duration);
        chatRoom.setImGroupId(hostRoomId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    /**
     * 创建 拒绝通话
     */
    public static TIMChatRoom createByReject(String hostRoomId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        chatRoom.setCmd(isVideo ? 12 : 2);
        chatRoom.setImGroupId(hostRoomId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getCmd() {
        return cmd;
    }

    public String getDesc() {
        return desc;
    }

    public long getDuration() {
        return duration;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public long getMasterUserId() {
        return masterUserId;
    }

    public String getSummary() {
        // Stays null for any cmd not listed below, such as 0 on a fresh object, so callers must
        // handle a null summary.
        String text = null;
        switch (cmd) {
            case 1:// 取消语音
            case 2:// 拒绝语音
            case 11:// 取消视频
            case 12: // 拒绝视频
                text = "[已取消通话]";
                break;
            case 3:// 结束语音
            case 4:
            case 13: // 结束视频
            case 14:
                // For an end command the text wraps TimeUtil.formatDuration(duration); a duration
                // left at 0 is still formatted.
                text = "[通话时长:" + TimeUtil.formatDuration(duration) + "]";
                break;
            case 100:// 发起语音
            case 101:// 发起视频
                text = "[发起了一个通话]";
                break;
        }
        return text;
    }

    /**
     * 将本指令以自定义消息发送给指定用户
     */
    public V2TIMMessage sendToTIM(@NonNull String userId, ValueCallback<Throwable> callback) {
        // Gson writes every field of this instance under its field name, so renaming a field
        // changes the JSON the receiver reads.
        String json = new Gson().toJson(this);
        final V2TIMMessage message =
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());

        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();

        final TIMChatRoom body = this;
        // Sends to a single user: the receiver is userId, the group id is null, priority is
        // default and the false argument does not limit delivery to online users.
        V2TIMManager.getMessageManager().sendMessage(//
                message, //
                userId, // 群消息时，receiver 为 null，此时 groupID 为接收方的 groupID
                null, // 群id
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, //
                false, //
                offlinePushInfo, //
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // cmd is read from this instance when the callback runs, not when the send
                        // started.
                        if (cmd != 100 && cmd != 101) {// 发起通话以外的指令才在本地显示
                            ChatMessage<V2TIMMessage> chatMessage = new CallStatusMessage(message, body, null);
                            // The sender's profile fills generic message slots: avatar URL as
                            // summary, a fixed icon as sub type, user id as title, nickname as
                            // subtitle, remark as extra info and user type as index.
                            chatMessage.setSummary(App.userInfo.getAvatarUrl());
                            chatMessage.setSubType(R.drawable.icon_user);
                            chatMessage.setTitle(Long.toString(App.userInfo.getUserId()));
                            chatMessage.setSubtitle(App.userInfo.getNickname());
                            chatMessage.setExtraInfo(App.userInfo.getRemark());
                            chatMessage.setIndex(App.userInfo.getUserType());
                            EventBusHelper.postEvent("update_chat_room_chat", chatMessage);
                        }
                        if (callback != null) {
                            // A null result signals success; on error the SDK's description is
                            // wrapped in ApiException2 instead.
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onResult(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });

        // Returned at once, before the send completes; the outcome only arrives through the
        // callback.
        return message;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setMasterUserId(long masterUserId) {
        this.masterUserId = masterUserId;
    }
}
