/*
 * Wraps a one-to-one IM conversation. When the peer user id passes isNotMd5Key, the row is marked
 * pinned, gets the default customer icon, and shows a fixed reassurance line when there is no
 * preview.
 */
package app.chat.conversation;

import androidx.annotation.NonNull;

import com.quanevan.meditation.R;
import com.tencent.imsdk.v2.V2TIMConversation;

import app.chat.message.MessageUtils;
import app.util.EmptyUtils;

public class CustomerConversation extends ImConversation {
    public CustomerConversation(@NonNull V2TIMConversation conversation) {
        super(conversation);
        String userId = conversation.getUserID();
        // Pinning here sets only the pinned flag, not top, so it does not change the row's place
        // in compareTo.
        if (MessageUtils.isNotMd5Key(userId)) {
            setPinned(true);
            setIconRes(R.drawable.icon_chat_customer_default);
        }
    }

    @Override
    public CharSequence getPreviewText() {
        CharSequence previewText = super.getPreviewText();
        // Only pinned rows use the fallback text; an unpinned row with an empty preview returns
        // the parent's value unchanged.
        return EmptyUtils.isNullOrEmpty(previewText) && isPinned() ? "我一直在这里，随时帮助您" : previewText;
    }
}
