/*
 * Runs a chat screen. After the IM login check passes, the subclass's createConversation builds
 * the conversation and hands it to a presenter, which loads history and sends messages. Bubbles,
 * tips and revoke notices all render in one RecyclerView adapter. The presenter reports back
 * through the ChatView callbacks, and an SDK message listener registered in onViewCreated routes
 * incoming messages through handleNewMessage and revokes through replaceWithRevokeTip. Text,
 * camera, album, voice and the long-press popup feed the send paths, which check chatPresenter
 * first because conversation and chatPresenter stay null until login resolves. onDestroyView and
 * onDestroy undo the presenter, listener and EventBus registrations.
 */
package com.quanevan.meditation.module.chat.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.BaseChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerServiceTransferEntry;
import com.quanevan.meditation.module.chat.bean.RevokeMessageBean;
import com.quanevan.meditation.module.chat.view.ChatInputContainer2;
import com.quanevan.meditation.module.chat.view.ChatSoundRecordView;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.PanelFunctionLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;
import app.base.MvpFragment;
import app.base.MvpPresenter;
import app.chat.adapter.ChatMessageItem;
import app.chat.adapter.GroupSystemTipItem;
import app.chat.adapter.RecalledTipItem;
import app.chat.adapter.ServiceTransferTipItem;
import app.chat.bubble.AppInfoMessageRenderer;
import app.chat.bubble.BubbleItem;
import app.chat.bubble.BuyVipMessage;
import app.chat.bubble.CallStatusMessage;
import app.chat.bubble.DynamicCommentMessage;
import app.chat.bubble.ExtraMessage;
import app.chat.bubble.FaceMessageRenderer;
import app.chat.bubble.ImageMessageRenderer;
import app.chat.bubble.MeditationMessage;
import app.chat.bubble.MessageItem;
import app.chat.bubble.ModifyPriceMessage;
import app.chat.bubble.ModifyPriceResultMessage;
import app.chat.bubble.OrderCommentMessageRenderer;
import app.chat.bubble.OrderPaymentMessageRenderer;
import app.chat.bubble.RevokeMessageRenderer;
import app.chat.bubble.SoundBubble;
import app.chat.bubble.TextBubble;
import app.chat.bubble.TextMessage;
import app.chat.bubble.TextMessageRenderer;
import app.chat.conversation2.ChatConversationContract;
import app.chat.conversation2.ChatConversationImpl;
import app.chat.message.ConversationKeyManager;
import app.chat.message.MessageFactory;
import app.chat.message.MessageUtils;
import app.chat.message.UnreadPrefs;
import app.database.entity.UserInfo;
import app.event.Event;
import app.event.EventBusHelper;
import app.network.exception.ApiException2;
import app.permission.PermissionRequester;
import app.picker.source.CameraPermissionSelector;
import app.picker.source.FileCallback;
import app.picker.source.FilesCallback;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;
import app.util.ActivityUtils;
import app.util.AudioPlayer;
import app.util.ClipboardUtils;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import model.CodeTextHolder;
import model.TextHolder;
import model.TimedItem;
import popup.ChatMessagePopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must supply createConversation and may override configureAdapter, createPresenter,
 * onDataReady and onNewMessage. The fragment implements every view, input, recording, playback and
 * popup listener itself and registers itself with each of them.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n", "ClickableViewAccessibility", "CheckResult"})
