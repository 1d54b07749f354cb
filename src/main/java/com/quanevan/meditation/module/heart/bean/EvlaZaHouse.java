/*
 * Carries one heart-module message or room state as a flat bean that travels two ways: Gson turns
 * it into JSON that is sent as a Tencent IM custom message, or Android passes it between
 * components as a Parcelable. Most static factories start from a default instance and set only the
 * fields their parameters name, so every other field keeps its default (cmd -1, zero, false or
 * null). sendToTIM and sendToTIMPush serialize their message argument, not the object they are
 * called on. Both report success as a null result and failure as an ApiException2. addGroup joins
 * the IM group named by a studio id and reports the outcome as a Boolean.
 */
package com.quanevan.meditation.module.heart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.base.ValueCallback;
import app.network.exception.ApiException2;
import app.ui.toast.ToastManager;

/**
 * 消息和房间状态
 */
public class EvlaZaHouse implements Parcelable {
    private int status;
    /**
     * Starts at -1, so an instance made with the no-arg constructor carries -1 until a factory or
     * setCmd replaces it; Gson and the parcel both carry the value as it stands.
     */
    private int cmd = -1;
    private long duration;
    private String token;
    private String channelId;
    // 用户id
    private long userId;
    //用户im账号
    private String imAccount;
    private String pouroutId;
    private String title;
    //用户名
    private String userNickName;
    //用户头像
    private String userPhotoUrl;
    //是否是vip
    private boolean isVip;

    private String receiveImAccount;

    /**
     * Stored and parceled as an int; among the factories only the long heartMessage overload sets
     * it.
     */
    private int roomId;

    private String errMsg;
    //是否禁言
    private boolean mute;
    /**
     * Among the factories only heartUsedCouponMessage sets it.
     */
    private String msg;

    public String getChannelId() {
        return channelId;
    }

    public int getCmd() {
        return cmd;
    }

    public long getDuration() {
        return duration;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getMsg() {
        return msg;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public String getReceiveImAccount() {
        return receiveImAccount;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Serializes message, not this, so the receiver object's own fields play no part. The created
     * message is returned right after sendMessage is invoked, and the outcome arrives only through
     * callback.
     */
    public V2TIMMessage sendToTIM(boolean group, @NonNull String id, EvlaZaHouse message, ValueCallback<Throwable> callback) {
        // Gson leaves out null fields by default but keeps primitives. For example,
        // heartAnimMessage(5, "t") yields JSON with cmd 5, title "t", status 0, isVip false and
        // the other primitives, and no token or channelId.
        String data = new Gson().toJson(message);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so receivers
        // must decode the body with UTF-8.
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());

        // The same JSON bytes go into the push ext as into the message body, so a push payload can
        // be parsed like the message itself.
        V2TIMOfflinePushInfo pushInfo = new V2TIMOfflinePushInfo();
        pushInfo.setIgnoreIOSBadge(true);
        pushInfo.setExt(data.getBytes());
        pushInfo.setIOSSound("call.caf");
        // Disables offline push for this send; sendToTIMPush differs only by not calling this and
        // by passing priority 1 instead of 0.
        pushInfo.disablePush(true);
        // For a one-to-one send, id fills the receiver slot and the group slot is null; when group
        // is true, id fills the group slot instead. onlineUserOnly is false in both cases.
        V2TIMManager.getMessageManager().sendMessage(
                timMessage, group ? null : id, group ? id : null, 0, false, pushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        // callback is optional. The SDK's numeric code is dropped, and only desc
                        // reaches the caller, wrapped in an ApiException2.
                        if (callback != null) {
                            callback.onResult(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (callback != null) {
                            // A null Throwable is how callers tell success from failure.
                            callback.onResult(null);
                        }
                    }
                });
        return timMessage;

    }


    /**
     * Same path as sendToTIM, except offline push stays enabled and priority 1 is passed. Offline
     * recipients can therefore get a push that carries the JSON in ext and names the call.caf
     * sound for iOS.
     */
    public V2TIMMessage sendToTIMPush(boolean group, @NonNull String id, EvlaZaHouse message, ValueCallback<Throwable> callback) {
        String data = new Gson().toJson(message);
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        V2TIMOfflinePushInfo pushInfo = new V2TIMOfflinePushInfo();
        pushInfo.setIgnoreIOSBadge(true);
        pushInfo.setExt(data.getBytes());
        pushInfo.setIOSSound("call.caf");
        V2TIMManager.getMessageManager().sendMessage(
                timMessage, group ? null : id, group ? id : null, 1, false, pushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onResult(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
        return timMessage;

    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public void setReceiveImAccount(String receiveImAccount) {
        this.receiveImAccount = receiveImAccount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side without the other shifts every later read. A boolean comes back from a
     * single byte, and any non-zero byte means true.
     */
    public EvlaZaHouse(Parcel in) {
        cmd = in.readInt();
        duration = in.readLong();
        token = in.readString();
        channelId = in.readString();
        userId = in.readLong();
        imAccount = in.readString();
        pouroutId = in.readString();
        title = in.readString();
        status = in.readInt();
        userNickName = in.readString();
        userPhotoUrl = in.readString();
        isVip = in.readByte() != 0;
        receiveImAccount = in.readString();
        roomId = in.readInt();
        errMsg = in.readString();
        mute = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeLong(duration);
        dest.writeString(token);
        dest.writeString(channelId);
        dest.writeLong(userId);
        dest.writeString(imAccount);
        dest.writeString(pouroutId);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(userNickName);
        dest.writeString(userPhotoUrl);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(receiveImAccount);
        dest.writeInt(roomId);
        dest.writeString(errMsg);
        dest.writeByte((byte) (mute ? 1 : 0));
    }

    /**
     * Used by every factory and, when present, by Gson when it turns JSON back into an instance;
     * it leaves cmd at -1 and the other fields at their defaults.
     */
    public EvlaZaHouse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<EvlaZaHouse> CREATOR = new Creator<EvlaZaHouse>() {
        @Override
        public EvlaZaHouse createFromParcel(Parcel in) {
            return new EvlaZaHouse(in);
        }

        @Override
        public EvlaZaHouse[] newArray(int size) {
            return new EvlaZaHouse[size];
        }
    };


    /**
     * Apart from heartChatMessage, the factories that follow all build their result this way, so
     * the JSON they produce holds just the given fields plus the primitive defaults.
     */
    public static EvlaZaHouse heartAnimMessage(int cmd, String title) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setTitle(title);

        return heartMessage;
    }

    public static EvlaZaHouse heartBanMessage(int cmd, String imAccount, boolean mute) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setImAccount(imAccount);
        heartMessage.setMute(mute);

        return heartMessage;
    }

    /**
     * Returns a HeartPourLiveMessageBean rather than this class. Some parameters go to setters
     * with different names: headerUrl goes to setUserHeader, timeLevel to setUserStatus and flag
     * to setStatus.
     */
    public static HeartPourLiveMessageBean heartChatMessage(int cmd, long userId,
                                                            String userName, String headerUrl, int timeLevel,
                                                            boolean isVip, String content, int flag) {
        HeartPourLiveMessageBean heartMessage = new HeartPourLiveMessageBean();
        heartMessage.setCmd(cmd);
        heartMessage.setUserId(userId);
        heartMessage.setUserNickName(userName);
        heartMessage.setUserHeader(headerUrl);
        heartMessage.setUserStatus(timeLevel);
        heartMessage.setVip(isVip);
        heartMessage.setContent(content);
        heartMessage.setStatus(flag);
        return heartMessage;
    }

    public static EvlaZaHouse heartErrorMessage(int cmd, int status, String imAccount, String errMsg) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setStatus(status);
        heartMessage.setImAccount(imAccount);
        heartMessage.setErrMsg(errMsg);

        return heartMessage;
    }

    public static EvlaZaHouse heartInSeatMessage(int cmd) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);

        return heartMessage;
    }


    /**
     * Short overload that identifies a user only by userId; it leaves imAccount and the profile
     * fields null.
     */
    public static EvlaZaHouse heartMessage(int cmd, int status, long userId) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setStatus(status);
        heartMessage.setUserId(userId);
        return heartMessage;
    }

