/*
 * Loads and sends chat messages for one conversation through the IM SDK's V2TIM message manager,
 * and passes the results to the chat view. History arrives in pages of PAGE_SIZE messages for a
 * one-to-one or group conversation. Each page is filtered, converted to BubbleItem lists by
 * MessageFactory, sorted and delivered to the view. Sends report their outcome to the view through
 * onMessageSent or onMessageSendFailed. The SDK callbacks that touch the shared view field check
 * it for null first, because onDestroy clears it. onDestroy also posts one of two EventBus events,
 * chosen by the conversationAbsent flag that sendTimMessage maintains.
 */
package app.chat.conversation2;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.chat.bubble.BubbleItem;
import app.chat.message.ConversationKeyManager;
import app.chat.message.MessageFactory;
import app.chat.message.MessageUtils;
import app.event.EventBusHelper;
import app.event.model.ConversationEvent;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.LifecycleTransformer;
import app.util.CollectionUtils;
import app.util.ImMessageSender;
import app.util.LogUtils;
import app.util.StringUtils2;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>详 述：The default controller</p>
 */
public class ChatConversationImpl extends ChatConversationContract.ChatPresenter {

    private static final String LOG_TAG = "ChatDefaultImpl";
    /**
     * Number of messages requested per history page. It also caps how many of the currently shown
     * messages the more-history dedup compares against.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * When true, every item sent, added or loaded gets setExpanded(true) before it reaches the
     * view.
     */
    private boolean markAsRead;

    private TIMConversation timConversation;

    /**
     * Sticky flag that is never reset. Once checkConversationExists finds the conversation missing
     * it stays true, and onDestroy then posts the request event instead of the read event.
     */
    private boolean conversationAbsent = false;

    public ChatConversationImpl(@NonNull ChatConversationContract.ChatView mvpView, @NonNull TIMConversation conversation, boolean markAsRead) {
        super(mvpView, conversation);
        this.markAsRead = markAsRead;
        this.timConversation = conversation;
    }

    /**
     * Searches the SDK's local conversation list for an entry whose ConversationKeyManager key
     * equals this conversation's key. An empty list, or indexOfFirst returning -1, marks the
     * conversation absent. It returns early once absent, so later calls skip the scan. Being
     * private, it runs only from sendTimMessage, before the message is sent.
     */
    private void checkConversationExists() {
        if (conversationAbsent) {
            return;
        }
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if (conversations.isEmpty()) {
            conversationAbsent = true;
        } else {
            int index = CollectionUtils.indexOfFirst(conversations, new CollectionUtils.Predicate<TIMConversation>() {
                @Override
                public boolean test(TIMConversation o) {
                    return ConversationKeyManager.keyOfConversation(conversation).equals(ConversationKeyManager.keyOfConversation(o));
                }
            });
            if (index == -1) {
                conversationAbsent = true;
            }
        }
    }

