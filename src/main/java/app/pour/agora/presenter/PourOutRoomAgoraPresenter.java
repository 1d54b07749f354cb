/*
 * Runs one side of a paid voice or video call: it signals the other party over Tencent IM with
 * typed AgoraChatRoom messages, runs timers, and reports call state to the backend.
 * updateRoomConfig picks the role. The master side sends an invitation and the other side waits,
 * and each ends the call through a 60-second countdown if nobody answers. During a call,
 * startHeartbeat counts elapsed milliseconds into talkTime, and sendSignal polls the server every
 * 30 seconds for the remaining minutes. startCall, setMuted and sendSignal read config without a
 * null check, and userId is the sender of every IM message, so createRoom or updateRoomConfig and
 * kickUser must run first.
 */
package app.pour.agora.presenter;

import androidx.annotation.NonNull;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.pour.bean.PourTimeBean;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.chat.message.UnreadPrefs;
import app.event.EventBusHelper;
import app.contract2.ChatRoomContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PourOutRoomAgoraPresenter extends ChatRoomContract.Presenter {
    /** 挂断状态时的倒计时秒数 */
    private static final int COUNTDOWN_SECONDS = 60;
    /** 接听超时时的重试间隔毫秒 */
    private static final long RETRY_DELAY_MILLIS = 30_000;
    /**
     * Handle for the per-second talk timer; this class disposes it only when startHeartbeat
     * restarts the timer.
     */
    private Disposable recordDisposable;
    /**
     * Set by createRoom or updateRoomConfig; the three ending methods skip their IM message while
     * it is null.
     */
    private ChatRoomConfig config;
    /** 通话时长(毫秒) */
    private long talkTime = 0;
    /** 用户id */
    private String userId;
    /**
     * Last invitation sent, kept so sendTextMessage can revoke it on cancel; replaced by startCall
     * and by the reminder sent from sendSignal.
     */
    private V2TIMMessage sentMessage;
    /** 接听倒计时 */
    private Disposable countdownDisposable;
    /**
     * Static, so one slot is shared by every instance of this presenter; each scheduleRetry
     * overwrites it and disposeTimeout cancels whichever retry was stored last.
     */
    private static Disposable timeoutDisposable;
    /**
     * Makes the five-minute reminder go out once per run of polls at exactly five; reset to 0 when
     * the remaining time drops below five.
     */
    private int callCount = 0;

    /**
     * 获取用户信息
     */
    private static Observable<TIMUserProfile> createProfileSingle(String getuserId) {
        // Wraps the callback-based profile lookup in an Observable so it can be bound to the
        // view's lifecycle; it emits one profile then completes, or errors.
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<TIMUserProfile> emitter) {
                List<String> list = new ArrayList<>(2);
                list.add(getuserId);

                TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The SDK callback can arrive after the subscriber was disposed, for
                        // example after the view is destroyed, so nothing is emitted then.
                        if (emitter.isDisposed()) return;
                        emitter.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) return;
                        // Only the first profile is emitted, matching the single id requested.
                        emitter.onNext(timUserProfiles.get(0));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 倒计时
     */
    private void scheduleCountdown(final Runnable action) {
        // Both countdown methods store their handle in countdownDisposable, so starting either
        // cancels any countdown already running.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Emits 1 through 60, the first after one second and then once a second, so the action
        // fires about 60 seconds after this call.
        Observable.intervalRange(1, COUNTDOWN_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick goes to the view; the long always fits an int here since it is
                        // at most 60.
                        view.onRoleChanged(Integer.parseInt(String.valueOf(aLong)));
                        // On the last tick, 60, the action runs first and the view is then given
                        // 60 again.
                        if (aLong == COUNTDOWN_SECONDS) {
                            action.run();
                            view.onRoleChanged(COUNTDOWN_SECONDS);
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
     * 倒计时
     */
    public void scheduleCountdownAction(final Runnable action) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        Observable.intervalRange(1, COUNTDOWN_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Unlike scheduleCountdown, the view hears nothing until the last tick,
                        // when onDurationUpdated gets 60 after the action.
                        if (aLong == COUNTDOWN_SECONDS) {
                            action.run();
                            view.onDurationUpdated(aLong);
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
     * 启动接听
     */
    private void startCall() {
        // Master side: sends the invitation, then gives the other party 60 seconds before
        // cancelling.
        view.onRoomClosed();

        AgoraChatRoom message = AgoraChatRoom.createByPourCall(config.isVideo() ? 370 : 370, config.getToken(), config.getChannelId(), config.getPouroutId());
        // A send error only shows a message; the countdown below still starts.
        sentMessage = message.sendToTIM(config.isVideo() ? 370 : 370, userId, config.getReceiverImAccount(), message, new ValueCallback<Throwable>() {
            @Override
            public void onResult(Throwable error) {
                if (error != null) {
                    view.showMessage("网络异常，通话已断开");
                }
            }
        });

        // 60秒后自动取消
        scheduleCountdown(new Runnable() {
            @Override
            public void run() {
                // On timeout the call is cancelled through sendTextMessage, which revokes the
                // invitation, sends the cancel code with this text as crid and closes the view.
                sendTextMessage("挂断状态-->接听超时");
            }
        });
    }

    /**
     * 等待被叫
     */
    private void startWaitingCall() {
        // Waiting side: unless the countdown is disposed first, for example by leaveRoom,
        // closeRoom rejects the call after 60 seconds.
        view.hideLoading();
        view.onRoomClosed();

        // 60秒后自动取消
        scheduleCountdown(new Runnable() {
            @Override
            public void run() {
                closeRoom();
            }
        });
    }

    /**
     * 30秒后再次发送接听信令
     */
    private void scheduleRetry(final String pourOutId, final String connectType, final int callType) {
        // One-shot timer whose tick calls sendSignal again, and sendSignal schedules the next
        // timer on success, so polling repeats every 30 seconds until a request fails or
        // disposeTimeout runs between polls.
        Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        sendSignal(pourOutId, connectType, callType);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeTimeout();
                    }

                    @Override
                    public void onComplete() {
                        disposeTimeout();
                    }
                });
    }

    /**
     * 销毁接听清求信令定时器
     *
     */
    public void disposeTimeout() {
        // Cancels only a pending timer; a request already in flight still reaches onSuccess and
        // schedules a new one.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    public void enterRoom() {
        // Stops any answer countdown before telling the view to start its heartbeat.
        leaveRoom();
        view.onHeartbeat();
    }

    @Override
    public void sendTextMessage(String crid) {
        // Each of the three ending methods clears this shared flag before leaving.
        UnreadPrefs.initialized = false;
        if (sentMessage != null) {
            // A null callback means the outcome of the revoke is ignored.
            V2TIMManager.getMessageManager().revokeMessage(sentMessage,null);
        }
        if (config != null) {
            // Video sends 211 and audio 210; crid travels in the message, as the text passed from
            // startCall's timeout shows.
            AgoraChatRoom message = AgoraChatRoom.createByCancel(config.isVideo() ? 211 :210, config.getToken(), config.getChannelId(), crid);
            LogUtils.e("挂断状态打印---------->"+crid);
            message.sendToTIM(config.isVideo() ? 211 :210, userId, config.getReceiverImAccount(), message, null);
        }
        // The view closes even when config is null and nothing was sent.
        view.close();
    }

    @Override
    public void detach() {
        super.detach();
        EventBusHelper.postEvent("chat_conversation_request", null);
    }

    @Override
    public void leaveRoom() {
        // Only the answer countdown stops here; the talk timer and the retry timer keep running.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    public void updatePourStatus(String partnerUserId, String mentorUserId, int status) {
        Map<String, Object> map = new HashMap<>();
        // partnerUserId is sent under the key pouroutId; the response is dropped by the empty
        // observer.
        map.put("pouroutId", partnerUserId);
        map.put("mentorId", mentorUserId);
        map.put("status", status);

        ApiServices.getApi()
                .reportMentorStatus(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.<Object>emptyObserver());
    }

    @Override
    public void setMuted(boolean muted) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("headToken", App.headToken);
        // The tokens go both in the body and in the call arguments; type is 1 when muted and 0
        // otherwise.
        params.put("type", muted ? 1 : 0);
        params.put("consultationId", config.getConsultationId());
        ApiServices.getApi()
                .getVoiceChannel(params, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<AgoraBean>() {
                    @Override
                    public void onSuccess(AgoraBean result, String msg) {
                        // The returned Agora settings are handed to the view as they arrive.
                        view.onAgoraConfigLoaded(result);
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
    public void sendGift(String crid) {
        UnreadPrefs.initialized = false;
        if (config != null) {
            // The end message carries talkTime in milliseconds and crid; it is built with 231 or
            // 230 by mode but sent with type 5.
            AgoraChatRoom callType = AgoraChatRoom.createByEnd(config.isVideo() ? 231 : 230, config.getChannelId(), talkTime, crid);
            callType.sendToTIM(5, userId, config.getReceiverImAccount(), callType, null);

        }

        // 通电退出
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void createRoom(ChatRoomConfig roomConfig) {
        view.showLoadingDialog(null);
        // Stored before the login check, so config is set even if login or the profile lookup
        // fails.
        this.config = roomConfig;


        App.loginChatIfSessionValid()
                .compose(createResult())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean avIMLoggedIn) {
                        if (avIMLoggedIn) {
                            Observable<TIMUserProfile> profileSingle = null;
                            // Each side loads the other party's profile: the master looks up the
                            // receiver, the other role looks up the master.
                            if (roomConfig.isMaster()) {
                                profileSingle = createProfileSingle(config.getReceiverImAccount());
                            } else {
                                profileSingle = createProfileSingle(config.getMasterImAccount());
                            }

                            profileSingle.compose(view.bindUntilDestroy())
                                    .subscribe(new Observer<TIMUserProfile>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(TIMUserProfile profile) {
                                            view.onUserProfileLoaded(profile);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed lookup still reports the room as entered,
                                            // so the screen goes on without the profile.
                                            view.onEnterSuccess();
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else {
                            // Not logged in to chat: the view shows its empty state and no profile
                            // is fetched.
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
                        // Loading hides when the login check completes or fails, not when the
                        // profile arrives.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void fetchUserProfile(String userId) {
        Map<String, Object> params = new HashMap<>();
        // The given id is sent as channelName to leaveAgoraChannel; the response is dropped.
        params.put("channelName", userId);

        ApiServices.getApi()
                .leaveAgoraChannel(params, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    @Override
    public void updateRoomConfig(ChatRoomConfig config) {
        this.config = config;
        // The role in the new config decides whether this side places the call or waits for it.
        if (config.isMaster()) {
            startCall();
        } else {
            startWaitingCall();
        }
    }

    @Override
    public void reportUser(String pourOutId, String mentorUserId, int status, int time) {
        // Uses the same reportCall endpoint as sendSignal, but with key mentorUserId and the talk
        // length under seconds; the response is dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("pouroutId", pourOutId);
        map.put("mentorUserId", mentorUserId);
        map.put("status", status);
        map.put("seconds", time);

        ApiServices.getApi()
                .reportCall(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    @Override
    public void closeRoom() {
        UnreadPrefs.initialized = false;
        if (config != null) {
            // Reject message, 221 for video and 220 for audio; unlike the cancel path, no earlier
            // invitation is revoked.
            AgoraChatRoom message = AgoraChatRoom.createByReject(config.isVideo() ? 221 : 220, config.getChannelId());
            message.sendToTIM(config.isVideo() ? 221 : 220, userId, config.getReceiverImAccount(), message, null);
        }

        // 通电退出
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void kickUser(String tranceAsistantId) {
        // This id is the sender in every sendToTIM call here and stays null until this runs.
        userId = tranceAsistantId;
    }

    @Override
    public void startHeartbeat() {
        // Start-once guard: once talkTime is non-zero, later calls return without restarting the
        // timer.
        if (this.talkTime != 0) return;

        talkTime = 0;
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
        }

        // Tick 0 fires at once and each later tick adds 1000, so the tick three seconds in sets
        // talkTime to 3000; until the second tick talkTime is still 0 and the guard above does not
        // hold yet.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        recordDisposable = d;
                    }

                    @Override
                    public void onNext(Long seconds) {
                        talkTime = seconds * 1000;
                        view.onCountdownTick(talkTime);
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
    public void sendSignal(String pourOutId, String connectType, int callType) {
        Map<String, Object> map = new HashMap<>();
        map.put("pouroutId", pourOutId);
        map.put("mentorId", connectType);
        map.put("status", callType);
        ApiServices.getApi()
                .reportCall(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PourTimeBean>() {
                    @Override
                    public void onSuccess(PourTimeBean result, String msg) {
                        // A null result is logged as null and skips the balance handling below.
                        LogUtils.f("PourOutRoomAgoraPresenter","输出剩余分钟数——---->"+ (result == null ? null : result.getSurplusTalkTime()));
                        if (result != null) {
                            // At five or fewer remaining minutes the view gets the balance and the
                            // remaining count on every poll.
                            if (result.getSurplusTalkTime()<=5) {
                                view.onMessageReceived(result.getBalance());
                                view.onMemberCountChanged(result.getSurplusTalkTime());
                            }

                            if (result.getSurplusTalkTime() == 5) {
                                // Example: polls returning 5, 5, 4, 5 send the 371 reminder on the
                                // first 5 only, reset callCount at 4, and send again on the last
                                // 5.
                                if (callCount == 0) {
                                    callCount++;
                                    AgoraChatRoom message = AgoraChatRoom.createByCall(371, config.getToken(), config.getChannelId());
                                    // The reminder replaces sentMessage, so a later cancel revokes
                                    // it instead of the original invitation.
                                    sentMessage = message.sendToTIM(371, userId, config.getReceiverImAccount(), message, null);
                                }
                            } else if (result.getSurplusTalkTime() <5) {
                                callCount = 0;
                            }
                        }
                        // The next poll is scheduled after every success, including a null result.
                        scheduleRetry(pourOutId, connectType, callType);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // Error code 5000 shows a fixed balance message and any other failure
                        // shows the server text; both end the call through onLeaveSuccess, and no
                        // further poll is scheduled.
                        if (e instanceof ApiException2 && ((ApiException2) e).getErrorCode() == 5000) {
                            view.showMessage("余额不足，已结束通话");
                            view.onLeaveSuccess();
                        } else {
                            view.showMessage(msg);
                            view.onLeaveSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
