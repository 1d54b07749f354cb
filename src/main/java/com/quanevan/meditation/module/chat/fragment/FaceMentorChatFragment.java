/*
 * Opens a one-to-one conversation with the peer named by the "im_account" extra. onDataReady looks
 * up that peer's IM profile and passes the parsed id to the presenter's loadPourList. The
 * onTalkConfig callback then sets the free-message count on inputGate and attaches the gate to the
 * input bar. Every outgoing text goes through onSendMessage, which checks and lowers that count
 * before the base class sends it.
 */
package com.quanevan.meditation.module.chat.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.quanevan.meditation.module.bean.UserTalkToMentorConfig;
import com.quanevan.meditation.module.chat.dialog.FreeTalkCountEmptyDialog;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.chat.call.MentorPresenter;
import app.chat.contract.PourContract;
import app.chat.conversation2.ChatInputGate;
import app.chat.message.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with a mentor. The mentor's talk config (consultation/talk-to-mentor) tells
 * whether the user has an order with the mentor; without one the free-message gate is in force:
 * only the remaining free messages can be sent, and voice and the other functions stay closed.
 */
public class FaceMentorChatFragment extends BaseChatFragment<MentorPresenter> implements PourContract.PourView {

    /**
     * The mentor's talk config; null until it has loaded.
     */
    public UserTalkToMentorConfig mentorConfig;
    /**
     * The same instance is handed to the input bar, so the count kept here and the bar's blocking
     * of voice and functions share one state.
     */
    private final ChatInputGate inputGate = new ChatInputGate();

    @Override
    public TIMConversation createConversation(@NonNull Bundle extras) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, extras.getString("im_account"));
    }

    /**
     * The mentor's user id comes from the IM profile's signature ("userId-type").
     */
    @Override
    public void onDataReady() {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(getConversation().getPeer());
        TIMFriendshipManager.getInstance().getUsersProfile(accounts, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // The answer comes asynchronously; nothing loads if presenter is null by then or
                // no profile came back. Only one account was asked for, so index 0 is the peer.
                if (presenter == null || profiles.isEmpty()) return;
                Pair<Long, Integer> pair = MessageUtils.parseLongIntPair(profiles.get(0).getSelfSignature());
                // A signature that cannot be parsed gives null, and nothing is loaded.
                if (pair != null) {
                    // The second argument is 1 when the list already holds messages and 0 when it
                    // is empty, as in a fresh chat.
                    presenter.loadPourList(pair.first, getAdapter().getItemCount() > 0 ? 1 : 0);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onTalkConfig(UserTalkToMentorConfig data) {
        mentorConfig = data;
        // With an order the chat is open; without one the free messages left are counted down.
        inputGate.setFreeChatCount(data.getHasOrder() == 0 ? data.getRemainChatCount() : -1);
        // The gate is attached only now, so the input bar applies its state at once with the fresh
        // count.
        chatInputView.setChatInputListener(inputGate);
    }

    @Override
    public void onSendMessage(String text) {
        // A zero count stops the send and the text is not passed on; the dialog's order action
        // opens the mentor's detail page by user id.
        if (inputGate.getFreeChatCount() == 0) {
            FreeTalkCountEmptyDialog dialog = new FreeTalkCountEmptyDialog(getContext());
            dialog.setListener(new FreeTalkCountEmptyDialog.OrderListener() {
                @Override
                public void onOrder() {
                    dialog.dismiss();
                    MentorDetailActivity.start(getActivity(), null, String.valueOf(mentorConfig.getUserId()));
                }
            });
            dialog.show();
            return;
        }
        // Lowered before the base class sends the text, so the next call already sees the new
        // count.
        inputGate.decrementFreeCount();
        super.onSendMessage(text);
    }

    @Override
    public void showMentorService(@Nullable MentorServiceBean data, int type) {
    }

    @Override
    public void onTalkStart() {
    }
}
