/*
 * Runs a one-to-one voice or video call screen. It keeps the room config and sends call, cancel,
 * reject and end notices as custom messages over Tencent Cloud IM through AgoraChatRoom.sendToTIM,
 * and it calls the backend for channel and credential data. updateRoom chooses the caller or
 * callee path, and each path starts a 60-second countdown; on expiry the caller cancels through
 * joinRoom and the callee rejects through checkPermission. refreshMembers starts the
 * second-by-second ticker whose elapsedMillis later goes into end notices. Each sendToTIM call
 * passes imAccount, which only kickUser sets, so kickUser must run before any notice is sent.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.chat.contract.RoomContract;
import app.chat.message.UnreadPrefs;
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

public class CallRoomPresenter extends RoomContract.RoomPresenter {

    /**
     * 接听超时时间(秒)
     */
    private static final int TIMEOUT_SECONDS = 60;

    /**
     * Set by createRoom and updateRoom. The notice-sending methods skip sending while it is null,
     * but sendText, inviteUser and both call paths read it with no null check, so createRoom or
     * updateRoom must run first.
     */
    private ChatRoomConfig config;
    /** 准备退回的腾讯云IMSDK的消息 */
    private V2TIMMessage callMessage;
    /** 时间监听 */
    private Disposable timerDisposable;
    /** 超时挂断监听 */
    private Disposable timeoutDisposable;
    /** 腾讯云IMUserId,发送消息时使用 */
    private String imAccount;

    /** 通话时长(毫秒) */
    private long elapsedMillis = 0;

    @Override
    public void init() {
        // Disposes any pending answer countdown before telling the view it is connected, so an old
        // timeout cannot fire on the new screen.
        leaveRoom();
        view.onConnected();
    }

    /**
     * 取消呼叫并退出
     *
     * @param cause 取消原因
     */
    @Override
    public void joinRoom(String cause) {
        //1 重置状态,撤回呼叫消息
        UnreadPrefs.initialized = false;
        // Only an outgoing call stores callMessage (see startOutgoingCall), so only the caller
        // side revokes anything; both the success and the error results are ignored.
        if (callMessage != null) {
            V2TIMManager.getMessageManager().revokeMessage(callMessage, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        //2 发送取消消息
        if (config != null) {
            // The type code is 211 for video and 210 otherwise; cause travels inside the message,
            // and the timeout path passes its own cause string.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByCancel(config.isVideo() ? 211 : 210, config.getToken(), config.getChannelId(), cause);
            // Goes to the receiver's IM account with a null callback, so a failed send is not
            // reported before the view closes.
            chatRoom.sendToTIM(config.isVideo() ? 211 : 210, imAccount, config.getReceiverImAccount(), chatRoom, null);
        }

        //3 退出界面
        view.close();
    }

    @Override
    public void detach() {
        super.detach();
        // Posted after super.detach, so the event goes out even though the view is no longer
        // attached.
        EventBusHelper.postEvent("chat_conversation_request", null);
    }

    @Override
    public void leaveRoom() {
        // Stops only the answer countdown; the elapsed-time ticker in timerDisposable keeps
        // running.
        if (null != timeoutDisposable)
            timeoutDisposable.dispose();
    }

    @Override
    public void setMuted(boolean isMuted) {
        // The tokens go both into the request map and as separate call arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("headToken", App.headToken);
        params.put("type", isMuted ? 1 : 0);
        // type is 1 when muted and 0 otherwise; on success the returned AgoraBean goes to the
        // view, and on failure the server message is shown.
        ApiServices.getApi().createAgoraChannel(params, App.token, App.headToken).compose(new ThreadSwitchTransformer<>()).compose(createResult()).subscribe(new ResponseCompatObserver<AgoraBean>() {
            @Override
            public void onSuccess(AgoraBean response, String msg) {
                view.onAgoraConfig(response);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void setSpeaker(boolean isSpeaker) {
        //1 结束通话,通知对方
        if (isSpeaker && config != null) {
            // The video flag picks 221 or 220 for the payload. elapsedMillis comes from the
            // ticker; for example, after the tick with value 42 it is 42000.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByEnd(config.isVideo() ? 221 : 220, config.getChannelId(), elapsedMillis);
            // The outer message type passed is 5, unlike the cancel and reject paths, which repeat
            // the payload code here.
            chatRoom.sendToTIM(5, imAccount, config.getReceiverImAccount(), chatRoom, null);
        }
        view.close();
    }

    @Override
    public void startCall() {
        UnreadPrefs.initialized = false;
        //1 结束通话,通知Master
        if (config != null) {
            // Uses 231 or 230 and goes to the master's account instead of the receiver's; unlike
            // setSpeaker, this does not close the view.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByEnd(config.isVideo() ? 231 : 230, config.getChannelId(), elapsedMillis);
            chatRoom.sendToTIM(5, imAccount, config.getMasterImAccount(), chatRoom, null);
        }
    }

    @Override
    public void endCall() {
        // Requests credentials with an empty argument; only success reaches the view, and failures
        // are ignored.
        ApiServices.getApi().getCloudSign("").compose(new IoMainTransformer<>()).compose(createResult()).subscribe(new ResponseCompatObserver<QCloudCredentialBean>() {
            @Override
            public void onSuccess(QCloudCredentialBean response, String msg) {
                view.showCredential(response);
            }

            @Override
            public void onFailure(Throwable e, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void createRoom(final ChatRoomConfig roomConfig) {
        // The dialog is hidden only by the login observer's onError or onComplete, not by the
        // profile lookup below.
        view.showLoadingDialog(null);
        config = roomConfig;

        // The profile lookup runs only after the IM login reports true.
        App.loginChatIfSessionValid().compose(createResult()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isLogin) {
                // roomConfig and config are the same object here, assigned above. The master side
                // looks up the receiver's profile, and the other side looks up the master's.
                if (isLogin) {
                    //1 获取对方资料(主持人->ReceiverId,客户->MasterId)
                    (roomConfig.isMaster()
                            ? buildUserProfileObservable(config.getReceiverImAccount())
                            : buildUserProfileObservable(config.getMasterImAccount()))
                            .compose(view.bindUntilDestroy())
                            .subscribe(new Observer<TIMUserProfile>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(TIMUserProfile timUserProfile) {
                                    view.showUserProfile(timUserProfile);
                                }

                                // A failed lookup still enters the room, just without a profile
                                // shown.
                                @Override
                                public void onError(Throwable e) {
                                    //获取资料失败
                                    view.onEnterRoom();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // Login reported false, so the view shows its empty state instead of a
                    // profile.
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
     * Customers call addServiceToChannel and everyone else calls joinAgoraChannel, each with text
     * as the first argument; the response is dropped by emptyObserver.
     */
    @Override
    public void sendText(String text) {
        (config.isCustomer()
                ? ApiServices.getApi().addServiceToChannel(text, App.token, App.headToken)
                : ApiServices.getApi().joinAgoraChannel(text, App.token, App.headToken))
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    @Override
    public void inviteUser(String channelName) {
        // The same customer/non-customer split as sendText picks the endpoint; all three callbacks
        // are empty, so the outcome is not shown.
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", channelName);
        (config.isCustomer()
                ? ApiServices.getApi().leaveServiceChannel(params, App.token, App.headToken)
                : ApiServices.getApi().leaveAgoraChannel(params, App.token, App.headToken))
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String msg) {
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void updateRoom(ChatRoomConfig roomConfig) {
        // config is replaced before the branch, so both call paths read the new channel, token and
        // accounts.
        config = roomConfig;
        if (roomConfig.isMaster()) {
            //1 主动拨打
            startOutgoingCall();
        } else {
            //2 客户收到来电
            startIncomingCall();
        }
    }

    /**
     * 客户拒接
     */
    @Override
    public void checkPermission() {
        // Clears UnreadPrefs.initialized, as joinRoom and startCall also do.
        UnreadPrefs.initialized = false;
        if (config != null) {
            // The reject notice uses 221 or 220 and goes to the master's account; there is no
            // revoke step, because the callee never stores callMessage.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByReject(config.isVideo() ? 221 : 220, config.getChannelId());
            chatRoom.sendToTIM(config.isVideo() ? 221 : 220, imAccount, config.getMasterImAccount(), chatRoom, null);
        }
        // Guarded against a null view, because this also runs from the countdown callback.
        if (view != null) view.close();
    }

    @Override
    public void kickUser(String usreId) {
        //存储下当前的腾讯云IMId,供发送消息使用
        imAccount = usreId;
    }

    /**
     * A non-zero elapsedMillis means ticks past the first have arrived, so a second call returns
     * early. The first tick sets 0, so a call within the first second passes the guard and
     * restarts the ticker after disposing the old one.
     */
    @Override
    public void refreshMembers() {
        //已在计时则不重复开始
        if (elapsedMillis != 0) return;
        elapsedMillis = 0;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        //通话计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next restart can dispose this ticker.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // interval(0, 1) emits 0 at once and then 1, 2, …, so value counts whole
                        // seconds; for example, value 5 gives 5000 ms.
                        elapsedMillis = value * 1000;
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
     * 腾讯云IMSDK根据ID->获取用户资料
     *
     * @param userId 腾讯云IMSDK id
     */
    private static Observable<TIMUserProfile> buildUserProfileObservable(final String userId) {
        // Wraps the callback-based profile query in an Observable that emits one profile and then
        // completes, or errors with the SDK's description.
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(final ObservableEmitter<TIMUserProfile> emitter) throws Exception {
                List<String> ids = new ArrayList<>(2);
                ids.add(userId);
                TIMFriendshipManager.getInstance().getUsersProfile(ids, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A subscriber disposed while the request was in flight gets no event.
                        if (emitter.isDisposed()) return;
                        emitter.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) return;
                        // Emits only the first profile, matching the single id in the request.
                        emitter.onNext(timUserProfiles.get(0));
                        emitter.onComplete();
                    }
                });
            }
        });

    }

    /**
     * 主动呼叫
     */
    private void startOutgoingCall() {
        // Updates the view before the call message is sent.
        view.onLeaveRoom();

        //1 主动拨打发送消息
        AgoraChatRoom chatRoom = AgoraChatRoom.createByCall(config.isVideo() ? 201 : 200, config.getToken(), config.getChannelId());
        // The returned message is kept so joinRoom can revoke it on cancel. The callback shows a
        // network error whenever the send reports a Throwable.
        callMessage = chatRoom.sendToTIM(config.isVideo() ? 201 : 200, imAccount, config.getReceiverImAccount(), chatRoom, new ValueCallback<Throwable>() {
            @Override
            public void onResult(Throwable object) {
                //发送失败时提示网络异常
                if (object != null) view.showMessage("网络异常，通话已断开");
            }
        });

        //2 开始计时,超时后自动挂断并上报->接听超时
        startWarningCountdown(new Runnable() {
            @Override
            public void run() {
                // Runs once the countdown reaches 60 with no answer, sending the cancel notice
                // with a timeout cause and closing the view.
                joinRoom("挂断状态-->接听超时"); //主动拨打
            }
        });
    }

    /**
     * 被动呼叫
     */
    private void startIncomingCall() {
        // The callee path hides the loading dialog itself; the caller path leaves it as is.
        view.hideLoading();
        view.onLeaveRoom();
        //1 被动来电计时,超时后自动拒接->接听超时
        startWarningCountdown(new Runnable() {
            @Override
            public void run() {
                // An unanswered incoming call is rejected automatically, which also closes the
                // view.
                checkPermission(); //被动来电
            }
        });
    }

    /**
     * 挂断时间倒计时(60秒)->接听超时
     *
     * @param runnable 自定义超时任务
     */
    private void startWarningCountdown(final Runnable runnable) {
        //销毁上次的任务
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            // Only one countdown runs at a time; starting a new one stops the previous one.
            timeoutDisposable.dispose();
        }

        //开始60秒的挂断倒计时
        Observable.intervalRange(1, TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    // intervalRange(1, 60, 1, 1) emits 1 through 60, the first after one second
                    // and then one per second, so 30 arrives about 30 s in and 60 about 60 s in,
                    // after which the stream completes. bindUntilDestroy ends it earlier if the
                    // view is destroyed.
                    @Override
                    public void onNext(Long value) {
                        //1 30秒->通知界面
                        if (value == 30) view.onRoomStatus(30);

                        //2 60秒->接听超时
                        if (value == TIMEOUT_SECONDS) {
                            // The timeout task runs before the status update, even though the task
                            // may already have closed the view.
                            runnable.run();
                            view.onRoomStatus(TIMEOUT_SECONDS);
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
     * 挂断时间倒计时(60秒)->接听超时
     */
    public void startTimeoutTimer(Runnable runnable) {
        //销毁上次的任务
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            // Shares timeoutDisposable with startWarningCountdown, so starting either countdown
            // stops the other, and leaveRoom stops both.
            timeoutDisposable.dispose();
        }

        //开始60秒的挂断倒计时
        Observable.intervalRange(1, TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(final Long value) {
                        //接听超时
                        if (value == TIMEOUT_SECONDS) {
                            runnable.run();
                            // Reports 60 through onTimeout; unlike startWarningCountdown, this
                            // sends no 30-second notice.
                            view.onTimeout(value);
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
}
