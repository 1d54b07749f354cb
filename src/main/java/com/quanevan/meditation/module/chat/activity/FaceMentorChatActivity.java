/*
 * Runs a one-to-one chat with a mentor on top of BaseChatActivity, using a single
 * FaceMentorChatFragment as its chat fragment. The "more" button opens a
 * ChatFunctionFaceMentorDialog whose callbacks (report, info, call record, clear messages, order)
 * land back in this activity. Each of those callbacks reads the fragment's header or mentor
 * config, so they only act once the fragment has loaded them. On back, the activity posts a
 * conversation-read event and stores the typed input on the conversation as a JSON draft. A static
 * status value from the launching intent is exposed to other code through getShowStatus.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.InputDraftBean;
import com.quanevan.meditation.module.chat.dialog.ChatFunctionFaceMentorDialog;
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.quanevan.meditation.module.chat.fragment.FaceMentorChatFragment;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.order.activity.MineOrderActivity;
import com.quanevan.meditation.ui.activity.ReportActivity;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.ConversationEvent;
import app.chat.message.MessageUtils;

import java.util.List;

/**
 * 面对面聊天
 */
@SuppressLint("NonConstantResourceId")
public class FaceMentorChatActivity extends BaseChatActivity implements ChatFunctionFaceMentorDialog.MentorActionListener {

    /**
     * Static, so it is shared by every instance and readable without one. Each initData overwrites
     * it, and it becomes -1 when the launching intent lacks the extra, as with start().
     */
    private static int showStatus = -1;

    public static int getShowStatus() {
        return showStatus;
    }

    private ChatFunctionFaceMentorDialog functionDialog;

    /**
     * The dialog is built on first use and reused after that. Its listener is attached only at
     * creation, so later calls just show it again.
     */
    private void showFunctionDialog() {
        if (functionDialog == null) {
            functionDialog = new ChatFunctionFaceMentorDialog(this);
            functionDialog.setListener(this);
        }
        functionDialog.show();
    }

