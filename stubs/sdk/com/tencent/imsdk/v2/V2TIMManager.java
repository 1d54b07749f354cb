/*
 * Stand-in for Tencent IM's V2TIMManager: the entry to the in-process IM (see ImCloud). Callbacks
 * arrive on the main looper, as the vendor's SDK delivers them.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /**
     * The config is ignored here, unlike the SDK, which takes settings such as its log level from
     * it.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null || sdkAppID <= 0) return false;
        ImCloud.init(context);
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = ImCloud.login(userID, userSig);
        done(callback, code, code == ImCloud.ERR_SDK_NOT_INITIALIZED ? "sdk not initialized" : "invalid user id or sig");
    }

    public void logout(V2TIMCallback callback) {
        ImCloud.logout();
        done(callback, 0, null);
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return ImCloud.loginUser();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        final List<V2TIMUserFullInfo> result = new ArrayList<>();
        if (loggedIn && userIDList != null) {
            for (String userID : userIDList) {
                result.add(new V2TIMUserFullInfo(userID));
            }
        }
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(result);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        });
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The message argument is ignored here, while the SDK sends it with the join request.
        int code = ImCloud.joinGroup(groupID);
        String desc;
        switch (code) {
            case ImCloud.ERR_GROUP_NOT_FOUND: desc = "group not found"; break;
            case ImCloud.ERR_ALREADY_GROUP_MEMBER: desc = "already group member"; break;
            default: desc = "not logged in";
        }
        done(callback, code, desc);
    }

    static void done(final V2TIMCallback callback, final int code, final String desc) {
        ImCloud.post(() -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess();
            else callback.onError(code, desc);
        });
    }
}
