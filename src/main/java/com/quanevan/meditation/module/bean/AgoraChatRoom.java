/*
 * Builds call-signalling payloads and sends them over the Tencent IM SDK. Static factories create
 * an instance for each call event and fill in the current user's id and IM account from
 * App.userInfo. sendToTIM serialises a payload to JSON, sends it as a custom message with an
 * offline push, and on success posts a call-status chat bubble on the event bus. getSummary turns
 * the command code into a short chat-list text. The Parcelable members let an instance pass
 * between Android components, with its fields written and read in one fixed order.
 */
package com.quanevan.meditation.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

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
 * The cmd code drives the behaviour: factories set it, and getSummary and the push texts in
 * sendToTIM switch on it.
 */
public class AgoraChatRoom implements Parcelable {

    public static final int OTHER_STATUS_CHAT = 5;

    /**
     * Command code. The values handled here are 1–4, 11–14, 100–102, 200, 201, 210, 211, 220, 221,
     * 230, 231 and 370; any other value takes the same branch as 100.
     */
    private int cmd;
    /**
     * Read only by getSummary for the call-duration texts, and set only by the createByEnd
     * factories.
     */
    private long duration;
    private String token;
    private String channelId;
    private long userId;
    private String imAccount;
    private String pouroutId;
    /**
     * No factory sets roomId or isKefu; they are filled only through their setters or the Parcel
     * constructor.
     */
    private String roomId;
    private int isKefu;
    private String operationStatus;
    /**
     * The cancel, end and reject factories copy channelId into this field; the two call factories
     * leave it null.
     */
    private String channelName;
    public AgoraChatRoom() {

    }