public abstract class BaseChatFragment<P extends MvpPresenter> extends MvpFragment<P> implements ChatConversationContract.ChatView, SwipeRefreshLayout.OnRefreshListener,
        ChatInputContainer2.InputContainerListener, PanelFunctionLayout.OnFunctionItemClickListener, ChatSoundRecordView.OnRecordListener,
        ChatMessageItem.ChatAvatarListener, ChatMessageItem.ResendListener, AudioPlayer.PlayerListener, ChatMessageItem.MessageLongPressListener, ChatMessagePopup.MessageActionListener {


    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R.id.rl_pour_container)
    public RelativeLayout rlPourContainer;
    @BindView(R.id.chat_input_view)
    public ChatInputContainer2 chatInputView;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.sound_record_view)
    public ChatSoundRecordView soundRecordView;
    // Shows a random count that is set once in onViewCreated and never refreshed.
    @BindView(R.id.tv_pour_number)
    public TextView tvPourNumber;
    @BindView(R.id.content_layout)
    public RelativeLayout contentLayout;

    // Identity token passed as the change payload when a bubble's send state changes. It carries
    // no data and only marks the rebind as a status update rather than a full bind.
    public static final Object UPDATE_PAYLOAD = new Object();
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_ALBUM = 2;

    // A single renderer instance shared by most bubble classes registered in initViews.
    // markSoundAsRead also calls it to flag voice rows as read.
    public ChatMessageItem messageItem;
    // Holds mixed rows: bubbles, tips and revoke beans. Loops below use item indexes, and add
    // getHeaderCount only when notifying RecyclerView positions.
    public FasterAdapter<Object> adapter;

    // The live title lookup. Disposing it makes the emitter report disposed, so a slow earlier
    // lookup cannot overwrite the title after a reload.
    private Disposable titleDisposable;
    private CameraPermissionSelector cameraSelector;
    // Read from the "im_account" argument in onViewCreated.
    public String imAccount = null;
    private AudioPlayer audioPlayer;
    // Last title result. It is reset to null at each loadTitle and stays null if the lookup fails
    // or completes without a value.
    private TimedItem header = null;
    // Null until the login check emits true, and replaced by loadConversation and
    // reloadConversation.
    public TIMConversation conversation;
    // Created on the first successful login. Later conversation switches reuse it through
    // setConversation instead of building a new one.
    private ChatConversationContract.ChatPresenter chatPresenter;
    // 在 onViewCreated 中注册，onDestroyView 中移除
    private V2TIMAdvancedMsgListener messageListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_chat;
    }

    // Cancels any earlier lookup and clears header before subscribing, so getHeader never returns
    // the previous conversation's title while the new one loads.
    private void loadTitle() {
        if (titleDisposable != null && !titleDisposable.isDisposed()) {
            titleDisposable.dispose();
        }
        header = null;
        // bindUntilDestroy ties the subscription to the fragment lifecycle, so callbacks stop once
        // the fragment is destroyed.
        buildTitleObservable(conversation).compose(bindUntilDestroy()).subscribe(new Observer<TimedItem>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                titleDisposable = d;
            }

            @Override
            public void onNext(@NotNull TimedItem user) {
                header = user;
                ((BaseChatActivity) getActivity()).setTitleText(header.getText());
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initViews() {
        // The record view gets a fixed limit of 60, in whatever unit ChatSoundRecordView uses.
        soundRecordView.setMaxLength(60);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener returns false, so the gesture detector only observes touches and the list
        // keeps its own scrolling and clicks.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // If the flag is set, one scroll just clears it and the panels stay open.
                    // Otherwise any scroll closes the input panels.
                    if (chatInputView.isChatAtUserTouched()) {
                        chatInputView.setChatAtUserTouchFlag(false);
                    } else {
                        chatInputView.hidePanels();
                    }
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    chatInputView.hidePanels();
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        messageItem = new ChatMessageItem();
        messageItem.setChatAvatarListener(this);
        messageItem.setResendListener(this);
        messageItem.setMessageLongPressListener(this);
        FasterAdapter.AdapterBuilder<Object> builder = new FasterAdapter.AdapterBuilder<>();
        // configureAdapter runs between this first registration and the rest, giving subclasses a
        // place to add their own row types.
        builder.register(TextHolder.class, new RecalledTipItem());
        configureAdapter(builder);
        // Most message classes share messageItem. TextMessage, CustomerServiceTransferEntry and
        // RevokeMessageBean get their own tip renderers.
        adapter = builder.register(CallStatusMessage.class, messageItem)
                .register(ImageMessageRenderer.class, messageItem)
                .register(SoundBubble.class, messageItem)
                .register(TextBubble.class, messageItem)
                .register(FaceMessageRenderer.class, messageItem)
                .register(TextMessageRenderer.class, messageItem)
                .register(TextMessage.class, new GroupSystemTipItem())
                .register(CustomerServiceTransferEntry.class, new ServiceTransferTipItem())
                .register(DynamicCommentMessage.class, messageItem)
                .register(AppInfoMessageRenderer.class, messageItem)
                .register(RevokeMessageBean.class, new RevokeMessageRenderer())
                .register(OrderCommentMessageRenderer.class, messageItem)
                .register(OrderPaymentMessageRenderer.class, messageItem)
                .register(ExtraMessage.class, messageItem)
                .register(ModifyPriceMessage.class, messageItem)
                .register(ModifyPriceResultMessage.class, messageItem)
                .register(BuyVipMessage.class, messageItem)
                .register(MeditationMessage.class, messageItem)
                .setAutoSelect(false).build();
        recyclerview.setAdapter(adapter);
    }

    // Sets the camera and album items on the panel, then routes input-container and record-view
    // events to this fragment.
    private void initInputViews() {
        initFunctionItems();
        chatInputView.setOnInputContainerListener(this);
        soundRecordView.setOnRecordListener(this);
    }



    @Override
    public void onItemClick(int position, CodeTextHolder item) {
        // Positions follow the order in initFunctionItems: 0 is the camera and 1 is the album.
        if (position == 0) {
            cameraSelector.takePhoto(1, false, new FileCallback() {
                @Override
                public void onFileSelected(@NonNull File file) {
                    // Checked again inside the callback because the presenter only exists once the
                    // login check has emitted true.
                    if (chatPresenter == null) return;
                    V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
                    chatPresenter.sendTimMessage(message);
                }
            });
        } else if (position == 1) {
            cameraSelector.pickImages(2, 9, new FilesCallback() {
                @Override
                public void onFilesSelected(@NonNull List<File> fileList) {
                    if (chatPresenter == null) return;
                    // Each picked file becomes its own image message, sent one by one in the order
                    // the picker returned them.
                    for (File file : fileList) {
                        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
                        chatPresenter.sendTimMessage(message);
                    }
                }
            });
        }
    }

    /**
     * 头像点击
     */
    @Override
    public void onAvatarClick(String userId, int type) {
        // 1 老师，2 创作者，3 普通会员

        if (userId != null && !userId.equals("")) {
            // Null and empty ids are skipped, but a non-numeric id makes parseLong throw
            // NumberFormatException. For type 1 the id is turned back into a string, so "007"
            // reaches the mentor page as "7". Types other than 1, 2 and 3 do nothing.
            long longUserId = Long.parseLong(userId);
            switch (type) {
                case 1:
                    MentorDetailActivity.start(getActivity(), null, String.valueOf(longUserId));
                    break;
                case 3:
                    UserDetailH5Activity.start(getActivity(), longUserId);
                    break;
                case 2:
                    AnchorDetailH5Activity.start(getActivity(), longUserId);
                    break;
            }
        }
    }


    @Override
    public void onMessageSent(BubbleItem item) {
        // Finds the first row whose message id matches. If none matches, nothing is notified.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItem(i) instanceof BubbleItem) {
                if (((BubbleItem) adapter.getItem(i)).getMessageId().equals(item.getMessageId())) {
                    // The notify call takes a RecyclerView position, which counts header rows.
                    // With one header, item index 4 is notified as position 5.
                    adapter.notifyItemChanged(i + adapter.getHeaderCount(), UPDATE_PAYLOAD);
                    break;
                }
            }
        }
    }

    @Override
    public void onMessageSendFailed(BubbleItem item) {
        // Same lookup as onMessageSent. The matching row is only rebound with UPDATE_PAYLOAD and
        // no item is replaced.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItem(i) instanceof BubbleItem) {
                if (((BubbleItem) adapter.getItem(i)).getMessageId().equals(item.getMessageId())) {
                    adapter.notifyItemChanged(i + adapter.getHeaderCount(), UPDATE_PAYLOAD);
                    break;
                }
            }
        }
    }

    @Override
    public void onResend(BubbleItem item) {
        if (chatPresenter != null) {
            // Hands the existing bubble back to the presenter instead of building a new SDK
            // message.
            chatPresenter.sendMessage(item);
        }
    }

    @Override
    public void onHistoryLoaded(@Nullable List<BubbleItem> messageList) {
        // Stops the spinner started in onViewCreated or reloadConversation.
        swipeLayout.setRefreshing(false);
        // A non-empty list replaces every row, including tips added earlier. A null or empty list
        // keeps the current rows.
        if (messageList != null && !messageList.isEmpty()) {
            adapter.replaceAll(new ArrayList<Object>(messageList));
        }
        if (adapter.getItemCount() > 0) {
            // Jumps without animation to the last row so the newest message is visible after the
            // first load.
            recyclerview.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onMoreHistoryLoaded(@Nullable List<BubbleItem> messageList) {
        swipeLayout.setRefreshing(false);
        if (messageList != null && !messageList.isEmpty()) {
            // Older messages go in at index 0, ahead of the rows already shown. No scroll is
            // requested here.
            adapter.addAll(0, new ArrayList<Object>(messageList), null);
        }
    }

    @Override
    public void onMessageAdded(BubbleItem item) {
        // Appends the item, then smooth-scrolls so the new row comes into view.
        adapter.add(item);
        scrollToBottom(true);
    }


    /**
     * 录音结束并发送
     *
     * @param audioFile 音频文件
     * @param duration  音频时长
     */
    @Override
    public void onRecordFinished(File audioFile, int duration) {
        if (chatPresenter == null) return;
        // The duration reported by the record view is passed unchanged to the SDK.
        V2TIMMessage imMessage = V2TIMManager.getMessageManager().createSoundMessage(audioFile.getAbsolutePath(), duration);
        chatPresenter.sendTimMessage(imMessage);
    }

    @Override
    public V2TIMMessage getLastMessage() {
        V2TIMMessage lastMessage = null;
        // Scans from index 0 and stops at the first row that wraps a non-null SDK message. The
        // result is therefore the top-most message row, or null when there is none.
        for (int i = 0, count = adapter.size(); i < count; i++) {
            if (adapter.getItem(i) instanceof MessageItem && ((MessageItem) adapter.getItem(i)).getMessage() != null) {
                lastMessage = ((MessageItem) adapter.getItem(i)).getMessage();
                break;
            }
        }
        return lastMessage;
    }

    public Observable<TimedItem> buildTitleObservable(TIMConversation conversation) {
        return Observable.create(new ObservableOnSubscribe<TimedItem>() {
            @Override
            public void subscribe(final ObservableEmitter<TimedItem> emitter) {
                // The list holds only the peer id. The same list serves as the user-id list for a
                // C2C chat and the group-id list for a group chat.
                List<String> identifiers = new ArrayList<>(2);
                identifiers.add(conversation.getPeer());
                if (conversation.getType() == TIMConversationType.C2C) {
                    TIMFriendshipManager.getInstance().getUsersProfile(identifiers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            // Every callback checks isDisposed first, so a lookup cancelled by a
                            // later loadTitle emits nothing.
                            if (emitter.isDisposed()) return;
                            // An empty success list (e.g. an unknown account) leaves the title as
                            // it is.
                            if (timUserProfiles.isEmpty()) {
                                emitter.onComplete();
                                return;
                            }
                            TIMUserProfile profile = timUserProfiles.get(0);
                            // When the profile's self signature parses as a long/int pair, both
                            // values go into the TimedItem with the nickname. Otherwise only the
                            // nickname is used.
                            Pair<Long, Integer> pair = MessageUtils.parseLongIntPair(profile.getSelfSignature());
                            if (pair == null) {
                                emitter.onNext(new TimedItem(profile.getNickName()));
                            } else {
                                emitter.onNext(new TimedItem(profile.getNickName(), pair.first, pair.second));
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            if (emitter.isDisposed()) return;
                            emitter.onError(new ApiException2(desc));
                        }
                    });
                } else if (conversation.getType() == TIMConversationType.Group) {
                    TIMGroupManager.getInstance().getGroupInfo(identifiers, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                        @Override
                        public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                            if (emitter.isDisposed()) return;
                            // Only the first result's group name is used as the title.
                            emitter.onNext(new TimedItem(results.get(0).getGroupName()));
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            if (emitter.isDisposed()) return;
                            emitter.onError(new ApiException2(desc));
                        }
                    });
                } else {
                    // Any other conversation type completes without a value, leaving the title
                    // unchanged.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    // Empty by default. Overrides register extra row types before the base bubble types are added.
    public void configureAdapter(@NonNull FasterAdapter.AdapterBuilder<Object> builder) {
    }

    // Switches to the conversation in the bundle without clearing rows, reloading history or
    // refreshing the title.
    public void loadConversation(Bundle bundle) {
        App.loginChatIfSessionValid().compose(bindUntilDestroy()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull Boolean berLogin) {
                if (berLogin) {
                    conversation = createConversation(bundle);
                    ConversationKeyManager.getInstance().setCurrent(conversation);
                    // The presenter is built with the new conversation on first use. Otherwise the
                    // existing one is pointed at it.
                    if (chatPresenter == null) {
                        chatPresenter = createPresenter();
                    } else {
                        chatPresenter.setConversation(conversation);
                    }
                    // An "im_accountName" extra adds a transfer tip at the bottom and posts the
                    // same value as a sticky "update_custom" event.
                    String auto_custom = bundle.getString("im_accountName");
                    if (auto_custom != null) {
                        CustomerServiceTransferEntry imMessage = new CustomerServiceTransferEntry(auto_custom);
                        adapter.add(imMessage);
                        adapter.notifyDataSetChanged();
                        scrollToBottom(false);
                        EventBusHelper.postStickyEvent("update_custom", auto_custom);
                    }
                } else {
                    // Without a valid session the login page opens and the host activity finishes.
                    LoginActivity.startLoginPage(getActivity());
                    Objects.requireNonNull(getActivity()).finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable ex) {
                // A failed login check shows the error text and closes the host activity.
                showMessage(ex.getMessage());
                Objects.requireNonNull(getActivity()).finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // Jumps without animation to the last row.
    public void onLoadDone() {
        scrollToBottom(false);
    }

    // Called only after the login check emits true, with the fragment arguments or the bundle
    // given to loadConversation or reloadConversation.
    public abstract TIMConversation createConversation(@NonNull Bundle extras);

    @NonNull
    public ChatConversationContract.ChatPresenter createPresenter() {
       return new ChatConversationImpl(this, conversation, false);
    }

    public FasterAdapter<Object> getAdapter() {
        return adapter;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    @Override
    public List<V2TIMMessage> getCurrentMessages() {
        // Collects every row that wraps a non-null SDK message, in adapter order. Tips and revoke
        // beans are skipped.
        List<V2TIMMessage> results = new ArrayList<>();
        for (int i = 0, count = adapter.size(); i < count; i++) {
            if (adapter.getItem(i) instanceof MessageItem && ((MessageItem) adapter.getItem(i)).getMessage() != null) {
                results.add(((MessageItem) adapter.getItem(i)).getMessage());
            }
        }
        return results;
    }

    @Override
    public void onDelete(BubbleItem item, int position) {
        // The message is deleted from local storage first. The row leaves the list only in the
        // success callback.
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(item.getMessage(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                showToast("删除消息:" + code + "=" + desc);
            }

            @Override
            public void onSuccess() {
                // Removes the index captured when the popup opened, so the list must not have
                // shifted by the time the SDK answers.
                getAdapter().getItems().remove(position);
                getAdapter().notifyItemRemoved(position);
            }
        });
    }

    @Override
    public void onRevoke(BubbleItem item, int position) {
        V2TIMManager.getMessageManager().revokeMessage(item.getMessage(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // These two SDK error codes get the time-limit toast. Any other code shows the
                // code and description.
                if (code == 6223 || code == 20016) {
                    showToast("消息发送已超过2分钟");
                    return;
                }
                showToast("撤销失败:" + code + "=" + desc);
            }

            @Override
            public void onSuccess() {
                // The sender sees the tip too. Any exception raised here is only logged.
                try {
                    // Swaps the revoked row for a tip on the sender's side too, the same path an
                    // incoming revoke notice takes.
                    replaceWithRevokeTip(item.getMessageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Removes the message with this id from the list and appends a revoke tip. The adapter items
     * are scanned directly, so the index removed is the adapter index even when tips sit before
     * the match. For a text message the tip keeps the original text, so it can be edited again.
     */
    private void replaceWithRevokeTip(String msgID) {
        // Size is re-read on each pass. The method returns after the first match, so at most one
        // row is removed.
        for (int i = 0; i < getAdapter().size(); i++) {
            Object value = getAdapter().getItem(i);
            if (!(value instanceof MessageItem) || ((MessageItem) value).getMessage() == null) continue;
            V2TIMMessage message = ((MessageItem) value).getMessage();
            if (message.getMsgID().equals(msgID)) {
                getAdapter().getItems().remove(i);
                getAdapter().notifyItemRemoved(i);
                boolean isText = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
                // The tip is appended at the end of the list, not at the removed index. Non-text
                // messages pass an empty string as the text.
                addRevokeTip(message.getSender(), isText, isText ? message.getTextElem().getText() : "");
                return;
            }
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "update_payment_order_status_chat":
                // Clears every row and asks the presenter for the first page again.
                getAdapter().clear();
                chatPresenter.loadInitialHistory();
                break;
            case "update_chat_room_chat": {//更新状态
                // The event body must be a CallStatusMessage. It is appended as a status bubble
                // and the list smooth-scrolls to it.
                CallStatusMessage imMessage = (CallStatusMessage) event.body;
                adapter.add(imMessage);
                scrollToBottom(true);
                break;
            }
            case "revoked_message_edit":
                if (chatInputView != null) {
                    // The body must be a String. It replaces the text in the input box.
                    chatInputView.setEtContent((String) event.body);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches older pages. The spinner stops in onMoreHistoryLoaded.
        if (chatPresenter != null) {
            chatPresenter.loadMoreHistory();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nextInt(50000) gives 0 to 49999, and % 30001 folds 30001 to 49999 back down, so
        // randomNum lies in 0 to 30000. For example, 45000 becomes 14999 and the label shows
        // 34999.
        int randomNum = new Random().nextInt(50000) % (30001);
        int initNumber = 20000 + randomNum;
        tvPourNumber.setText("已有" + initNumber + "人倾诉");
        // Views and the adapter are built before the login subscription because its callbacks add
        // rows and scroll the list.
        initViews();
        initInputViews();
        // The camera selector is created in a posted runnable. It stays null until that runnable
        // runs after this method returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                cameraSelector = CameraPermissionSelector.create(Objects.requireNonNull(getActivity()));
            }
        });
        // The fragment must have arguments, because they are read here and passed again to
        // createConversation.
        imAccount = getArguments().getString("im_account");
        // The spinner stays on until onHistoryLoaded stops it.
        swipeLayout.setRefreshing(true);
        App.loginChatIfSessionValid().compose(bindUntilDestroy()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull Boolean berLogin) {
                if (berLogin) {
                    // The order matters: conversation, then title, then current-conversation key,
                    // then presenter, then history, and finally the subclass hook.
                    conversation = createConversation(getArguments());
                    loadTitle();
                    ConversationKeyManager.getInstance().setCurrent(conversation);
                    chatPresenter = createPresenter();
                    chatPresenter.loadInitialHistory();
                    onDataReady();
                } else {
                    LoginActivity.startLoginPage(getActivity());
                    Objects.requireNonNull(getActivity()).finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable ex) {
                showMessage(ex.getMessage());
                Objects.requireNonNull(getActivity()).finish();
            }

            @Override
            public void onComplete() {
            }
        });

        // When a revoke notice arrives, the matching message is replaced by a revoke tip, as in
        // onRevoke.
        messageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                replaceWithRevokeTip(msgID);
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // handleNewMessage filters and appends the message. The onNewMessage hook still
                // runs for messages that handleNewMessage dropped.
                handleNewMessage(msg);
                onNewMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        // The shared player reports playback ends through onCompletion. The listener is removed in
        // onDestroyView.
        audioPlayer = AudioPlayer.getInstance();
        audioPlayer.addListener(this);
        // The draft is only restored if conversation is already set when this line runs.
        if (getConversation() != null) {
            if (getConversation().hasDraft()) {
                chatInputView.setText(getConversation().getDraft());
            }
        }
    }

    @Override
    public void onCompletion(String path) {
        // When a clip finishes, the following voice row is flagged as read.
        markSoundAsRead(path);
    }

    // Empty hook, called right after the initial history request in onViewCreated and
    // reloadConversation.
    public void onDataReady() {
    }

    /**
     * Called for every message received while the chat is open, after handleNewMessage; chats
     * that react to notices (group tips, customer service transfers) override it.
     */
    public void onNewMessage(V2TIMMessage message) {
    }

    public void appendMessages(List<BubbleItem> list) {
        // Adds the converted bubbles after the existing rows, then smooth-scrolls to the last one.
        adapter.appendAll(new ArrayList<Object>(list));
        scrollToBottom(true);
    }

    /**
     * 重新加载会话
     */
    public void reloadConversation(Bundle extras) {
        // Resets the input state and empties the list before the new conversation's history
        // arrives.
        chatInputView.setShutUpMode(false);
        chatInputView.hidePanels();
        adapter.clear();
        swipeLayout.setRefreshing(true);
        App.loginChatIfSessionValid().compose(bindUntilDestroy()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull Boolean berLogin) {
                // Logs the login state at error level before branching.
                Log.e("ChatFragment", berLogin ? "Has Login" : "Not Login");
                if (berLogin) {
                    conversation = createConversation(extras);
                    loadTitle();
                    ConversationKeyManager.getInstance().setCurrent(conversation);
                    // Reuses the presenter when one exists. Unlike onViewCreated, this path also
                    // works when chatPresenter is already set.
                    if (chatPresenter == null) {
                        chatPresenter = createPresenter();
                    } else {
                        chatPresenter.setConversation(conversation);
                    }
                    chatPresenter.loadInitialHistory();
                    onDataReady();
                } else {
                    LoginActivity.startLoginPage(getActivity());
                    Objects.requireNonNull(getActivity()).finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable ex) {
                showMessage(ex.getMessage());
                Objects.requireNonNull(getActivity()).finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //标记已读
    public void markSoundAsRead(String soundAbsolutePath) {
        // Needs App.userInfo to be set, because the next-row check reads its IM account.
        UserInfo userInfo = App.userInfo;
        int nextSoundItemIndex = -1;
        List<ItemEntry<Object>> itemEntries = adapter.getItems();
        // Finds the first voice row whose path matches the finished clip, then looks further down
        // for the next voice row. Example: rows [voice A, text, voice B], A finishes and A's
        // subtitle is not the user's account, so index 2 is recorded.
        for (int i = 0; i < itemEntries.size(); i++) {
            boolean isLast = false;
            // A match in the last row has nothing after it, so the scan stops there.
            if (i == itemEntries.size() - 1) {
                isLast = true;
            }
            ItemEntry<Object> itemEntry = itemEntries.get(i);
            if (itemEntry.getValue() instanceof SoundBubble) {
                SoundBubble itemEntryValue = (SoundBubble) itemEntry.getValue();
                if (itemEntryValue.getSoundPath().equals(soundAbsolutePath)) {
                    if (isLast) {
                        break;
                    }
                    for (int k = i + 1; k < itemEntries.size(); k++) {
                        ItemEntry<Object> nextItemEntry = itemEntries.get(k);
                        if (nextItemEntry.getValue() instanceof SoundBubble) {
                            // The check reads the subtitle of the clip that just played, not the
                            // later row. If it equals the user's account, no later row is
                            // recorded.
                            if (!itemEntryValue.getSubtitle().equals(userInfo.getImAccount())) {
                                nextSoundItemIndex = k;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (nextSoundItemIndex != -1) {
            // Passes an adapter item index, not a RecyclerView position.
            messageItem.markAsRead(nextSoundItemIndex);
        }
    }

    public void scrollToBottom(boolean isAnim) {
        // Does nothing when the list is empty or the view is gone.
        if (adapter.getItemCount() > 0 && recyclerview != null) {
            if (isAnim) {
                recyclerview.smoothScrollToPosition(adapter.getItemCount() - 1);
            } else {
                recyclerview.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onSwitch(String from) {
    }

    public boolean closePanels() {
        // Returns whatever hidePanels reports.
        return chatInputView.hidePanels();
    }

    @Override
    public boolean onTouchSoundButton(TextView button, MotionEvent event) {
        // Every branch returns true, so the sound button's touches are always consumed here.
        if (soundRecordView == null) return true;
        // While this flag is set, recording is blocked and a toast appears once per press, on
        // ACTION_DOWN.
        if (UnreadPrefs.initialized) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastManager.getInstance().show("请先结束通话再录音");
            }
            return true;
        }
        // A value of 0 means granted. On Android M and later, a missing microphone permission is
        // requested once per press, on ACTION_DOWN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                PermissionRequester.with(getActivity())
                        .requestAll(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (!granted) {
                                    PermissionRequireDialog dialog = new PermissionRequireDialog(getContext(), "权限申请", "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音、直播功能");
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                                        // Confirm only dismisses the dialog, while cancel opens
                                        // the app's system settings page.
                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void onCancel() {
                                            ActivityUtils.openAppSettings();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
            }
            // The gesture is consumed either way, so after granting the permission the user has to
            // press again to record.
            return true;
        }

        // Only a press that passes all three checks reaches the record view.
        soundRecordView.handleTouch(button, event);
        return true;
    }

    // Scrolls to the current last row first, then appends the revoke bean as a new row.
    public void addRevokeTip(String senderId, boolean isSpannableText, String spannableText) {
        scrollToBottom(false);
        RevokeMessageBean revokeDraftArgs = new RevokeMessageBean(senderId, isSpannableText, spannableText);
        adapter.add(revokeDraftArgs);
    }

    public String getInputText() {
        return chatInputView.getInputText();
    }

    @Override
    public void onInputClick() {
        scrollToBottom(false);
    }

    @Override
    public void onMessageLongPress(int itemIndex, BubbleItem messageItem, View contentView) {
        boolean isVoice = false;
        // The flag named isVoice is set for TextBubble items and passed to the popup as given.
        if (messageItem instanceof TextBubble) {
            isVoice = true;
        }
        int k[] = new int[2];
        contentView.getLocationOnScreen(k);
        ChatMessagePopup popup = new ChatMessagePopup(getContext(), messageItem, itemIndex, isVoice, contentView instanceof SelfBubbleLayout);
        // The popup sits 110 px above the bubble's top. Its x is the bubble's screen x for others'
        // bubbles, a fixed 250 for the user's own, and 0 otherwise.
        popup.showAtLocation(contentView, Gravity.NO_GRAVITY, contentView instanceof ElseBubbleLayout ? k[0] : (contentView instanceof SelfBubbleLayout ? 250 : 0), k[1] - 110);
        popup.setListener(this);
    }


    @Override
    public void onCopy(BubbleItem messageItem, int itemIndex) {
        // Only TextBubble rows copy anything. Other types do nothing, and the toast is shown
        // before the copy.
        if (messageItem instanceof TextBubble) {
            ToastManager.getInstance().show("已复制到粘贴板");
            ClipboardUtils.copy(Objects.requireNonNull(getContext()), ((TextBubble) messageItem).getContentText());
        }
    }

    @Override
    public void onSendMessage(String text) {
        if (chatPresenter == null) return;
        // Leading and trailing whitespace is trimmed before the SDK message is built.
        V2TIMMessage imMessage = V2TIMManager.getMessageManager().createTextMessage(text.trim());
        chatPresenter.sendTimMessage(imMessage);
    }

    public List<V2TIMMessage> collectMessages() {
        // Produces the same list as getCurrentMessages: non-null SDK messages in adapter order.
        List<V2TIMMessage> messages = new ArrayList<>();
        for (int i = 0, count = adapter.size(); i < count; i++) {
            if (adapter.getItem(i) instanceof MessageItem && ((MessageItem) adapter.getItem(i)).getMessage() != null) {
                messages.add(((MessageItem) adapter.getItem(i)).getMessage());
            }
        }
        return messages;
    }

    //初始化功能
    public void initFunctionItems() {
        // The order here defines the positions onItemClick expects.
        List<CodeTextHolder> functionItems = new ArrayList<>();
        functionItems.add(new CodeTextHolder(R.drawable.vector_chat_function_camera, "拍照"));
        functionItems.add(new CodeTextHolder(R.drawable.vector_chat_function_album, "相册"));
        chatInputView.setFunctionItems(functionItems, this);
    }

    public TimedItem getHeader() {
        // Null until the title lookup emits, and reset to null by every loadTitle.
        return header;
    }

    @Override
    public void onNameLongPress(String name) {
    }

    @Override
    public void onPrepared(String path) {
    }

    @Override
    public void onError(String path) {
    }

    @Override
    public void onDestroy() {
        // Releases the adapter before the base teardown. The EventBus unregister pairs with the
        // registration in onResume.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The current-conversation key is cleared and the SDK and player listeners removed when the
        // view goes away. This keeps revokes, new messages and playback ends from reaching views
        // that have been destroyed.
        super.onDestroyView();
        // Clearing the key here pairs with setCurrent in the login callbacks.
        ConversationKeyManager.getInstance().clearCurrent();
        if (chatPresenter != null) {
            chatPresenter.onDestroy();
        }
        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        }
        if (audioPlayer != null) {
            audioPlayer.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when not already registered, so repeated resumes do not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Blank text messages are dropped. Custom messages whose cmd is 200, 201, 100 or 101 are also
    // dropped, and so are custom payloads that are not a JSON object. A JSON payload must contain
    // a numeric "cmd", otherwise parsing throws. Messages from other conversations are filtered
    // out before conversion.
    public void handleNewMessage(V2TIMMessage imMessage) {
        // Messages arriving before the login check resolves are ignored.
        if (conversation == null) return;
        if ((imMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) && (StringUtils2.isBlank(imMessage.getTextElem().getText())))
            return;
        if (imMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            JSONObject object;
            try {
                // The payload bytes are decoded with the platform default charset before JSON
                // parsing.
                object = JSON.parseObject((new String(imMessage.getCustomElem().getData())));
            } catch (Exception e) {
                return;
            }
            int cmd = Integer.parseInt(object.get("cmd").toString());
            if (cmd == 200 || cmd == 201 || cmd == 100 || cmd == 101) {
                return;
            }
        }
        List<V2TIMMessage> messages = new ArrayList<>();
        messages.add(imMessage);
        // The list holds one message. If it belongs to another conversation it is removed, and
        // conversion runs on an empty list.
        CollectionUtils.removeIf(messages, new CollectionUtils.Predicate<V2TIMMessage>() {
            @Override
            public boolean test(V2TIMMessage message) {
                return !MessageUtils.isSameConversation(message, conversation);
            }
        });
        MessageFactory.convertMessages(messages).compose(new IoMainTransformer<>()).compose(bindUntilDestroy()).subscribe(new Observer<List<BubbleItem>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull List<BubbleItem> messageItems) {
                // Rows are appended only when conversion produced bubbles. A message that converts
                // to nothing adds nothing.
                if (!messageItems.isEmpty()) {
                    appendMessages(messageItems);
                }
            }

            @Override
            public void onError(@NotNull Throwable ex) {
                // Any conversion failure shows the same generic server-error message.
                showMessage("聊天服务器异常");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
