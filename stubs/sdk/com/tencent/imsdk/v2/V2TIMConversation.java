/* Stand-in for Tencent IM's V2TIMConversation: one of the logged-in user's conversations in the in-process IM (see ImCloud). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String peer;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    long lastSequence;
    String draftText;

    V2TIMConversation(int type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    static String idOf(int type, String peer) {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + peer;
    }

    void add(V2TIMMessage message, long order) {
        messages.add(message);
        lastSequence = order;
    }

    public String getConversationID() {
        return idOf(type, peer);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    public V2TIMMessage getLastMessage() {
        synchronized (ImCloud.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getDraftText() {
        return draftText;
    }

    /** Sets or, with null, clears the draft (the old API's TIMConversation.setDraft lands here). */
    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }
}
