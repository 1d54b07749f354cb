/*
 * Builds the call-signalling payload exchanged over the Tencent IM SDK and sends it as a custom
 * message. Static factories fill cmd, channel and optional extras, and each one stamps userId and
 * imAccount from App.userInfo, which must already be set. sendToTIM serializes a room to JSON,
 * sends it with offline-push text chosen by cmd, and on success posts a local status message on
 * the event bus for non-invite commands. The cmd value decides the push text in sendToTIM and the
 * summary text in getSummary.
 */
package com.quanevan.meditation.module.bean;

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

public class TencentChatRoom {

    public static final int OTHER_STATUS_CHAT = 5;
    /**
     * Numeric command code; getSummary and sendToTIM branch on it, and any value their switches do
     * not list falls through to null or default text.
     */
    private int cmd;
    private String token;
    private int channelId;
    private long duration;
    private long userId;
    private String imAccount;
    /**
     * Set only by createByPourCallTencent and setPouroutId; every other factory leaves it null.
     */
    private String pouroutId;
    /**
     * Set only by createByCancel, the four-argument createByEnd and setOperationStatus.
     */
    private String operationStatus;

    /**
     * Like every factory here, this reads App.userInfo directly, so calling it before user info is
     * loaded throws a NullPointerException. The token goes into the object as passed.
     */
    public static TencentChatRoom createByCall(int cmd, String token, int channelId) {
        TencentChatRoom chatRoom = new TencentChatRoom();
        chatRoom.setCmd(cmd);
        chatRoom.setToken(token);
        chatRoom.setChannelId(channelId);
        chatRoom.setUserId(App.userInfo.getUserId());
        chatRoom.setImAccount(App.userInfo.getImAccount());
        return chatRoom;
    }

    public static TencentChatRoom createByPourCallTencent(int cmd, String token, int channelId, String pouroutId) {
        TencentChatRoom chatRoom = new TencentChatRoom();
        chatRoom.setCmd(cmd);
        chatRoom.setToken(token);
        chatRoom.setChannelId(channelId);
        chatRoom.setUserId(App.userInfo.getUserId());
        chatRoom.setImAccount(App.userInfo.getImAccount());
        chatRoom.setPouroutId(pouroutId);
        return chatRoom;
    }

    public static TencentChatRoom createByCancel(int cmd, String token, int channelId, String operationStatus) {
        TencentChatRoom chatRoom = new TencentChatRoom();
        chatRoom.setCmd(cmd);
        chatRoom.setToken(token);
        chatRoom.setChannelId(channelId);
        chatRoom.setUserId(App.userInfo.getUserId());
        chatRoom.setImAccount(App.userInfo.getImAccount());
        chatRoom.setOperationStatus(operationStatus);
        return chatRoom;
    }

    /**
     * Unlike the call and cancel factories, this leaves token null; duration is stored as passed
     * and later formatted by getSummary.
     */
    public static TencentChatRoom createByEnd(int cmd, int channelId, long duration) {
        TencentChatRoom myBean = new TencentChatRoom();
        myBean.setCmd(cmd);
        myBean.setChannelId(channelId);
        myBean.setUserId(App.userInfo.getUserId());
        myBean.setImAccount(App.userInfo.getImAccount());
        myBean.setDuration(duration);
        return myBean;
    }

    public static TencentChatRoom createByEnd(int cmd, int channelId, long duration, String operationStatus) {
        TencentChatRoom myBean = new TencentChatRoom();
        myBean.setCmd(cmd);
        myBean.setChannelId(channelId);
        myBean.setUserId(App.userInfo.getUserId());
        myBean.setImAccount(App.userInfo.getImAccount());
        myBean.setDuration(duration);
        myBean.setOperationStatus(operationStatus);
        return myBean;
    }