    /**
     * Fetches the page of PAGE_SIZE messages older than view.getLastMessage() and delivers it
     * through onMoreHistoryLoaded. It passes null when nothing new remains after filtering and
     * dedup. The C2C and group branches run the same pipeline and differ only in the SDK history
     * call.
     */
    @Override
    public void loadMoreHistory() {

        // The type is compared by its numeric value against the V2 C2C constant. Any other type
        // takes the group branch.
        if (conversation.getType().value() == V2TIMConversation.V2TIM_C2C) {
            if (view == null) {
                return;
            }
            // The view's last message is the anchor, so the SDK returns the page before it.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversation.getPeer(), PAGE_SIZE, view.getLastMessage(), new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    // Failures are only logged, and the view receives no callback for them.
                    LogUtils.error(LOG_TAG, "onError", code, desc);
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (view == null) {
                        return;
                    }
                    // Builds the displayable subset. Deleted and revoked messages are dropped. A
                    // custom message is kept only if its data is non-empty, has a cmd field and
                    // that cmd is not one of the listed ids.
                    List<V2TIMMessage> messages= new ArrayList<>();
                    for (int j = 0; j < v2TIMMessages.size(); j++) {
                        if (v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasRevoked.getStatus()) {
                            continue;
                        }
                        if (v2TIMMessages.get(j).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                            // new String(byte[]) decodes the custom data with the platform default
                            // charset.
                            String value = new String(v2TIMMessages.get(j).getCustomElem().getData());
                            if (value.equals("")) {
                                continue;
                            }

                            // Custom messages whose data is not a JSON object, or that lack a
                            // "cmd" field, are dropped.
                            JsonElement cmd = MessageFactory.cmdOf(value);

                            if (cmd == null) {
                                continue;
                            }
                            // skip these command messages
                            int cmdId = ((JsonObject) new JsonParser().parse(value)).get("cmd").getAsInt();
                            // The cmd is read again through a second parse. Example: data
                            // {"cmd":200} is dropped here, while {"cmd":202} continues and is
                            // kept.
                            if (cmdId == 301 || cmdId == 400 || cmdId == 370 || cmdId == 201 || cmdId == 200 || cmdId == 102 || cmdId == 101 || cmdId == 100 || cmdId == 390 || cmdId == 391) {
                                continue;
                            }
                        }

                        // Non-custom messages reach this point whenever they are neither deleted
                        // nor revoked.
                        messages.add(v2TIMMessages.get(j));
                    }

                    // The whole page was filtered out, so null tells the view this load produced
                    // nothing.
                    if (messages.isEmpty()) {
                        view.onMoreHistoryLoaded(null);
                        return;
                    }
                    // Only the first PAGE_SIZE shown messages are compared. For example, with 35
                    // shown, indices 0 to 19 are checked and the other 15 are not.
                    List<V2TIMMessage> current = view.getCurrentMessages();
                    List<V2TIMMessage> emptyList = new ArrayList<>();
                    if (!current.isEmpty()) {
                        if (current.size() > PAGE_SIZE) {
                            current = current.subList(0, PAGE_SIZE);
                        }
                    } else {
                        current = emptyList;
                    }
                    // drop loaded messages that are already shown
                    for (V2TIMMessage shown : current) {
                        // Removing inside the for-each works only because of the immediate break:
                        // another iteration after remove would throw
                        // ConcurrentModificationException. Each shown message removes at most one
                        // loaded message with the same id.
                        for (V2TIMMessage loaded : messages) {
                            if (loaded.getMsgID().equals(shown.getMsgID())) {
                                messages.remove(loaded);
                                break;
                            }
                        }
                    }
                    // Every remaining fetched message was already displayed, so the result is
                    // reported like an empty page.
                    if (messages.isEmpty()) {
                        view.onMoreHistoryLoaded(null);
                        return;
                    }

                    // The conversion chain is composed with IoMainTransformer and tied to the
                    // view's bindUntilDestroy, or to an empty lifecycle transformer when no view
                    // exists.
                    MessageFactory.convertMessages(messages)
                            .compose(new IoMainTransformer<List<BubbleItem>>())
                            .compose(view == null ? LifecycleTransformer.<List<BubbleItem>>empty() : view.bindUntilDestroy())
                            .subscribe(new Observer<List<BubbleItem>>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                }

                                @Override
                                public void onNext(List<BubbleItem> bubbleItems) {
                                    // An empty converted list is reported as null, matching the
                                    // earlier empty cases.
                                    if (bubbleItems.isEmpty()) {
                                        view.onMoreHistoryLoaded(null);
                                    } else {
                                        // Items are ordered by BubbleItem's own Comparable
                                        // ordering before delivery.
                                        Collections.sort(bubbleItems);
                                        if (markAsRead) {
                                            for (BubbleItem item : bubbleItems) {
                                                item.setExpanded(true);
                                            }
                                        }
                                        view.onMoreHistoryLoaded(bubbleItems);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A conversion failure is shown to the user as a fixed
                                    // server-error message.
                                    view.showMessage("聊天服务器异常");
                                    view.onHistoryLoaded(null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        } else {
            // Group branch. It uses the same anchor, filter, dedup and conversion as the C2C
            // branch, with the peer passed as the group id.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(conversation.getPeer(), PAGE_SIZE, view.getLastMessage(), new V2TIMValueCallback<List<V2TIMMessage>>() {

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (view == null) {
                        return;
                    }
                    // Same filter as the C2C branch: deleted, revoked, empty custom, cmd-less
                    // custom and listed cmd ids are dropped.
                    List<V2TIMMessage> messages= new ArrayList<>();
                    for (int j = 0; j < v2TIMMessages.size(); j++) {
                        if (v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasRevoked.getStatus()) {
                            continue;
                        }
                        if (v2TIMMessages.get(j).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                            String value = new String(v2TIMMessages.get(j).getCustomElem().getData());
                            if (value.equals("")) {
                                continue;
                            }

                            JsonElement cmd = MessageFactory.cmdOf(value);

                            if (cmd == null) {
                                continue;
                            }
                            // skip these command messages
                            int cmdId = ((JsonObject) new JsonParser().parse(value)).get("cmd").getAsInt();
                            if (cmdId == 301 || cmdId == 400 || cmdId == 370 || cmdId == 201 || cmdId == 200 || cmdId == 102 || cmdId == 101 || cmdId == 100 || cmdId == 390 || cmdId == 391) {
                                continue;
                            }
                        }

                        messages.add(v2TIMMessages.get(j));
                    }

                    if (messages.isEmpty()) {
                        view.onMoreHistoryLoaded(null);
                        return;
                    }
                    // Same dedup window as the C2C branch, limited to the first PAGE_SIZE shown
                    // messages.
                    List<V2TIMMessage> current = view.getCurrentMessages();
                    List<V2TIMMessage> emptyList = new ArrayList<>();
                    if (!current.isEmpty()) {
                        if (current.size() > PAGE_SIZE) {
                            current = current.subList(0, PAGE_SIZE);
                        }
                    } else {
                        current = emptyList;
                    }
                    // drop loaded messages that are already shown
                    for (V2TIMMessage shown : current) {
                        for (V2TIMMessage loaded : messages) {
                            if (loaded.getMsgID().equals(shown.getMsgID())) {
                                messages.remove(loaded);
                                break;
                            }
                        }
                    }
                    if (messages.isEmpty()) {
                        view.onMoreHistoryLoaded(null);
                        return;
                    }

                    // Delivered through onMoreHistoryLoaded, sorted and expanded exactly as in the
                    // C2C branch.
                    MessageFactory.convertMessages(messages)
                            .compose(new IoMainTransformer<List<BubbleItem>>())
                            .compose(view == null ? LifecycleTransformer.<List<BubbleItem>>empty() : view.bindUntilDestroy())
                            .subscribe(new Observer<List<BubbleItem>>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                }

                                @Override
                                public void onNext(List<BubbleItem> bubbleItems) {
                                    if (bubbleItems.isEmpty()) {
                                        view.onMoreHistoryLoaded(null);
                                    } else {
                                        Collections.sort(bubbleItems);
                                        if (markAsRead) {
                                            for (BubbleItem item : bubbleItems) {
                                                item.setExpanded(true);
                                            }
                                        }
                                        view.onMoreHistoryLoaded(bubbleItems);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.onHistoryLoaded(null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                @Override
                public void onError(int code, String desc) {
                    // Group fetch failures are only logged, with no view callback.
                    LogUtils.error(LOG_TAG, "onError", code, desc);
                }
            });
        }
    }

    /**
     * Fetches the newest PAGE_SIZE messages and delivers them through onHistoryLoaded. The filter
     * matches loadMoreHistory, but there is no dedup against shown messages. An empty converted
     * list is passed through as is rather than replaced by null.
     */
    @Override
    public void loadInitialHistory() {

        // Here the type is compared with the TIMConversationType.C2C enum constant rather than by
        // numeric value.
        if (conversation.getType() == TIMConversationType.C2C) {
            // A null anchor asks for the most recent page, so this is the first screen of
            // messages.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversation.getPeer(), PAGE_SIZE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (view == null) {
                        return;
                    }
                    // Same displayable-message filter as in loadMoreHistory.
                    List<V2TIMMessage> messages= new ArrayList<>();
                    for (int j = 0; j < v2TIMMessages.size(); j++) {
                        if (v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasRevoked.getStatus()) {
                            continue;
                        }
                        if (v2TIMMessages.get(j).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                            String value = new String(v2TIMMessages.get(j).getCustomElem().getData());
                            if (value.equals("")) {
                                continue;
                            }

                            JsonElement cmd = MessageFactory.cmdOf(value);

                            if (cmd == null) {
                                continue;
                            }
                            // skip these command messages
                            int cmdId = ((JsonObject) new JsonParser().parse(value)).get("cmd").getAsInt();
                            if (cmdId == 301 || cmdId == 400 || cmdId == 370 || cmdId == 201 || cmdId == 200 || cmdId == 102 || cmdId == 101 || cmdId == 100 || cmdId == 390 || cmdId == 391) {
                                continue;
                            }
                        }

                        messages.add(v2TIMMessages.get(j));
                    }

                    // Nothing displayable remains, so the view gets null, the same value it
                    // receives after a conversion error.
                    if (messages.isEmpty()) {
                        view.onHistoryLoaded(null);
                        return;
                    }

                    MessageFactory.convertMessages(messages)
                            .compose(new IoMainTransformer<List<BubbleItem>>())
                            .compose(view == null ? LifecycleTransformer.<List<BubbleItem>>empty() : view.bindUntilDestroy())
                            .subscribe(new Observer<List<BubbleItem>>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                }

                                @Override
                                public void onNext(List<BubbleItem> bubbleItems) {
                                    // Sorted and, when markAsRead is set, expanded before the
                                    // first screen is shown.
                                    Collections.sort(bubbleItems);
                                    if (markAsRead) {
                                        for (BubbleItem item : bubbleItems) {
                                            item.setExpanded(true);
                                        }
                                    }
                                    view.onHistoryLoaded(bubbleItems);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.onHistoryLoaded(null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                @Override
                public void onError(int code, String desc) {
                    // Only logged, so the view gets no onHistoryLoaded call when the fetch itself
                    // fails.
                    LogUtils.error(LOG_TAG, "onError", code, desc);
                }
            });
        } else {
            // Group variant of the initial load, with the peer passed as the group id and the same
            // filter and delivery.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(conversation.getPeer(), PAGE_SIZE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (view == null) {
                        return;
                    }

                    List<V2TIMMessage> messages= new ArrayList<>();
                    for (int j = 0; j < v2TIMMessages.size(); j++) {
                        if (v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || v2TIMMessages.get(j).getStatus() == TIMMessageStatus.HasRevoked.getStatus()) {
                            continue;
                        }
                        if (v2TIMMessages.get(j).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                            String value = new String(v2TIMMessages.get(j).getCustomElem().getData());
                            if (value.equals("")) {
                                continue;
                            }

                            JsonElement cmd = MessageFactory.cmdOf(value);

                            if (cmd == null) {
                                continue;
                            }
                            // skip these command messages
                            int cmdId = ((JsonObject) new JsonParser().parse(value)).get("cmd").getAsInt();
                            if (cmdId == 301 || cmdId == 400 || cmdId == 370 || cmdId == 201 || cmdId == 200 || cmdId == 102 || cmdId == 101 || cmdId == 100 || cmdId == 390 || cmdId == 391) {
                                continue;
                            }
                        }

                        messages.add(v2TIMMessages.get(j));
                    }

                    // Empty after filtering: the view gets null, as in the C2C branch.
                    if (messages.isEmpty()) {
                        view.onHistoryLoaded(null);
                        return;
                    }

                    MessageFactory.convertMessages(messages)
                            .compose(new IoMainTransformer<List<BubbleItem>>())
                            .compose(view == null ? LifecycleTransformer.<List<BubbleItem>>empty() : view.bindUntilDestroy())
                            .subscribe(new Observer<List<BubbleItem>>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                }

                                @Override
                                public void onNext(List<BubbleItem> bubbleItems) {
                                    // Same ordering and expansion as the C2C initial load.
                                    Collections.sort(bubbleItems);
                                    if (markAsRead) {
                                        for (BubbleItem item : bubbleItems) {
                                            item.setExpanded(true);
                                        }
                                    }
                                    view.onHistoryLoaded(bubbleItems);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.onHistoryLoaded(null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.error(LOG_TAG, "onError", code, desc);
                }
            });
        }
    }

    /**
     * The view is cleared first, so SDK callbacks arriving later find it null and stop. Then
     * chat_conversation_request is posted if a send found the conversation missing. Otherwise,
     * even if nothing was sent, chat_conversation_read is posted with the peer and the type name
     * from MessageUtils.
     */
    @Override
    public void onDestroy() {
        view = null;

        if (conversationAbsent) {
            EventBusHelper.postEmptyEvent("chat_conversation_request");
        } else {
            EventBusHelper.postEvent("chat_conversation_read", new ConversationEvent(conversation.getPeer(), MessageUtils.getConversationTypeName(conversation.getType())));
        }
    }

    /**
     * Sends the message wrapped by an existing BubbleItem, without adding it to the view first and
     * with null offline push info. Only the outcome is reported. It does not call
     * checkConversationExists, so it never changes conversationAbsent.
     */
    @Override
    public void sendMessage(@NonNull final BubbleItem item) {

        if (markAsRead) {
            item.setExpanded(true);
        }

        // The V2 sendMessage takes a receiver for C2C or a group id otherwise. The peer goes into
        // exactly one of the two, and the other is null. The priority argument is 0 and
        // onlineUserOnly is false.
        V2TIMManager.getMessageManager().sendMessage(item.getRealMessage(), conversation.getType().value() == V2TIMConversation.V2TIM_C2C ? conversation.getPeer() : null, conversation.getType().value() == V2TIMConversation.V2TIM_C2C ? null : conversation.getPeer(), 0, false,
                null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Reads the field once into a local, so the null check and the toast use
                        // the same reference.
                        ChatConversationContract.ChatView view = ChatConversationImpl.this.view;
                        if (view == null) {
                            return;
                        }
                        // Code 10017 gets a fixed toast text. Every other code is turned into text
                        // by ImMessageSender.getImErrorMessage.
                        if (code == 10017) {
                            view.showToast("您被禁言了");
                        } else {
                            view.showToast(ImMessageSender.getImErrorMessage(code,desc));
                        }
                        // Like sendTimMessage, a failure reports onMessageSendFailed.
                        ChatConversationImpl.this.view.onMessageSendFailed(item);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // A success after onDestroy is ignored.
                        ChatConversationContract.ChatView view = ChatConversationImpl.this.view;
                        if (view == null) {
                            return;
                        }
                        view.onMessageSent(item);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

    }


    /**
     * Wraps a raw SDK message in a BubbleItem, shows it at once through onMessageAdded, then sends
     * it. The outcome is reported as onMessageSent or onMessageSendFailed for that same item
     * instance. checkConversationExists runs first, so it sees the conversation list as it was
     * before this send.
     */
    @Override
    public void sendTimMessage(@NonNull V2TIMMessage message) {
        checkConversationExists();
        final BubbleItem item = MessageFactory.createMessage(message);
        // If MessageFactory cannot wrap the message, or the view is already destroyed, nothing is
        // shown or sent.
        if (item == null || view == null) {
            return;
        }
        if (markAsRead) {
            item.setExpanded(true);
        }
        view.onMessageAdded(item);

        // Offline push info is built only for text messages, and blank text disables push. For
        // example, text of only spaces is sent with push disabled. Other element types pass null.
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = null;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            if(StringUtils2.isBlank(message.getTextElem().getText())){
                v2TIMOfflinePushInfo.disablePush(true);
            }
        }

        // Same receiver/group-id selection, priority 0 and onlineUserOnly false as sendMessage,
        // plus the push info built above.
        V2TIMManager.getMessageManager().sendMessage(message, conversation.getType().value() == V2TIMConversation.V2TIM_C2C ? conversation.getPeer() : null, conversation.getType().value() == V2TIMConversation.V2TIM_C2C ? null : conversation.getPeer(), 0, false,
                v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ChatConversationContract.ChatView view = ChatConversationImpl.this.view;
                        if (view == null) {
                            return;
                        }
                        // Code 10017 gets a fixed toast, and any other code goes through
                        // ImMessageSender.getImErrorMessage.
                        if (code == 10017) {
                            view.showToast("您被禁言了");
                        } else {
                            view.showToast(ImMessageSender.getImErrorMessage(code,desc));
                        }
                        ChatConversationImpl.this.view.onMessageSendFailed(item);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // A success after onDestroy is ignored.
                        ChatConversationContract.ChatView view = ChatConversationImpl.this.view;
                        if (view == null) {
                            return;
                        }
                        view.onMessageSent(item);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
    }

}
