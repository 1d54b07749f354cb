/*
 * Runs a group chat screen on BaseChatActivity, using one GroupChatFragment. The "more" button
 * opens GroupFunctionPanelActivity, passing the base activity's imAccount as the group id. On
 * back, it marks the conversation read through an event and saves the typed input as a JSON draft,
 * in the same format as the one-to-one mentor chat.
 */
package com.quanevan.meditation.module.chat.activity;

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
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import app.event.EventBusHelper;
import app.event.model.ConversationEvent;
import app.chat.message.MessageUtils;
import chat.GroupChatFragment;
import app.util.LogUtils;

/**
 * 聊吧
 */
public class GroupChatActivity extends BaseChatActivity {
    public static void start(Context context, String imAccount) {
        // Logs the account under the "GroupChat" tag before launching.
        LogUtils.d("GroupChat", imAccount);
        Intent starter = new Intent(context, GroupChatActivity.class);
        starter.putExtra("im_account", imAccount);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, and only an Activity context can
        // apply the slide transition.
        if (context instanceof Activity) {
            context.startActivity(starter);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    /**
     * This field is the same instance that createChatFragment returns, so draft saving reads and
     * writes one fragment.
     */
    public GroupChatFragment groupChatFragment = new GroupChatFragment();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        btnMore.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseChatFragment createChatFragment() {
        return groupChatFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (chatFragment.getConversation() != null) {
            EventBusHelper.postEvent("chat_conversation_read",
                    new ConversationEvent(chatFragment.getConversation().getPeer(), MessageUtils.getConversationTypeName(chatFragment.getConversation().getType())));
        }
        //保存草稿
        if (createChatFragment().getInputText() != null) {
            TIMMessageDraft draft = new TIMMessageDraft(); // 创建空消息草稿
            InputDraftBean inputDraftBean = new InputDraftBean();
            inputDraftBean.setUserId(App.userInfo.getUserId());
            inputDraftBean.setDraft(createChatFragment().getInputText());
            // Whitespace-only input becomes an empty draft.
            if (createChatFragment().getInputText().trim().equals("")) {
                inputDraftBean.setDraft("");
            }
            // The draft is stored as Gson JSON bytes of the user id and the text.
            draft.setUserDefinedData(new Gson().toJson(inputDraftBean).getBytes());
            if (groupChatFragment != null && groupChatFragment.getConversation() != null && draft.getUserDefinedData() != null)
                groupChatFragment.getConversation().setDraft(draft);
        }
        finish();
    }

    @OnClick({R.id.btn_back, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                onBackPressed();
            }
            break;
            case R.id.btn_more: {
                // The extra key comes from the target activity's constant, so the panel reads it
                // under the same name.
                startActivity(new Intent(this, GroupFunctionPanelActivity.class).putExtra(GroupFunctionPanelActivity.EXTRA_GROUP_ID, imAccount));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;
        }
    }

    @Override
    public void onIntentExtrasChanged(Intent intent, Bundle extras) {

    }
}
