/*
 * Base for rows created locally with no IM object: it passes a null backing conversation and a
 * fixed id to the parent.
 */
package app.chat.conversation;

import com.quanevan.meditation.module.bean.PushCustomContentBean;

/**
 * 本地创建的会话
 */
public abstract class PlatformConversation extends Conversation<Void, PushCustomContentBean> {
    public PlatformConversation(String conversationId) {
        super(null, conversationId);
    }
}
