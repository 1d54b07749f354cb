/* Stand-in for Tencent IM's old-API TIMConversation: a conversation of the logged-in user by type and peer (see v2.ImCloud). */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMConversation;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public boolean hasDraft() {
        V2TIMConversation conversation = ImCloud.findConversation(type.value(), peer);
        return conversation != null && conversation.getDraftText() != null;
    }

    /** The saved draft, or null. */
    public TIMMessageDraft getDraft() {
        V2TIMConversation conversation = ImCloud.findConversation(type.value(), peer);
        if (conversation == null || conversation.getDraftText() == null) return null;
        TIMMessageDraft draft = new TIMMessageDraft();
        draft.setUserDefinedData(conversation.getDraftText().getBytes());
        return draft;
    }

    /** Keeps the draft's user-defined data as the conversation's draft text; null data clears it. */
    public void setDraft(TIMMessageDraft draft) {
        V2TIMConversation conversation = ImCloud.openConversation(type.value(), peer);
        if (conversation != null) {
            byte[] data = draft == null ? null : draft.getUserDefinedData();
            // The bytes pass through the default charset here, so data that is not text may not
            // come back unchanged, unlike the IM SDK, which keeps them as given.
            conversation.setDraftText(data == null ? null : new String(data));
        }
    }
}
