/*
 * Runs the signalling side of a one-to-one voice or video call through Tencent IM messages and the
 * app's channel endpoints. updateChat picks the inviting path or the waiting path. Both paths
 * start a 60-second ring countdown held in ringDisposable, which init cancels through loadHistory
 * once the call connects. Every signal is a TencentChatRoom message sent to the groupId stored by
 * deleteMessage, with a type code chosen by roomConfig.isVideo(). refreshChat runs a per-second
 * duration ticker, and its elapsedMillis goes into the end signals.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.TencentChatRoom;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.chat.contract.ChatContract;
import app.chat.message.UnreadPrefs;
import app.event.EventBusHelper;
import app.network.exception.ApiException2;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CallPresenter extends ChatContract.ChatPresenter {
    /**
     * Settings of the current call, replaced by startChat and updateChat. requestChatRoom and
     * recallMessage dereference it without a null check, so one of those must run first.
     */
    private ChatRoomConfig roomConfig;
    /**
     * Invitation returned by sendToTIM in startMasterCall; sendText revokes it before sending the
     * cancel signal. It stays null on the waiting path.
     */
    private V2TIMMessage imMessage;
    /**
     * Target IM group of every signal; only deleteMessage assigns it.
     */
    private String groupId;
    private Disposable timerDisposable;
    /**
     * Shared by startTimeout and startCountdown, so starting either one cancels the other's
     * pending countdown.
     */
    private Disposable ringDisposable;//呼叫倒计时的disposable
    /**
     * Call duration in milliseconds, always a whole number of seconds. It also serves as
     * refreshChat's started flag and is sent in end signals.
     */
    private long elapsedMillis = 0;
    private static final int RING_TIMEOUT_SECONDS = 60; // 呼叫倒计时的秒数

    /**
     * Turns the SDK's callback-based profile lookup into an Observable. It emits the first
     * returned profile and completes, or fails with an ApiException2 carrying the SDK's
     * description. The isDisposed checks drop results that arrive after the subscriber is gone.
     */
    private static Observable<TIMUserProfile> createUserProfile(final String account) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(final ObservableEmitter<TIMUserProfile> e) throws Exception {
                List<String> users = new ArrayList<String>(2);
                users.add(account);
                TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onNext(timUserProfiles.get(0));
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Sends a reject signal, 12 for video or 2 for voice, then closes the view; startCalleeWait
     * runs it when the ring countdown expires. The channel name must parse as an integer, or
     * parseInt throws before anything is sent.
     */
    @Override
    public void checkPermission() {
        UnreadPrefs.initialized = false;
        if (roomConfig != null) {
            TencentChatRoom chatRoom = TencentChatRoom.createByReject(
                    roomConfig.isVideo() ? 12 : 2,
                    Integer.parseInt(roomConfig.getChannelName()));
            chatRoom.sendToTIM(roomConfig.isVideo() ? 12 : 2,
                    groupId, roomConfig.getMasterImAccount(), chatRoom, null);
        }
        if (view != null) {
            view.close();
        }
    }

    /**
     * Registers with the server channel: customers use addServiceToChannel, everyone else uses
     * joinAgoraChannel. The empty observer discards the response.
     */
    public void requestChatRoom(final String channelName) {
        if (roomConfig.isCustomer()) {
            ApiServices.getApi().addServiceToChannel(channelName, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                    .compose(createResult())
                    .subscribe(ResponseCompatObserver.<Object>emptyObserver());
        } else {
            ApiServices.getApi().joinAgoraChannel(channelName, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                    .compose(createResult())
                    .subscribe(ResponseCompatObserver.<Object>emptyObserver());
        }
    }

    /**
     * The same countdown as startCountdown, but without the halfway notice. It reports the end
     * through view.onTimeout and replaces any countdown already held in ringDisposable.
     */
    public void startTimeout(final Runnable task) {
        if (this.ringDisposable != null && !this.ringDisposable.isDisposed()) {
            this.ringDisposable.dispose();
        }
        // Emits 1 to 60, the first one second after subscribing and then once per second, so the
        // last value arrives about 60 seconds in.
        Observable.intervalRange(1, RING_TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .compose(view.<Long>bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ringDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong == RING_TIMEOUT_SECONDS) {
                            task.run();
                            view.onTimeout(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancels the ring countdown through loadHistory before notifying the view, so the timeout
     * task cannot fire once connected.
     */
    @Override
    public void init() {
        loadHistory();
        view.onConnected();
    }

    @Override
    public void refreshChat() {
        // elapsedMillis stays 0 until the second tick. Calls within the first second therefore
        // restart the ticker, and later calls return here. Example: after tick 1, elapsedMillis is
        // 1000 and refreshChat does nothing.
        if (elapsedMillis != 0) {
            return;
        }
        elapsedMillis = 0;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .compose(createResult())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        elapsedMillis = aLong * 1000;
                        view.onCallDuration(elapsedMillis);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows loading, stores the config, then logs in to chat if the session allows. On true it
     * fetches the other party's profile for display; on false or a login error the view shows its
     * empty state. Loading is hidden when the login stream ends, not when the profile arrives.
     */
    @Override
    public void startChat(ChatRoomConfig intent) {
        view.showLoadingDialog(null);
        roomConfig = intent;
        App.loginChatIfSessionValid()
                .compose(this.<Boolean>createResult())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            (intent.isMaster() ? createUserProfile(roomConfig.getReceiverImAccount())
                                    : createUserProfile(roomConfig.getMasterImAccount()))
                                    .compose(view.<TIMUserProfile>bindUntilDestroy())
                                    .subscribe(new Observer<TIMUserProfile>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(TIMUserProfile timUserProfile) {
                                            view.showUserProfile(timUserProfile);
                                        }

                                        // A failed profile lookup still enters the chat;
                                        // showUserProfile is simply not called.
                                        @Override
                                        public void onError(Throwable e) {
                                            view.onEnterChat();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(e.getMessage());
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Only stops the ring countdown; nothing is loaded. init relies on this.
     */
    @Override
    public void loadHistory() {
        if (ringDisposable != null) {
            ringDisposable.dispose();
        }
    }

    /**
     * Builds an end signal of kind 13 for video or 3 for voice, carrying elapsedMillis. It sends
     * the signal with type 5, then closes the view.
     */
    @Override
    public void markRead() {
        UnreadPrefs.initialized = false;
        if (roomConfig != null) {
            TencentChatRoom chatRoom = TencentChatRoom.createByEnd(
                    roomConfig.isVideo() ? 13 : 3,
                    Integer.parseInt(roomConfig.getChannelName()), elapsedMillis);
            chatRoom.sendToTIM(5, groupId, roomConfig.getMasterImAccount(), chatRoom, null);
        }
        if (view != null) {
            view.close();
        }
    }

    /**
     * Fetches a cloud credential with an empty argument and hands it to the view; failures are
     * ignored.
     */
    @Override
    public void clearHistory() {
        ApiServices.getApi().getCloudSign("")
                .compose(new IoMainTransformer<>())
                .compose(this.createResult())
                .subscribe(new ResponseCompatObserver<QCloudCredentialBean>() {
                    @Override
                    public void onSuccess(QCloudCredentialBean response, String msg) {
                        view.showCredential(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * isMaster selects the inviting path; any other config waits with a reject-on-timeout
     * countdown.
     */
    @Override
    public void updateChat(ChatRoomConfig intent) {
        roomConfig = intent;
        if (intent.isMaster()) {
            startMasterCall();
        } else {
            startCalleeWait();
        }
    }

    /**
     * Only records the group id that later signals are sent to; nothing is deleted.
     */
    @Override
    public void deleteMessage(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Revokes the invitation if one was sent. It then sends a cancel signal (11 for video, 1 for
     * voice) carrying the token, the channel and content as its reason, and closes the view.
     */
    @Override
    public void sendText(String content) {
        UnreadPrefs.initialized = false;
        if (imMessage != null) {
            V2TIMManager.getMessageManager().revokeMessage(imMessage, null);
        }
        if (roomConfig != null) {
            TencentChatRoom chatRoom = TencentChatRoom.createByCancel(
                    roomConfig.isVideo() ? 11 : 1,
                    roomConfig.getToken(),
                    Integer.parseInt(roomConfig.getChannelName()), content);
            chatRoom.sendToTIM(roomConfig.isVideo() ? 11 : 1,
                    groupId, roomConfig.getMasterImAccount(), chatRoom, null);
        }
        view.close();
    }

    /**
     * Leaves the server channel. It mirrors requestChatRoom but passes the channel name in a map,
     * and the response is discarded.
     */
    @Override
    public void recallMessage(String channelName) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("channelName", channelName);
        if (roomConfig.isCustomer()) {
            ApiServices.getApi().leaveServiceChannel(dataMap, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                    .compose(createResult())
                    .subscribe(ResponseCompatObserver.<Object>emptyObserver());
        } else {
            ApiServices.getApi().leaveAgoraChannel(dataMap, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                    .compose(createResult())
                    .subscribe(ResponseCompatObserver.<Object>emptyObserver());
        }
    }

    /**
     * Hides loading, switches the view, then waits 60 seconds; if nothing cancels the countdown
     * first, checkPermission sends a reject and closes.
     */
    private void startCalleeWait() {
        view.hideLoading();
        view.onLeaveChat();
        startCountdown(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        });
    }

    private void startMasterCall() {
        view.onLeaveChat();
        // 视频呼叫为101，语音呼叫为100
        TencentChatRoom chatRoom = TencentChatRoom.createByCall(
                roomConfig.isVideo() ? 101 : 100,
                roomConfig.getToken(),
                Integer.parseInt(roomConfig.getChannelName()));
        imMessage = chatRoom.sendToTIM(roomConfig.isVideo() ? 101 : 100,
                groupId, roomConfig.getMasterImAccount(), chatRoom, new ValueCallback<Throwable>() {
                    @Override
                    public void onResult(Throwable data) {
                        if (data != null) {
                            view.showMessage("网络异常，通话已断开");
                        }
                    }
                });
        // Unless init cancels the countdown first, the call is cancelled with a timeout reason
        // after 60 seconds.
        startCountdown(new Runnable() {
            @Override
            public void run() {
                sendText("挂断状态-->接听超时");
            }
        });
    }

    /**
     * Ring countdown for both call paths. Any earlier countdown is disposed first. The stream is
     * bound to the view's lifetime, so destroying the view stops it.
     */
    private void startCountdown(final Runnable task) {
        if (this.ringDisposable != null && !this.ringDisposable.isDisposed()) {
            this.ringDisposable.dispose();
        }
        Observable.intervalRange(1, RING_TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .compose(view.<Long>bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ringDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // RING_TIMEOUT_SECONDS / 2 is 30. The view therefore gets onChatStatus(30)
                        // halfway, then onChatStatus(60) at the end, after task has run.
                        if (aLong == RING_TIMEOUT_SECONDS / 2) {
                            view.onChatStatus((int) aLong.longValue());
                        }
                        if (aLong == RING_TIMEOUT_SECONDS) {
                            task.run();
                            view.onChatStatus((int) aLong.longValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        EventBusHelper.postEvent("chat_conversation_request", null);
    }

    /**
     * Closes the view in every case. An end signal is sent only when rejected is true and a config
     * exists; it carries kind 12 or 2, the current elapsedMillis and send type 5.
     */
    public void endCall(boolean rejected) {
        if (rejected && roomConfig != null) {
            TencentChatRoom chatRoom = TencentChatRoom.createByEnd(
                    roomConfig.isVideo() ? 12 : 2,
                    Integer.parseInt(roomConfig.getChannelName()),
                    elapsedMillis);
            chatRoom.sendToTIM(5, groupId, roomConfig.getMasterImAccount(), chatRoom, null);
        }
        view.close();
    }
}