    /**
     * Invitation payload: sets the token and channel but leaves channelName and duration unset.
     * App.userInfo must be non-null, and its user id is a boxed Long that is unboxed here, so a
     * null id throws NullPointerException.
     */
    public static AgoraChatRoom createByCall(int cmd, String token, String channelId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.userInfo.getUserId());
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        return agoraChatRoom;
    }

    /**
     * Sets channelName equal to channelId. operationStatus is copied only when error is non-null
     * and non-empty; otherwise it stays null and Gson leaves it out of the JSON.
     */
    public static AgoraChatRoom createByCancel(int cmd, String token, String channelId,String error) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);

        if(error !=null && !error.equals("")) {
            agoraChatRoom.setOperationStatus(error);
        }
        agoraChatRoom.setUserId(App.userInfo.getUserId());
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        return agoraChatRoom;
    }

    /**
     * Carries no token. Only this factory checks the user id for null; a null id leaves userId at
     * 0 instead of throwing.
     */
    public static AgoraChatRoom createByEnd(int cmd, String channelId, long duration) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        if(App.userInfo.getUserId() !=null){
            agoraChatRoom.setUserId(App.userInfo.getUserId());
        }
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        agoraChatRoom.setDuration(duration);
        return agoraChatRoom;
    }

    /**
     * Same as the other createByEnd, but it always sets operationStatus, even to null, and unboxes
     * the user id without a null check.
     */
    public static AgoraChatRoom createByEnd(int cmd, String channelId, long duration, String operationStatus) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        agoraChatRoom.setUserId(App.userInfo.getUserId());
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        agoraChatRoom.setDuration(duration);
        agoraChatRoom.setOperationStatus(operationStatus);
        return agoraChatRoom;
    }

    /**
     * Like createByCall, plus pouroutId; channelName stays null.
     */
    public static AgoraChatRoom createByPourCall(int cmd, String token, String channelId,String pourouId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.userInfo.getUserId());
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        agoraChatRoom.setPouroutId(pourouId);
        return agoraChatRoom;
    }

    /**
     * Carries only the command, the channel, channelName and the sender's identity, with no token
     * or duration.
     */
    public static AgoraChatRoom createByReject(int cmd, String channelId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        agoraChatRoom.setUserId(App.userInfo.getUserId());
        agoraChatRoom.setImAccount(App.userInfo.getImAccount());
        return agoraChatRoom;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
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

    public int getIsKefu() {
        return isKefu;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Reads the cmd field, not any argument. For example, cmd 230 with duration d gives "[通话时长:" +
     * formatDuration(d) + "]" (call duration), 210 gives "[已取消通话]" (call cancelled), and 200 gives
     * "[发起了一个通话]" (started a call).
     */
    public String getSummary() {
        switch (cmd) {
            case 1:
            case 2:
            case 11:
            case 12:
                return "[已取消通话]";
            case 3:
            case 4:
            case 13:
            case 14:
                return "[通话时长:" + TimeUtil.formatDuration(duration) + "]";
            case 101:
            case 102:
            case 200:
            case 201:
            case 370:
                return "[发起了一个通话]";
            case 210:
            case 211:
            case 220:
            case 221:
                return "[已取消通话]";
            case 230:
            case 231:
                return "[通话时长:" + TimeUtil.formatDuration(duration) + "]";
            // Code 100 and any unlisted code return null, so callers must handle a missing
            // summary.
            case 100:
            default:
                return null;
        }
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The three inputs play different parts. The cmd argument picks the push text and the iOS
     * sound. agoraChatRoom is the payload that is serialised and sent. This instance's own cmd
     * field supplies the fallback text and decides the local event. The created message is
     * returned at once; the send finishes later and calls callback with null on success or an
     * ApiException2 on error.
     */
    public V2TIMMessage sendToTIM(int cmd, String name, @NonNull String imAccount, AgoraChatRoom agoraChatRoom, ValueCallback<Throwable> callback) {

        // Description shown in the offline push for this command
        String summary;
        // Each text is name followed by an action. For example, cmd 3 gives name + " 结束了语音通话"
        // (ended the voice call), and cmd 12 gives name + " 拒绝了您的视频通话邀请" (declined your video
        // call).
        switch (cmd) {
            case 1:
            case 210:
                summary = name + " 取消了语音通话";
                break;
            case 2:
            case 220:
                summary = name + " 拒绝了您的语音通话邀请";
                break;
            case 3:
            case 230:
                summary = name + " 结束了语音通话";
                break;
            case 101:
                summary = name + " 邀请您进行视频通话";
                break;
            case 102:
                summary = name + " 邀请您进行语音倾诉";
                break;
            case 200:
                summary = name + " 邀请您进行语音倾诉";
                break;
            case 201:
                summary = name + " 邀请您进行视频通话";
                break;
            case 11:
            case 211:
                summary = name + " 取消了视频通话";
                break;
            case 13:
            case 231:
                summary = name + " 结束了视频通话";
                break;
            case 12:
            case 221:
                summary = name + " 拒绝了您的视频通话邀请";
                break;
            case 100:
            case 4:
            case 14:
            // Codes 4, 14, 100 and any unlisted code fall back to getSummary. That method reads
            // this.cmd rather than the cmd argument and can return null, which leaves the push
            // description null.
            default:
                summary = getSummary();
                break;
            // Code 370 still matches its own label even though it comes after default, because
            // Java matches case labels by value, not by position.
            case 370:
                summary = name + " 邀请您进行语音倾诉";
                break;
        }

        // Gson with default settings omits null fields and static ones such as CREATOR and
        // OTHER_STATUS_CHAT, so the keys differ by factory. For example, a reject payload has no
        // token key, while primitive fields such as duration are always present, even when 0.
        String bytes = new Gson().toJson(agoraChatRoom);
        // String.getBytes() uses the platform charset, which is UTF-8 on Android. The same bytes
        // become both the message body and the push ext.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(bytes.getBytes());
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setIgnoreIOSBadge(true);
        v2TIMOfflinePushInfo.setExt(bytes.getBytes());


        v2TIMOfflinePushInfo.setDesc(summary);

        // Together the two checks give the call sound on iOS to codes 200, 201, 370, 100, 101 and
        // 102.
        if(cmd == 200 || cmd == 201 || cmd == 370){
            v2TIMOfflinePushInfo.setIOSSound("call.caf");
        }

        if(cmd == 100 || cmd == 101 || cmd == 102){
            v2TIMOfflinePushInfo.setIOSSound("call.caf");
        }

        // A null group id makes this a one-to-one message to imAccount. Passing false for
        // onlineUserOnly lets the SDK keep the message for offline delivery; the priority is
        // passed as 1.
        V2TIMManager.getMessageManager().sendMessage(message, imAccount, null, 1, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                // Only the SDK's desc string reaches the callback; the numeric error code is not
                // passed on.
                if (callback != null) {
                    callback.onResult(new ApiException2(desc));
                }

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

                // Tests this.cmd, not the cmd argument or agoraChatRoom's cmd, so the branch taken
                // depends on the instance the method was called on.
                if (AgoraChatRoom.this.cmd != 200 && AgoraChatRoom.this.cmd != 201 && AgoraChatRoom.this.cmd != 370) {
                    // The bubble wraps the sent message and this instance, is labelled with the
                    // current user's nickname, id, IM account, remark and user type, and is posted
                    // under update_chat_room_chat.
                    ChatMessage<V2TIMMessage> chatMessage = new CallStatusMessage(message, null, AgoraChatRoom.this);
                    chatMessage.setSummary(App.userInfo.getNickname());
                    chatMessage.setSubType(R.drawable.icon_user);
                    chatMessage.setTitle(Long.toString(App.userInfo.getUserId()));
                    chatMessage.setSubtitle(App.userInfo.getImAccount());
                    chatMessage.setExtraInfo(App.userInfo.getRemark());
                    chatMessage.setIndex(App.userInfo.getUserType());
                    EventBusHelper.postEvent("update_chat_room_chat", chatMessage);
                }else {
                    // This branch is reached only for 200, 201 and 370, none of which is 100, 101
                    // or 102.
                    if(AgoraChatRoom.this.cmd != 100 && AgoraChatRoom.this.cmd != 101 && AgoraChatRoom.this.cmd != 102) {
                        ChatMessage<V2TIMMessage> chatMessage = new CallStatusMessage(message, null, AgoraChatRoom.this);
                        chatMessage.setSummary(App.userInfo.getNickname());
                        chatMessage.setSubType(R.drawable.icon_user);
                        chatMessage.setTitle(Long.toString(App.userInfo.getUserId()));
                        chatMessage.setSubtitle(App.userInfo.getImAccount());
                        chatMessage.setExtraInfo(App.userInfo.getRemark());
                        chatMessage.setIndex(App.userInfo.getUserType());
                        EventBusHelper.postEvent("update_chat_room_chat", chatMessage);
                    }
                }
                // The callback runs after the event has been posted, with null meaning success.
                if (callback != null) {
                    callback.onResult(null);
                }

            }
        });



        // Returned before delivery completes; the callback reports the outcome.
        return message;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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

    public void setIsKefu(int isKefu) {
        this.isKefu = isKefu;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public static int getOtherStatusChat() {
        return OTHER_STATUS_CHAT;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field: cmd, duration, token,
        // channelId, userId, imAccount, pouroutId, roomId, operationStatus, channelName, isKefu. A
        // new field must be added at the same position in both.
        dest.writeInt(this.cmd);
        dest.writeLong(this.duration);
        dest.writeString(this.token);
        dest.writeString(this.channelId);
        dest.writeLong(this.userId);
        dest.writeString(this.imAccount);
        dest.writeString(this.pouroutId);
        dest.writeString(this.roomId);
        dest.writeString(this.operationStatus);
        dest.writeString(this.channelName);
        dest.writeInt(this.isKefu);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later field onto
     * the wrong value.
     */
    public AgoraChatRoom(Parcel in) {
        this.cmd = in.readInt();
        this.duration = in.readLong();
        this.token = in.readString();
        this.channelId = in.readString();
        this.userId = in.readLong();
        this.imAccount = in.readString();
        this.pouroutId = in.readString();
        this.roomId = in.readString();
        this.operationStatus = in.readString();
        this.channelName = in.readString();
        this.isKefu = in.readInt();
    }

    /**
     * Required by Parcelable; it unparcels through the Parcel constructor.
     */
    public static final Parcelable.Creator<AgoraChatRoom> CREATOR = new Parcelable.Creator<AgoraChatRoom>() {
        @Override
        public AgoraChatRoom createFromParcel(Parcel source) {
            return new AgoraChatRoom(source);
        }

        @Override
        public AgoraChatRoom[] newArray(int size) {
            return new AgoraChatRoom[size];
        }
    };
}
