/*
 * Customer-service chat screen built on BaseChatActivity. It shows a CustomerServiceChatFragment
 * for the peer whose IM account comes in the launch intent. On start it tells the server which
 * operator the current user is chatting with and sets the top-right text from the mode extra: mode
 * 1 offers a list of more operators, and any other mode offers a report on the peer. Leaving by
 * back marks the conversation read and stores the unsent input as a draft.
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
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.quanevan.meditation.ui.activity.ReportActivity;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import chat.CustomerServiceChatFragment;
import app.chat.message.MessageUtils;
import app.event.EventBusHelper;
import app.event.model.ConversationEvent;
import app.rxbinding.IoMainTransformer;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服聊天
 */
@SuppressLint("NonConstantResourceId")
public class FaceCustomChatActivity extends BaseChatActivity {

    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Created with the activity and returned by every createChatFragment call, so all those calls
     * refer to this one fragment.
     */
    public CustomerServiceChatFragment customerChatFragment = new CustomerServiceChatFragment();

    /**
     * Sends the operator's name and the signed-in user's IM account with the app's tokens; the
     * request runs off the main thread and its response is ignored.
     */
    private void reportOperator(String operatorUserName) {
        Map<String, Object> params = new HashMap<>();
        params.put("operatorUserName", operatorUserName);
        params.put("userImAccount", App.userInfo.getImAccount());
        ApiServices.getApi().initializeChat(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    public static void start(Context context, String imAccount, String title, int mode) {
        LogUtils.d("FaceUserChat", imAccount, title);

        // The IM account, title and mode travel as extras that initData and onViewClicked read
        // back.
        Intent intent = new Intent(context, FaceCustomChatActivity.class);
        intent.putExtra("im_account", imAccount);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_TYPE, mode);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            // A non-activity context has no task of its own, so Android requires the new-task flag
            // to start an activity from it; this path applies no transition animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Mode from the launch intent; it is -1 when the extra is missing, which behaves like any mode
     * other than 1.
     */
    private int chatType;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        chatType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        // The base class's more button is hidden and replaced by a text button whose meaning
        // depends on chatType.
        btnMore.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(chatType == 1 ? "更多客服" : "举报");
        reportOperator(getIntent().getStringExtra("im_account"));
    }

    @Override
    public BaseChatFragment createChatFragment() {
        return customerChatFragment;
    }

    @Override
    public void onIntentExtrasChanged(Intent intent, Bundle extras) {

    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the read event and the draft below, and finish
        // comes last.
        super.onBackPressed();

        //将当前会话内的消息设为已读
        if(chatFragment.getConversation() != null) {
            // Posts the peer and a conversation type name under the chat_conversation_read event
            // key.
            EventBusHelper.postEvent("chat_conversation_read", new ConversationEvent((chatFragment.getConversation().getPeer()), MessageUtils.getConversationTypeName(chatFragment.getConversation().getType())));
        }

        //缓存输入框数据
        if(createChatFragment().getInputText() != null){
            TIMMessageDraft inputDraft = new TIMMessageDraft();
            InputDraftBean inputDraftBean = new InputDraftBean();
            inputDraftBean.setUserId(App.userInfo.getUserId());
            inputDraftBean.setDraft(createChatFragment().getInputText());
            // Input made only of whitespace is saved as an empty draft, so "   " becomes "".
            if(createChatFragment().getInputText().trim().equals("")){
                inputDraftBean.setDraft("");
            }
            // The draft carries JSON holding the user id and the text, stored as bytes in the
            // platform default charset.
            inputDraft.setUserDefinedData(new Gson().toJson(inputDraftBean).getBytes());

            if(customerChatFragment!= null && createChatFragment().getConversation() != null
                   && inputDraft.getUserDefinedData()!=null) {
                createChatFragment().getConversation().setDraft(inputDraft);
            }
        }

        finish();
    }

    @OnClick({R.id.btn_more, R.id.btn_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                //跳转到客服列表
                if (chatType == 1) {
                    //跳转到客服列表
                    CustomerListActivity.startCustomerList(this);
                    finish();
                } else {
                    //以下为举报
                    List<String> userList = new ArrayList<>(2);
                    userList.add(getIntent().getStringExtra("im_account"));
                    // Asks the IM SDK for the profile of the single peer account; the result
                    // arrives in the callbacks.
                    TIMFriendshipManager.getInstance().getUsersProfile(userList, true, new TIMValueCallBack<List<TIMUserProfile>>() {

                        @Override
                        public void onError(int i, String s) {
                            showToast("获取客服信息失败!");
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            // An empty success list is treated like a failure and shows the toast.
                            if (timUserProfiles.isEmpty()) {
                                showToast("获取客服信息失败!");
                                return;
                            }
                            // Reports the identifier of the first returned profile, with report
                            // type 1.
                            ReportActivity.start(FaceCustomChatActivity.this, timUserProfiles.get(0).getIdentifier(), 1);
                        }
                    });
                }
                break;
            case R.id.btn_back:
                // Goes through onBackPressed so the read event and draft saving still happen.
                onBackPressed();
                break;
            case R.id.btn_more:
                // Like the mode 1 branch, opens the list screen and closes this chat.
                CustomerListActivity.startCustomerList(this);
                finish();
                break;
        }
    }

}
