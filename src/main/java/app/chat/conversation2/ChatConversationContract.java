package app.chat.conversation2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.base.MvpContract;
import app.chat.bubble.BubbleItem;

import java.util.List;

/**
 * <p>详 述：Contract between the conversation and the chat controller</p>
 */
public interface ChatConversationContract {


    /**
     * View for chat conversation
     */
    interface ChatView extends MvpContract.MvpView {

        /**
         * Callback when history messages are loaded<br/>
         * The controller will call this when the first screen of messages are loaded
         */
        void onHistoryLoaded(@Nullable List<BubbleItem> messages);

        /**
         * A new message has been added to the chat list
         */
        void onMessageAdded(BubbleItem message);

        /**
         * A message has been successfully confirmed by the server
         */
        void onMessageSent(BubbleItem message);


        /**
         * A message could not be sent
         */
        void onMessageSendFailed(BubbleItem message);


        /**
         * The controller gets this to load messages older than it
         */
        V2TIMMessage getLastMessage();

        /**
         * Callback when more history messages are loaded
         */
        void onMoreHistoryLoaded(@Nullable List<BubbleItem> messages);

        /**
         * Messages currently in the list; paging compares the first PAGE_SIZE of them by message
         * id to drop duplicates.
         */
        public List<V2TIMMessage> getCurrentMessages();
    }


    /**
     * Controller for chat conversation
     */
    abstract class ChatPresenter {

        /**
         * Public and mutable: setConversation can replace it after construction, and the history
         * and send calls read it each time they run.
         */
        public TIMConversation conversation;
        /**
         * Set to null by onDestroy; asynchronous callbacks must check it before use.
         */
        public ChatView view;

        public ChatPresenter(@NonNull ChatView chatView, @NonNull TIMConversation conversation) {
            view = chatView;
            this.conversation = conversation;
        }

        public void setConversation(TIMConversation conversation) {
            this.conversation = conversation;
        }

        public abstract void loadInitialHistory();

        public abstract void loadMoreHistory();

        public abstract void sendMessage(@NonNull final BubbleItem message);

        public abstract void sendTimMessage(@NonNull V2TIMMessage message);


        /**
         * <p>Clears the view reference<br/>
         * 清除view的引用</p>
         */
        public abstract void onDestroy();

    }

}
