/*
 * Backs a list row with a live IM SDK conversation. getLastMessage picks a message the list can
 * display, and getSortTime and getPreviewText are both derived from it. Unread counts come
 * straight from the SDK, while deletion and read marking go out as SDK calls whose result is only
 * logged or ignored.
 */
package app.chat.conversation;

import androidx.annotation.NonNull;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.chat.message.MessageFactory;
import app.chat.message.MessageUtils;
import app.util.EmptyUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImConversation extends Conversation<V2TIMConversation, V2TIMMessage> {
    private final V2TIMConversation imConversation;

    public ImConversation(@NonNull V2TIMConversation imConversation) {
        // The base conversationId is set from the IM conversation type code, not its ID;
        // deleteLocal reads the real ID from the wrapped SDK object.
        super(imConversation, MessageUtils.getConversationTypeByCode(imConversation.getType()));
        this.imConversation = imConversation;
    }

    /**
     * 获取消息列表最后一条消息
     *
     * @return 消息
     */
    @Override
    public V2TIMMessage getLastMessage() {

        // The list holds at most the SDK's single last message, so the loop below runs zero or one
        // time.
        List<V2TIMMessage> messageList = new ArrayList<>();
        V2TIMMessage lastMessage = imConversation.getLastMessage();
        if (lastMessage != null) {
            messageList.add(lastMessage);
        }
        if (EmptyUtils.isNullOrEmpty(messageList)) {
            return null;
        }
        // 取第一条可展示的消息作为会话列表预览消息
        for (V2TIMMessage message : messageList) {
            // A custom message is returned only if one of the MessageFactory checks accepts it;
            // otherwise control falls through to the final null.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (MessageFactory.isChatRoomMessage(message)) {
                    return message;
                }
                if (MessageFactory.isCmd380Message(message)) {
                    return message;
                }

                if (MessageFactory.isDynamicCommentMessage(message)) {
                    return message;
                }
                if (MessageFactory.isChannelMessage(message)) {
                    return message;
                }
                if (MessageFactory.isOrderCommentCommand(message)) {
                    return message;
                }

                if (MessageFactory.isOrderPaymentCommand(message)) {
                    return message;
                }
                if (MessageFactory.isSignalCommand(message)) {
                    return message;
                }
                if (MessageFactory.isNoResponseCommand(message)) {
                    return message;
                }

                if (MessageFactory.isModifyPriceCommand(message)) {
                    return message;
                }
                if (MessageFactory.isModifyPriceResultCommand(message)) {
                    return message;
                }

                if (MessageFactory.isBuyVipCommand(message)) {
                    return message;
                }

                if (MessageFactory.isMeditationCommand(message)) {
                    return message;
                }

            } else {
                // Any non-custom element type is shown as is.
                return message;
            }
        }
        // Reached for a custom message that no check accepts; getSortTime then reports -1 for the
        // row.
        return null;
    }


    @Override
    public boolean deleteLocal(boolean removeRemote) {
        // Deletion runs asynchronously through the SDK; removeRemote is not consulted, and the
        // outcome is only logged.
        V2TIMManager.getConversationManager().deleteConversation(getConversation().getConversationID(),
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("删除成功-deleteConversation->");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("删除失败-deleteConversation->" + code + "--->" + desc);
                    }
                });
        // Returns true at once, before the SDK callback reports success or failure.
        return true;
    }

    /**
     * 获取最后一条消息的时间
     *
     * @return 时间戳
     */
    @Override
    public long getSortTime() {


        V2TIMMessage item = getLastMessage();
        if (item == null) {
            return -1;
        }
        // The SDK timestamp is in seconds and is scaled to milliseconds; 12 becomes 12000, while
        // no displayable message gives -1.
        return item.getTimestamp() * 1000;


    }

    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    @Override
    public CharSequence getPreviewText() {
        // The summary is built from the same filtered last message used for sorting, so it may be
        // given null.
        return MessageUtils.getMessageSummary(getLastMessage(), false, true);
    }

    /**
     * 获取未读数量
     *
     * @return 未读数量
     */
    @Override
    public long getUnreadCount() {
        // Read live from the SDK each call, independent of the base unread field.
        return imConversation.getUnreadCount();
    }

    /**
     * 标记消息已读
     *
     * @param userId  被聊天用户id
     * @param groupId 被聊天群id
     */
    @Override
    public void markRead(String userId, String groupId) {
        // userId must not be null; an empty string selects the group path, and both SDK calls pass
        // no callback.
        if (!userId.equals("")) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null);
        } else {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, null);
        }
    }
}
