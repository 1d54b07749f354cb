/* Stand-in for Tencent IM's old-API TIMManager: login and conversations of the in-process IM (see v2.ImCloud); callbacks on the main looper. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        final int code = ImCloud.login(identifier, userSig);
        ImCloud.post(() -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess();
            else callback.onError(code, "login failed");
        });
    }

    /** The conversation with a user or group; it shows in the list once it holds messages. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation conversation : ImCloud.conversationList()) {
            boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
            list.add(new TIMConversation(group ? TIMConversationType.Group : TIMConversationType.C2C,
                    group ? conversation.getGroupID() : conversation.getUserID()));
        }
        return list;
    }

    /** Seconds the service's clock is ahead of this device's; the in-process service shares the clock. */
    public long getServerTimeDiff() {
        return 0;
    }
}
