package com.quanevan.meditation.module.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.C2CChatActivity;
import com.quanevan.meditation.module.chat.activity.ChatOrderNotifyActivity;
import com.quanevan.meditation.module.chat.activity.ChatSystemNotifyActivity;
import com.quanevan.meditation.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.chat.activity.GroupChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.chat.bean.NotifyInfoBean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import com.ethanhua.skeleton.SkeletonScreen;
import app.base.MvpFragment;
import app.database.DatabaseManager;
import app.chat.message.ConversationKeyManager;
import app.chat.message.GroupTipsListener;
import app.chat.message.MessageFactory;
import app.chat.message.MessageUtils;
import app.chat.message.UnreadPrefs;
import app.chat.adapter.ConversationAdapter;
import app.chat.call.ConversationPresenter;
import app.chat.conversation.Conversation;
import app.chat.conversation.GroupConversation;
import app.chat.conversation.PlatformConversation;
import app.chat.contract.ServiceContract;
import app.common.constant.ImConstants;
import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.ConversationEvent;
import app.util.ActivityUtils;
import app.util.CollectionUtils;
import app.util.SkeletonUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;
import app.ui.recycler.decor.AdapterDataUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ChatMessageFragment extends MvpFragment<ConversationPresenter> implements ServiceContract.ServiceView, OnLoadMoreListener, ConversationAdapter.ConversationActionListener {

    @BindView(R.id.recycler_content)
    public DisableRecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;
    @BindView(R.id.ll_message_pre)
    public LinearLayout llMessagePre;

    private ConversationAdapter messageHelper;
    private FasterAdapter<Conversation> adapter;
    private SkeletonScreen skeleton;

    private boolean refreshPending;
    private boolean conversationMissing;
    public List<Conversation> conversations;
    private CustomerBean customer;
    private V2TIMAdvancedMsgListener messageListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_message;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(getActivity());
            return;
        }
        refreshPending = true;
        presenter.checkLoginState();

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    if (conversations != null && conversations.size() <= 3) {
                        refreshPending = true;
                        presenter.checkLoginState();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        presenter.loadNotifyInfo();
    }

    @Override
    public void showConversations(@Nullable List<Conversation> resources) {
        conversations = resources;
        if (customer != null && resources != null) {
            List<Conversation> otherConversations = new ArrayList<>();
            for (Conversation conversation : resources) {
                if (customer.getImAccount() != null && customer.getImAccount().equals(conversation.getLastTimeText())) {
                    // 客服会话单独处理
                    messageHelper.setHeaderItem(conversation);
                } else {
                    otherConversations.add(conversation);
                }
            }
            AdapterDataUtils.setListDataAndFinish(otherConversations, messageHelper, adapter);
        } else {
            AdapterDataUtils.setListDataAndFinish(resources, messageHelper, adapter);
        }

        swipeLayout.finishRefresh();
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
        presenter.loadNotifyInfo();
        skeleton.hide();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(getActivity());
            return;
        }
        presenter.checkLoginState();
    }

    @Override
    public void showNotifyInfo(NotifyInfoBean result) {
        if (result != null && adapter != null && !adapter.getDataList().isEmpty()) {
            Conversation orderItem = adapter.getDataAt(0);
            orderItem.setKind(result.getOrderMsgCount());
            orderItem.setTitle(result.getLastOrderMsg() != null ? result.getLastOrderMsg().getContent() : "");
            adapter.notifyItemChanged(0);

            Conversation systemItem = adapter.getDataAt(1);
            systemItem.setUnread(result.getSystemMsgCount());
            systemItem.setSubtitle(result.getLastSystemMsg() != null ? result.getLastSystemMsg().getContent() : "");
            adapter.notifyItemChanged(1);

            UnreadPrefs.setPlatformSystemUnreadCount(result.getSystemMsgCount());
            UnreadPrefs.setOrderUnreadCount(result.getOrderMsgCount());

            EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
        }
    }

    @Override
    public void showCustomer(CustomerBean customerBean) {
        customer = customerBean;
        App.userInfo.setImId(customerBean.getImAccount());
        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
        if (conversations != null && customer != null && customer.getImAccount() != null) {
            List<Conversation> otherConversations = new ArrayList<>();
            for (Conversation conversation : conversations) {
                if (customer.getImAccount() != null && customer.getImAccount().equals(conversation.getLastTimeText())) {
                    // 客服会话单独处理
                    messageHelper.setHeaderItem(conversation);
                } else {
                    otherConversations.add(conversation);
                }
            }
            AdapterDataUtils.setListDataAndFinish(otherConversations, messageHelper, adapter);
        }
    }

    @Override
    public void showOnlineState(boolean isOnline) {
        if (!isOnline) {
            swipeLayout.finishRefresh();
        }
    }

    public boolean handleNewMessage(V2TIMMessage message) {
        //当前会话是否属于列表
        conversationMissing = false;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && StringUtils2.shouldIgnore(message.getTextElem().getText())) {
            return false;
        }

        MessageFactory.dispatchGroupTips(message, new GroupTipsListener() {
            @Override
            public void onGroupLeft(String groupId) {
                adapter.updateIf(conversation -> {
                    if (conversation.getKey().equals(ConversationKeyManager.keyOfPeer(TIMConversationType.Group, groupId))) {
                        conversation.setEnabled(true);
                        return true;
                    }
                    return false;
                });
            }

            @Override
            public void onGroupMuted(String groupId, long muteDuration, String muteMsg) {
                int position = CollectionUtils.indexOfFirst(adapter.getEntries(),
                        entry -> entry.getValue() instanceof GroupConversation && entry.getValue().getLastTimeText().equals(groupId));
                if (position != -1) {
                    ((GroupConversation) adapter.getDataAt(position)).setGroupSortTime(muteDuration);
                    ((Conversation) adapter.getDataAt(position)).setSubtitle(muteMsg);
                    adapter.notifyItemChanged(position + adapter.getHeaderCount(), new Object());
                }
            }

            @Override
            public void onGroupJoined(String groupId) {
                conversationMissing = true;
            }
        });

        if (!conversationMissing && CollectionUtils.indexOfFirst(adapter.getEntries(),
                entry -> ConversationKeyManager.keyOfMessage(message).equals(entry.getValue().getKey())) == -1) {
            conversationMissing = true;
        }

        if (conversationMissing) {
            if (!App.isLoggedIn()) {
                LoginActivity.startLoginPage(getActivity());
            } else {
                presenter.checkLoginState();
            }
        } else {
            List<Conversation> conversations = adapter.getDataList();
            Collections.sort(conversations);
            adapter.setEntries(FasterAdapter.toEntries(conversations, messageHelper), true);
        }
        return false;
    }

    @Override
    public void onItemAction(int position, Conversation conversation) {
        adapter.notifyItemChanged(position, new Object());
        //刷新未读指示
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
        switch (conversation.getConversationId()) {
            case "PlatformCustomService":
                if (customer != null) {
                    conversation.markRead(customer.getImAccount(), "");
                    FaceCustomChatActivity.start(getActivity(), customer.getImAccount(), "冥想睡眠客服", 1);
                } else {
                    conversation.markRead("18600000000", "");
                    FaceCustomChatActivity.start(getActivity(), "18600000000", "冥想睡眠客服", 1);
                }
                break;
            case "PlatformSystem":
                //未读消息清零
                if (UnreadPrefs.getPlatformSystemUnreadCount() > 0) {
                    UnreadPrefs.setPlatformSystemUnreadCount(0);
                }
                //刷新未读指示
                EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
                ActivityUtils.openActivityRight(getActivity(), ChatSystemNotifyActivity.class, true);
                break;
            case "Order":
                //未读消息清零
                if (UnreadPrefs.getOrderUnreadCount() > 0) {
                    UnreadPrefs.setOrderUnreadCount(0);
                }
                //刷新未读指示
                EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
                ActivityUtils.openActivityRight(getActivity(), ChatOrderNotifyActivity.class, true);
                break;
            case "C2C":
                conversation.markRead(conversation.getLastTimeText(), "");

                // The account decides the chat screen, not the pin a long press can change.
                if (MessageUtils.isNotMd5Key(conversation.getLastTimeText())) {
                    FaceCustomChatActivity.start(getActivity(), conversation.getLastTimeText(), conversation.getSummary(), 2);
                } else {
                    if (conversation.getBadgeCount() == 1) {
                        try {
                            FaceMentorChatActivity.start(getActivity(), conversation.getLastTimeText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (conversation.getLastTimeText() != null && !conversation.getLastTimeText().equals("")) {
                            C2CChatActivity.start(getActivity(), conversation.getLastTimeText(), false);
                        }
                    }
                }
                break;
            case "Group":
                conversation.markRead("", conversation.getLastTimeText());
                GroupChatActivity.start(getActivity(), conversation.getLastTimeText());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTop(Conversation conversation, int position) {
        conversation.setTop(!conversation.isTop());
        SpUtils.putBoolean(ImConstants.CONVERSATION_PINNED_KEY + conversation.getKey(), conversation.isTop());
        List<Conversation> conversations = adapter.getDataList();
        Collections.sort(conversations);
        adapter.setEntries(FasterAdapter.toEntries(conversations, messageHelper), true);
    }

    @Override
    public void onCopy(Conversation conversation, int position) {
        // The conversation menu hides copy.
    }

    @Override
    public void onDelete(Conversation conversation, int position) {
        conversation.deleteLocal(true);
        // The list may have been re-sorted or rebuilt since the long press; the key finds the row.
        adapter.removeIf(item -> item.getKey().equals(conversation.getKey()));
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
    }

    @OnClick({R.id.img_open, R.id.img_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_open:
                ActivityUtils.openAppSettings();
                break;
            case R.id.img_del:
                llMessagePre.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "login_in":
            case "register":
                if (getView() != null) {
                    onFirstVisible();
                }
                break;
            // 获取会话列表
            case "chat_conversation_request":
                if (refreshPending) {
                    if (!App.isLoggedIn()) {
                        LoginActivity.startLoginPage(getActivity());
                        return;
                    }
                    presenter.checkLoginState();
                }
                break;
            //别的页面读了消息，通知这边更新，根据 id 生成 key
            case "chat_conversation_read":
                ConversationEvent conversationEvent = (ConversationEvent) event.body;
                for (ItemEntry<Conversation> item : adapter.getEntries()) {
                    if (item.getValue().getKey().equals(ConversationKeyManager.joinKey(conversationEvent.getType(), conversationEvent.getId()))) {
                        if (conversationEvent.getType().equals("C2C")) {
                            item.getValue().markRead(conversationEvent.getId(), "");
                        } else {
                            item.getValue().markRead("", conversationEvent.getId());
                        }
                        break;
                    }
                }
                List<Conversation> conversations = adapter.getDataList();
                Collections.sort(conversations);
                adapter.setEntries(FasterAdapter.toEntries(conversations, messageHelper), true);
                break;
            case "refresh_chat_tip_by_push":
                for (int i = 0, size = adapter.getEntries().size(); i < size; i++) {
                    if (((Conversation) adapter.getEntries().get(i).getValue()) instanceof PlatformConversation) {
                        adapter.notifyItemChanged(i + adapter.getHeaderCount());
                    }
                }
                break;
            case "login_expire":
            case "login_push":
            case "login_out":
                if (adapter != null) {
                    adapter.clear();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadCustomer();
        swipeLayout.setOnLoadMoreListener(this);

        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.setHasFixedSize(true);

        messageHelper = new ConversationAdapter();
        messageHelper.setItemClickListener(this);
        adapter = new FasterAdapter.AdapterBuilder<Conversation>()
                .setLoadMoreEnabled(false)
                .setEmptyLayout(new EmptyLayout(getContext()))
                .build();

        recyclerContent.setAdapter(adapter);
        swipeLayout.setEnableLoadMore(false);

        messageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageRevoked(String s) {
                super.onRecvMessageRevoked(s);
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                super.onRecvNewMessage(message);
                handleNewMessage(message);
            }

        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);

        // 判断当前通知是否开启
        if (!App.sdkInitialized && !NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            llMessagePre.setVisibility(View.VISIBLE);
        }

        skeleton = SkeletonUtils.show(recyclerContent, adapter, R.layout.view_skeleton_chat_message);
    }
}
