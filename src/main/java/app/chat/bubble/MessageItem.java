/*
 * Adapts an IM SDK message to ChatMessage. It keeps the message and exposes its sender as the
 * subtitle, plus its timestamp, id, status and read and self flags.
 */
package app.chat.bubble;

import com.tencent.imsdk.v2.V2TIMMessage;

import app.util.EmptyUtils;

public class MessageItem extends ChatMessage<V2TIMMessage> {
    private final V2TIMMessage message;

    public MessageItem(V2TIMMessage message) {
        super(message);
        this.message = message;
        setSubtitle(message.getSender());
    }

    public V2TIMMessage getMessage() {
        return message;
    }

    @Override
    public long getTime() {
        // The SDK timestamp is in seconds, and multiplying by 1000 gives milliseconds, so 60
        // becomes 60000.
        return getRealMessage().getTimestamp() * 1000L;
    }

    @Override
    public String getMessageId() {
        // When the SDK id is null or empty, a fallback is built from it, the sender subtitle and
        // the current time, so the fallback differs on every call.
        if (EmptyUtils.isNullOrEmpty(getRealMessage().getMsgID())){
            return getRealMessage().getMsgID() + getSubtitle() + System.currentTimeMillis();
        }
        return getRealMessage().getMsgID();
    }

    @Override
    public int getViewType() {
        // The view type is the message status code, so items whose statuses differ map to
        // different view types.
        return getRealMessage().getStatus();
    }

    @Override
    public boolean isShowTime() {
        return message.isRead();
    }

    @Override
    public boolean isRead() {
        return message.isRead();
    }

    @Override
    public boolean isSelf() {
        return getRealMessage().isSelf();
    }
}