    /**
     * Parameter order (title, then roomId, then pouroutId) differs from the field order, so
     * callers must pass roomId as the fourth argument and pouroutId as the fifth.
     */
    public static EvlaZaHouse heartMessage(int cmd, int status, String title, int roomId, String pouroutId, String userNickName, String userPhotoUrl, long userId, boolean isVip, String imAccount) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setStatus(status);
        heartMessage.setTitle(title);
        heartMessage.setPouroutId(pouroutId);
        heartMessage.setRoomId(roomId);
        heartMessage.setUserNickName(userNickName);
        heartMessage.setUserPhotoUrl(userPhotoUrl);
        heartMessage.setUserId(userId);
        heartMessage.setVip(isVip);
        heartMessage.setImAccount(imAccount);
        return heartMessage;
    }

    public static EvlaZaHouse heartUsedCouponMessage(int cmd, String msg) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setMsg(msg);

        return heartMessage;
    }

    public static EvlaZaHouse vipMessage(int cmd, String nickname, String header) {
        EvlaZaHouse heartMessage = new EvlaZaHouse();
        heartMessage.setCmd(cmd);
        heartMessage.setUserNickName(nickname);
        heartMessage.setUserPhotoUrl(header);

        return heartMessage;
    }

    /**
     * The group id is studioId as a decimal string, for example 1024 becomes "1024". callback
     * receives TRUE on success or on code 10013. On any other error it receives FALSE, and then
     * desc is shown as a toast.
     */
    public static void addGroup(int studioId, ValueCallback<Boolean> callback) {
        V2TIMManager.getInstance().joinGroup(String.valueOf(studioId), "who care?", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(Boolean.TRUE);
            }

            @Override
            public void onError(int code, String desc) {
                // already a member of the group
                if (code == 10013) {
                    callback.onResult(Boolean.TRUE);
                    // Returning here skips both the FALSE result and the toast.
                    return;
                }

                // For code 10010, the SDK's desc is replaced by a fixed message before it is
                // toasted; the result is still FALSE.
                if (code == 10010) {
                    desc = "群组已解散";
                }
                callback.onResult(Boolean.FALSE);
                ToastManager.getInstance().show(desc);
            }
        });
    }

}
