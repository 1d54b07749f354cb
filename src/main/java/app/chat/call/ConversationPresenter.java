package app.chat.call;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.chat.bean.NotifyInfoBean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.contract.ServiceContract;
import app.common.constant.ImConstants;
import app.chat.conversation.Conversation;
import app.chat.conversation.CustomerConversation;
import app.chat.conversation.GroupConversation;
import app.chat.conversation.OrderConversation;
import app.chat.conversation.PlatformCustomConversation;
import app.chat.conversation.SystemConversation;
import app.chat.message.MessageUtils;
import app.network.exception.ApiException2;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;
import app.util.ImMessageSender;
import app.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the conversation list, the customer contact, and notice info for the chat screen.
 */
public class ConversationPresenter extends ServiceContract.ServicePresenter{

    private Disposable disposable;

    /**
     * Turns IM conversations into list items, one async user or group lookup each; a conversation
     * with neither a user id nor a group id is dropped.
     */
    private Observable<Conversation> buildConversationItems(List<V2TIMConversation> conversations) {
        return Observable.fromIterable(conversations)
                .filter(new Predicate<V2TIMConversation>() {
                    @Override
                    public boolean test(@NonNull V2TIMConversation conversation) {
                        return conversation.getUserID() != null || conversation.getGroupID() != null;
                    }
                }).flatMap(new Function<V2TIMConversation,ObservableSource<Conversation>>() {
                    @Override
                    public ObservableSource<Conversation> apply(@NonNull V2TIMConversation conversation) {
                        return Observable.create(new ObservableOnSubscribe<Conversation>() {
                            @Override
                            public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<Conversation> emitter) {
                                // Single chat: the user profile gives the name, avatar and id; a
                                // long and int parsed from its signature ("id-type"), when present,
                                // set the preview and override the type.
                                if (conversation.getType() == TIMConversationType.C2C.value()) {
                                    List<String> userIds = new ArrayList<>();
                                    userIds.add(conversation.getUserID());
                                    V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                        @Override
                                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                            if (emitter.isDisposed()) {
                                                return;
                                            }
                                            // Only the first profile is read, since one id was
                                            // requested.
                                            V2TIMUserFullInfo userFullInfo = v2TIMUserFullInfos.get(0);
                                            Conversation<V2TIMConversation,V2TIMMessage> item = new CustomerConversation(conversation);
                                            item.setSummary(userFullInfo.getNickName());
                                            item.setDraftText(userFullInfo.getFaceUrl());
                                            item.setLastTimeText(conversation.getUserID());
                                            item.setBadgeCount(conversation.getType());
                                            Pair<Long, Integer> pair = MessageUtils.parseLongIntPair(userFullInfo.getSelfSignature());
                                            if (pair != null){
                                                item.setPreview(String.valueOf(pair.first));
                                                item.setBadgeCount(pair.second);
                                            }
                                            emitter.onNext(item);
                                            emitter.onComplete();
                                        }
                                        @Override
                                        public void onError(int code, String desc) {
                                            if (emitter.isDisposed()) {
                                                return;
                                            }
                                            emitter.onComplete();
                                        }
                                    });
                                } else if (conversation.getType() == TIMConversationType.Group.value()) {
                                    List<String> groupIds = new ArrayList<>(2);
                                    groupIds.add(conversation.getGroupID());
                                    V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                                        @Override
                                        public void onSuccess(List<V2TIMGroupInfoResult> groupInfos) {
                                            if (emitter.isDisposed()) {
                                                return;
                                            }
                                            if (!EmptyUtils.isNullOrEmpty(groupInfos)) {
                                                for (V2TIMGroupInfoResult timGroupInfoResult : groupInfos) {
                                                    V2TIMGroupInfo timGroupInfo = timGroupInfoResult.getGroupInfo();
                                                    // Groups with no type, live rooms, private groups,
                                                    // result code 10010 or ids under nine characters are
                                                    // left out.
                                                    if (timGroupInfo.getGroupType() == null ||
                                                            timGroupInfo.getGroupType().equals("AVChatRoom") ||
                                                            timGroupInfo.getGroupType().equals("Private") ||
                                                            timGroupInfoResult.getResultCode() == 10010 ||
                                                            timGroupInfo.getGroupID().length() < 9){
                                                        continue;
                                                    }
                                                    Conversation<V2TIMConversation,V2TIMMessage> item = new GroupConversation(conversation);
                                                    // With no face URL the built-in group icon is used;
                                                    // otherwise the URL goes into the draft text field.
                                                    if (EmptyUtils.isNullOrEmpty(timGroupInfo.getFaceUrl())){
                                                        item.setAvatarRes(R.drawable.icon_chat_group_conversation);
                                                    } else {
                                                        item.setDraftText(timGroupInfo.getFaceUrl());
                                                    }
                                                    item.setSummary(timGroupInfo.getGroupName());
                                                    item.setLastTimeText(timGroupInfo.getGroupID());
                                                    emitter.onNext(item);
                                                }
                                            }
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            if (emitter.isDisposed()) {
                                                return;
                                            }
                                            emitter.onError(new ApiException2(code,desc));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }


    private void loadConversations(){
        // Drops any earlier load still running, so two results cannot race into the view.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        view.showOnlineState(true);
        // Asks for at most 100 conversations from the start of the list.
        V2TIMManager.getConversationManager().getConversationList(0L, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> imConversations = v2TIMConversationResult.getConversationList();
                List<V2TIMConversation> filterConversations = new ArrayList<>();
                // Keep only conversations with another user, skipping groups with short ids
                for (V2TIMConversation imConversation : imConversations){
                    // Ids under nine characters are skipped here, as in the group filter.
                    if (imConversation.getGroupID() != null && imConversation.getGroupID().length() < 9){
                        continue;
                    }
                    // Groups and conversations with another user are kept.
                    if (imConversation.getGroupID() != null || (imConversation.getUserID() != null && !imConversation.getUserID().equals(App.userInfo.getImAccount())) ){
                        filterConversations.add(imConversation);
                    }
                }
                // The three fixed entries are merged with the loaded ones and sorted in their
                // natural order once every lookup has finished.
                Observable.merge(Observable.just(new PlatformCustomConversation()
                                ,new OrderConversation(),new SystemConversation())
                        ,buildConversationItems(filterConversations))
                        // A pin set from the row menu outlives the rebuild.
                        .doOnNext(item -> item.setTop(SpUtils.getBoolean(ImConstants.CONVERSATION_PINNED_KEY + item.getKey(), false)))
                        .compose(new IoMainTransformer<>())
                        .compose(bindToLifecycle())
                        .toSortedList()
                        .subscribe(new SingleObserver<List<Conversation>>() {
                            @Override
                            public void onSuccess(@org.jetbrains.annotations.NotNull List<Conversation> conversations) {
                                if (view != null) {
                                    view.showOnlineState(false);
                                    view.showConversations(conversations);
                                }
                            }
                            @Override
                            public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                                e.printStackTrace();
                                view.showOnlineState(false);
                                view.showMessage("聊天服务器异常");
                            }
                            @Override
                            public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {
                                // Kept so a later load can cancel this one.
                                disposable = d;
                            }
                        });
            }
            @Override
            public void onError(int code, String desc) {
                view.showToast(ImMessageSender.getImErrorMessage(code,desc));
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCustomer(){
        ApiServices.getApi()
                .getDefaultServer(App.token,App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<List<CustomerBean>>() {
                    @Override
                    public void onFailure(Throwable e, String error) {
                        view.showMessage(error);
                    }
                    @Override
                    public void onSuccess(List<CustomerBean> customerBeans, String msg) {
                        if (customerBeans != null && !customerBeans.isEmpty()){
                            view.showCustomer(customerBeans.get(0));
                        }
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadNotifyInfo() {
        // The notice request is sent with an empty parameter map.
        HashMap<String,Object> hashMap = new HashMap<>();
        ApiServices.getApi()
                .getUnreadNoticeCount(hashMap,App.token,App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<NotifyInfoBean>(view) {
                    @Override
                    public void onSuccess(NotifyInfoBean data, String msg) {
                        if (view != null) {
                            view.showNotifyInfo(data);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void checkLoginState() {
        App.loginChatIfSessionValid().compose(bindToLifecycle())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@org.jetbrains.annotations.NotNull Boolean loginSuccess) {
                        if (loginSuccess){
                            loadConversations();
                        }else {
                            LoginActivity.startLoginFromHolder(view);
                        }
                    }

                    @Override
                    public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                        view.showOnlineState(false);
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