    /**
     * Carries only cmd, channel and the current user's identity; token, duration and the extras
     * stay at their defaults.
     */
    public static TencentChatRoom createByReject(int cmd, int channelId) {
        TencentChatRoom myBean = new TencentChatRoom();
        myBean.setCmd(cmd);
        myBean.setChannelId(channelId);
        myBean.setUserId(App.userInfo.getUserId());
        myBean.setImAccount(App.userInfo.getImAccount());
        return myBean;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCmd() {
        return cmd;
    }

    public long getDuration() {
        return duration;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    /**
     * Maps cmd to a short bracketed label: cancel and reject codes share one label, end codes
     * include the formatted duration, and invite codes give a third label. For example, cmd 3 with
     * duration 65 goes through TimeUtil.formatDuration(65). Any other cmd, including 102, returns
     * null.
     */
    public String getSummary() {
        switch (cmd) {
            case 1:
            case 2:
            case 11:
            case 12:
            case 210:
            case 211:
            case 220:
            case 221:
                return "[已取消通话]";
            case 3:
            case 4:
            case 13:
            case 14:
            case 230:
            case 231:
                return "[通话时长:" + TimeUtil.formatDuration(duration) + "]";
            case 100:
            case 101:
            case 200:
            case 201:
            case 370:
                return "[发起了一个通话]";
        }
        return null;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The cmd parameter only chooses the push text and the call sound. The JSON payload comes from
     * the tencentChatRoom argument, and the success handler reads this instance's fields. Callers
     * normally pass the same room and its cmd, otherwise the three can disagree. The message is
     * returned at once, before delivery finishes, and callback runs later with null on success or
     * an ApiException2 on error.
     */
    public V2TIMMessage sendToTIM(int cmd, String summary, @NonNull String imAccount, TencentChatRoom tencentChatRoom,
                                  ValueCallback<Throwable> callback) {
        // summary arrives as the sender's display name and is prefixed to the action text
        switch (cmd) {
            case 1:
            case 210:
                summary = summary + " 取消了语音通话";
                break;
            case 2:
            case 220:
                summary = summary + " 拒绝了您的语音通话邀请";
                break;
            case 3:
            case 230:
                summary = summary + " 结束了语音通话";
                break;
            case 101:
            case 201:
                summary = summary + " 邀请您进行视频通话";
                break;
            case 102:
            case 200:
            case 370:
                summary = summary + " 邀请您进行语音倾诉";
                break;
            case 11:
            case 211:
                summary = summary + " 取消了视频通话";
                break;
            case 12:
            case 221:
                summary = summary + " 拒绝了您的视频通话邀请";
                break;
            case 13:
            case 231:
                summary = summary + " 结束了视频通话";
                break;
            default:
                // In this branch the incoming display name is discarded and replaced by this
                // room's getSummary(), which can be null (cmd 102 on this instance, for example),
                // and that null then becomes the push description.
                summary = getSummary();
                break;
        }
        // Gson serializes every non-transient field, null ones excluded by its default setting,
        // and the same JSON bytes are used both as the message body and as the push ext.
        String json = new Gson().toJson(tencentChatRoom);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());

        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        offlinePushInfo.setIgnoreIOSBadge(true);//iOS离线消息不计入未读
        offlinePushInfo.setExt(json.getBytes());//Android的Ext
        offlinePushInfo.setDesc(summary);//Android的Desc
        // Only invite codes get the call sound: 101, 102, 200, 201 and 370. Code 100 is not in
        // either check, so it gets no custom sound.
        if (cmd == 200 || cmd == 201 || cmd == 370) {
            offlinePushInfo.setIOSSound("call.caf");//iOS推送提示音
        }
        if (cmd == 101 || cmd == 102) {
            offlinePushInfo.setIOSSound("call.caf");//iOS推送提示音
        }
        // Sends a one-to-one message to imAccount with no group id, priority 1, and the
        // online-only flag false, so offlinePushInfo applies when the receiver is offline.
        V2TIMManager.getMessageManager().sendMessage(message, /*receiver*/imAccount, null,
                1, /*是否在线消息「不离线」*/false,
                offlinePushInfo,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sentMessage) {

                        // Copies this room into an AgoraChatRoom, converting channelId to a
                        // string, because CallStatusMessage takes that type.
                        AgoraChatRoom aChatRoom = new AgoraChatRoom();
                        aChatRoom.setCmd(getCmd());
                        aChatRoom.setDuration(getDuration());
                        aChatRoom.setToken(getToken());
                        aChatRoom.setChannelId("" + getChannelId());
                        aChatRoom.setUserId(getUserId());
                        aChatRoom.setImAccount(getImAccount());
                        aChatRoom.setPouroutId(getPouroutId());
                        aChatRoom.setOperationStatus(getOperationStatus());

                        // Reads the instance field, not the cmd parameter, so the local echo
                        // depends on the room this method was called on.
                        int roomCmd = TencentChatRoom.this.cmd;
                        // Invite codes 100, 101, 102, 200, 201 and 370 are left out, so the local
                        // chat view gets a status bubble only for cancel, reject, end and other
                        // non-invite commands.
                        if (roomCmd != 200 && roomCmd != 201 && roomCmd != 370 && roomCmd != 100 && roomCmd != 101
                                && roomCmd != 102) {
                            ChatMessage<V2TIMMessage> timMessage = new CallStatusMessage(message, null, aChatRoom);
                            // The bubble is tagged with the current user's profile from
                            // App.userInfo, marking it as sent by this side.
                            timMessage.setSummary(App.userInfo.getNickname());
                            timMessage.setSubType(R.drawable.icon_user);
                            timMessage.setTitle(Long.toString(App.userInfo.getUserId()));
                            timMessage.setSubtitle(App.userInfo.getImAccount());
                            timMessage.setExtraInfo(App.userInfo.getRemark());
                            timMessage.setIndex(App.userInfo.getUserType());
                            EventBusHelper.postEvent("update_chat_room_chat", timMessage);
                        }
                        // callback is optional; when it is null, success and failure are both
                        // silent to the caller.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            // Only desc is kept; the numeric error code is dropped before the
                            // callback sees the error.
                            callback.onResult(new ApiException2(desc));
                        }
                    }
                });

        return message;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
