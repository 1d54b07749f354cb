/*
 * Holds a chat-room start notice (description, user id, IM account, group id and play URL) and
 * sends it to one IM user as a Tencent IM custom message. sendToTIM serializes the whole object
 * with Gson, so every field filled through the setters travels both in the message body and in the
 * offline-push extension. The outcome reaches the caller through a single ValueCallback, which
 * gets null on success and an ApiException2 on failure.
 */
package com.quanevan.meditation.module.chat.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.base.ValueCallback;
import app.network.exception.ApiException2;

public class TIMChatRoomStartPush {

    private String desc;
    private long userId;
    private String imAccount;
    private String imGroupId;
    private String pushPlayUrl;


    public String getDesc() {
        return desc;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getPushPlayUrl() {
        return pushPlayUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void sendToTIM(@NonNull String toImId, ValueCallback<Throwable> callback) {
        // Gson reads the private fields directly, so the JSON keys are the field names; renaming a
        // field changes the payload that receivers parse. A default Gson leaves out fields whose
        // value is null.
        String json = new Gson().toJson(this);
        // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        // The offline push carries the same JSON payload as the message
        V2TIMOfflinePushInfo tOfflinePushInfo = new V2TIMOfflinePushInfo();
        tOfflinePushInfo.setIgnoreIOSBadge(true);
        tOfflinePushInfo.setExt(json.getBytes());
        tOfflinePushInfo.setDesc("Chat_Room_Start_Push");

        // The group id is null, so the message goes to the single user toImId, with priority value
        // 1 and onlineUserOnly set to false, which lets offline receivers get the push info built
        // above.
        V2TIMManager.getMessageManager().sendMessage(message, toImId, null, 1, false, tOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) callback.onResult(null);
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int code, String desc) {
                // The numeric error code is dropped; only the SDK's description string reaches the
                // caller.
                if (callback != null) callback.onResult(new ApiException2(desc));
            }
        });
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setPushPlayUrl(String pushPlayUrl) {
        this.pushPlayUrl = pushPlayUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
