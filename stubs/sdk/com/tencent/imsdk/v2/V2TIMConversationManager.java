/* Stand-in for Tencent IM's V2TIMConversationManager: the logged-in user's conversation list in the in-process IM (see ImCloud). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** A page of count conversations from index nextSeq, the latest first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        List<V2TIMConversation> all = ImCloud.conversationList();
        // Here nextSeq is a plain list index, while the SDK treats it as an opaque cursor taken
        // from the previous result.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        final V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0)))));
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(result);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        });
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        boolean deleted = ImCloud.deleteConversation(conversationID);
        V2TIMManager.done(callback, deleted ? 0 : ImCloud.ERR_INVALID_PARAMETERS, "no such conversation");
    }
}