    /**
     * When the context is an Activity, the chat opens with a slide-in animation. Any other context
     * gets FLAG_ACTIVITY_NEW_TASK, because Android requires a new task when starting an activity
     * from outside an activity.
     */
    public static void start(Context context, String imAccount) {
        Intent starter = new Intent(context, FaceMentorChatActivity.class);
        starter.putExtra("im_account", imAccount);
        if (context instanceof Activity) {
            context.startActivity(starter);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    /**
     * Does the same as start but also passes showStatus under "extra_pour_show_status". initData
     * then copies it into the static field.
     */
    public static void startWithStatus(Context context, String imAccount, int showStatus) {
        Intent starter = new Intent(context, FaceMentorChatActivity.class);
        starter.putExtra("extra_pour_show_status", showStatus);
        starter.putExtra("im_account", imAccount);
        if (context instanceof Activity) {
            context.startActivity(starter);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }


    @Override
    public void onReport() {
        // The header is null until the fragment has loaded it, and until then the action does
        // nothing. The header's timestamp, as a string, is passed to ReportActivity together with
        // the type 1.
        if (null == chatFragment.getHeader()) return;
        ReportActivity.start(this, String.valueOf(chatFragment.getHeader().getTimestamp()), 1);
    }

    /**
     * createChatFragment always returns this one instance, so the repeated createChatFragment()
     * calls below all reach this same fragment.
     */
    public FaceMentorChatFragment fragment = new FaceMentorChatFragment();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        btnMore.setVisibility(View.VISIBLE);
        // Launching with start() leaves the extra absent, so the default -1 applies.
        showStatus = getIntent().getIntExtra("extra_pour_show_status", -1);
    }


    @Override
    public void onInfo() {
        if (null == chatFragment.getHeader()) return;
        MentorDetailActivity.start(this, null, String.valueOf(chatFragment.getHeader().getTimestamp()));
    }

    @Override
    public BaseChatFragment createChatFragment() {
        return fragment;
    }


    @Override
    public void onCallRecord() {
        if (null == chatFragment.getHeader()) return;
        CallRecordActivity.launch(this, chatFragment.getHeader().getTimestamp(), false);
    }

    /**
     * Deletes each collected message from local storage with one asynchronous call per message.
     * Only the success callback for the last index clears the adapter, hides the loading dialog
     * and shows the toast. With 3 messages, that happens when the callback for index 2 succeeds,
     * while the callbacks for 0 and 1 do nothing.
     */
    @Override
    public void onClearMessage() {
        fragment.collectMessages();
        List<V2TIMMessage> messages = fragment.collectMessages();
        // An empty list returns before the loading dialog is shown, so no dialog is left open.
        if (messages.isEmpty()) return;
        showLoadingDialog("");
        for (int i = 0; i < messages.size(); i++) {
            // The loop index is copied into an effectively final local so the anonymous callback
            // can capture it.
            int index = i;
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(messages.get(i), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (index == messages.size() - 1) {
                        createChatFragment().getAdapter().clear();
                        createChatFragment().getAdapter().notifyDataSetChanged();
                        hideLoading();
                        showToast("清除成功！");
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The read event carries the peer and the type name of the conversation, for listeners on
        // "chat_conversation_read".
        if (chatFragment.getConversation() != null) {
            EventBusHelper.postEvent("chat_conversation_read",
                    new ConversationEvent(chatFragment.getConversation().getPeer(), MessageUtils.getConversationTypeName(chatFragment.getConversation().getType())));
        }
        //保存草稿
        if (createChatFragment().getInputText() != null && App.userInfo != null) {
            TIMMessageDraft draft = new TIMMessageDraft(); // 创建空消息草稿
            InputDraftBean inputDraftBean = new InputDraftBean();
            inputDraftBean.setUserId(App.userInfo.getUserId());
            inputDraftBean.setDraft(createChatFragment().getInputText());
            // Input made only of whitespace is stored as an empty draft. For example, "   " is
            // saved as "".
            if (createChatFragment().getInputText().trim().equals("")) {
                inputDraftBean.setDraft("");
            }
            // The draft bean (user id plus text) is serialized with Gson to JSON bytes, so any
            // reader of this draft must parse the same JSON shape.
            draft.setUserDefinedData(new Gson().toJson(inputDraftBean).getBytes());
            // The draft is attached only when the fragment has a conversation. Without one, the
            // built draft is dropped.
            if (fragment != null && fragment.getConversation() != null && draft.getUserDefinedData() != null)
                fragment.getConversation().setDraft(draft);
        }
        finish();
    }

    @Override
    public void onIntentExtrasChanged(Intent intent, Bundle extras) {

    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("face_mentor_config")) {
            // The body goes through String.valueOf before parseInt, so it may be an Integer or a
            // numeric string. A non-numeric body throws NumberFormatException.
            int status = Integer.parseInt(String.valueOf(event.body));
            // Status 1 shows the offline icon and 2 shows the online icon. Any other value hides
            // the indicator.
            if (status == 1) {
                imgStatus.setImageResource(R.drawable.icon_offline_cricle);
                imgStatus.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                imgStatus.setImageResource(R.drawable.icon_online_cricle);
                imgStatus.setVisibility(View.VISIBLE);
            } else {
                imgStatus.setVisibility(View.GONE);
            }

        }
    }

    @OnClick({R.id.title, R.id.btn_back, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                onBackPressed();
            }
            break;
            case R.id.btn_more: {
                showFunctionDialog();
            }
            break;
            // Tapping the title does the same as onInfo: it opens the mentor detail once the
            // header is present.
            case R.id.title: {
                if (null == chatFragment.getHeader()) return;
                MentorDetailActivity.start(this, null, String.valueOf(chatFragment.getHeader().getTimestamp()));
            } break;
        }
    }

    @Override
    public void onOrder() {
        // Nothing happens until the fragment has loaded mentorConfig, which supplies the mentor id
        // for the order list.
        if (fragment != null && fragment.mentorConfig != null)
            MineOrderActivity.start(this, fragment.mentorConfig.getMentorId());
    }
}
