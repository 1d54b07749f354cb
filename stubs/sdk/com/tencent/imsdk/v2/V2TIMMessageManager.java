/* Stand-in for Tencent IM's V2TIMMessageManager: creating, sending, revoking and reading messages of the in-process IM (see ImCloud). */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !ImCloud.listeners.contains(listener)) ImCloud.listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        ImCloud.listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(message, imagePath);
        return message;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        message.soundElem = new V2TIMSoundElem(message, soundPath, duration);
        return message;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id. */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, final V2TIMSendCallback<V2TIMMessage> callback) {
        String sender = ImCloud.loginUser();
        final int code;
        if (sender == null) {
            code = ImCloud.ERR_SDK_NOT_LOGGED_IN;
        } else if (message == null) {
            code = ImCloud.ERR_INVALID_PARAMETERS;
        } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            code = 0; // already sent
        } else {
            // The priority and offlinePushInfo arguments are ignored here, while the SDK uses them
            // for delivery priority and offline pushes.
            code = ImCloud.deliver(sender, message, receiver, groupID, onlineUserOnly);
        }
        if (code != 0 && message != null) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        ImCloud.post(() -> {
            if (callback == null) return;
            if (code == 0) {
                // Progress is reported once, at 100, after the send has finished, while the SDK
                // reports it as the upload advances.
                if (message.getImageElem() != null || message.getSoundElem() != null) callback.onProgress(100);
                callback.onSuccess(message);
            } else {
                callback.onError(code, describe(code));
            }
        });
        return message == null ? null : message.getMsgID();
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        int code = ImCloud.revoke(ImCloud.loginUser(), message);
        V2TIMManager.done(callback, code, describe(code));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        ImCloud.markRead(V2TIMConversation.V2TIM_C2C, userID);
        V2TIMManager.done(callback, ImCloud.loginUser() == null ? ImCloud.ERR_SDK_NOT_LOGGED_IN : 0, describe(ImCloud.ERR_SDK_NOT_LOGGED_IN));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        ImCloud.markRead(V2TIMConversation.V2TIM_GROUP, groupID);
        V2TIMManager.done(callback, ImCloud.loginUser() == null ? ImCloud.ERR_SDK_NOT_LOGGED_IN : 0, describe(ImCloud.ERR_SDK_NOT_LOGGED_IN));
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        int code = ImCloud.deleteMessage(message) ? 0 : ImCloud.ERR_INVALID_PARAMETERS;
        if (code == 0) message.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
        V2TIMManager.done(callback, code, describe(code));
    }

    /** Up to count messages older than lastMsg (or the newest when null), the newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_C2C, userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, lastMsg, callback);
    }

    private void history(int type, String peer, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        final List<V2TIMMessage> page = ImCloud.history(type, peer, count, lastMsg);
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(page);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, describe(ImCloud.ERR_SDK_NOT_LOGGED_IN));
        });
    }

    static String describe(int code) {
        switch (code) {
            case 0: return null;
            case ImCloud.ERR_SDK_NOT_LOGGED_IN: return "not logged in";
            case ImCloud.ERR_GROUP_NOT_FOUND: return "group not found";
            case ImCloud.ERR_NOT_GROUP_MEMBER: return "not a group member";
            case ImCloud.ERR_SENDER_MUTED: return "sender is muted";
            case ImCloud.ERR_REVOKE_TIME_LIMIT: return "revoke time limit exceeded";
            case ImCloud.ERR_NO_PERMISSION: return "no permission";
            default: return "invalid parameters";
        }
    }
}
