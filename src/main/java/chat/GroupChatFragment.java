/*
 * Runs a group chat on top of BaseChatFragment, with imAccount holding the group id. After data
 * loads, it asks the IM SDK for the user's own member info. If a mute is still running, it locks
 * the input and starts a one-second countdown that unlocks it at the end. The disposable field
 * holds that countdown so a restart or cancel can stop the previous one. Incoming text passes the
 * keyword filter before group tips are dispatched: leaving this group closes the screen, and a
 * mute notice is shown as a text row.
 */
package chat;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.chat.message.GroupTipsListener;
import app.chat.message.MessageFactory;
import app.chat.bubble.BubbleItem;
import app.chat.bubble.TextMessage;
import app.chat.conversation2.ChatConversationContract;
import app.chat.conversation2.ChatConversationImpl;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.StringUtils2;
import app.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupChatFragment extends BaseChatFragment {

    /**
     * Subscription of the running mute countdown, or null before the first countdown starts.
     */
    private Disposable disposable;

    @Override
    public TIMConversation createConversation(@NonNull Bundle arguments) {
        String peerAccountId = arguments.getString("im_account");
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, peerAccountId);
    }

    @Override
    public void onNameLongPress(String name) {
        chatInputView.insertMention(name);
    }

    @Override
    public void onDataReady() {
        TIMGroupManager.getInstance().getSelfInfo(imAccount, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                // Current server time in seconds is local seconds plus the SDK's server time
                // difference. The silence value is treated as an absolute end time: an end of 1000
                // and a now of 940 give 60 seconds left. Zero or a negative result leaves the
                // input as it is.
                long now = System.currentTimeMillis() / 1000 + TIMManager.getInstance().getServerTimeDiff();
                long leftSeconds = timGroupSelfInfo.getSilenceSeconds() - now;
                if (0 < leftSeconds) {
                    chatInputView.setShutUpMode(true);
                    startMuteCountdown(leftSeconds);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.print("GROUP", "onError", code, desc);
            }
        });
    }

    @Override
    public void onNewMessage(V2TIMMessage message) {
        // Filtered text messages are dropped before any tip dispatch, and this override does not
        // call super.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = message.getTextElem().getText();
            if (StringUtils2.isFiltered(text))
                return;
        }
        MessageFactory.dispatchGroupTips(message, new GroupTipsListener() {
            @Override
            public void onGroupLeft(String id) {
                if (imAccount.equals(id)) {
                    showToast("您已退出群聊");
                    getActivity().finish();
                }
            }

            @Override
            public void onGroupMuted(String groupId, long timeMillis, String accountId) {
                // Mute notices for other groups are ignored. For this group the raw message is
                // added as a text row attributed to accountId, and the list scrolls to the bottom.
                if (groupId.equals(imAccount)) {
                    adapter.addItem(new TextMessage(message, accountId));
                    scrollToBottom(true);
                }

            }

            @Override
            public void onGroupJoined(String id) {
            }
        });
    }

    @Override
    public void appendMessages(List list) {
        // A null or empty list skips super entirely. Otherwise every element must be a BubbleItem,
        // and each one is marked expanded before the base class appends the list.
        if (!EmptyUtils.isNullOrEmpty(list)) {
            List<BubbleItem> adapterList = list;
            for (BubbleItem item : adapterList) {
                item.setExpanded(true);
            }
            super.appendMessages(list);
        }
    }

    @Override
    public void reloadConversation(Bundle state) {
        super.reloadConversation(state);
    }

    @Override
    @NonNull
    public ChatConversationContract.ChatPresenter createPresenter() {
        return new ChatConversationImpl(this, conversation, true);
    }

    @Override
    public void configureAdapter(@NonNull FasterAdapter.AdapterBuilder builder) {

    }


    private void startMuteCountdown(final long muteSeconds) {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // interval(0, 1s) emits ticks 0, 1, 2 and so on from the start, and take(muteSeconds + 1)
        // stops after tick muteSeconds. For 60 seconds, ticks 0 to 59 log the remaining time and
        // tick 60, about 60 seconds later, unlocks the input. The subscription also ends when the
        // fragment is destroyed, and doOnSubscribe stores it in disposable.
        Observable.interval(0, 1, TimeUnit.SECONDS).
                take(muteSeconds + 1).
                compose(bindUntilDestroy()).
                compose(new IoMainTransformer<>()).
                doOnSubscribe(disposable -> this.disposable = (Disposable) disposable).
                subscribe(tick -> {
                            if ((Long) tick < muteSeconds) {
                                LogUtils.d("GROUP", "群组聊天禁言剩余时间：" + (muteSeconds - (Long) tick));
                            } else {
                                LogUtils.print("GROUP", "群组聊天解除禁言");
                                chatInputView.setShutUpMode(false);
                            }
                        }
                );
    }

    /**
     * Stops any running countdown and unlocks the input at once, without waiting for the final
     * tick.
     */
    private void cancelMuteCountdown(){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        chatInputView.setShutUpMode(false);
    }
}
