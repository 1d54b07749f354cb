/*
 * Drives one side of a paid voice call: it prepares the room, rings the other party over Tencent
 * IM, times the call and keeps reporting its status to the server. createRoom stores the
 * ChatRoomConfig and loads the peer's profile, kickUser supplies the IM group id, and muteAll
 * fetches the voice channel whose name startCall and the hang-up senders parse as an integer.
 * startCall sends the ring message and starts a 60-second countdown that sends a timeout text,
 * while startHeartbeat counts elapsed call time that sendGift later reports. sendSignal reports
 * status and, while reports succeed, reschedules itself every 30 seconds through a static timer
 * shared by all instances.
 */
package app.pour.agora.presenter;

import androidx.annotation.NonNull;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.TencentChatRoom;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.pour.bean.PourTimeBean;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.chat.message.UnreadPrefs;
import app.event.EventBusHelper;
import app.contract2.ChatRoomSessionContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.ui.toast.ToastManager;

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

public class PourCallPresenter extends ChatRoomSessionContract.Presenter {
    /**
     * Pending 30-second delayed status report; it is static, so it is shared by every instance and
     * cancelStatusTimer disposes whichever report was scheduled last.
     */
    private static Disposable delayedStatusDisposable;
    private static final long statusDelayMillis = 30 * 1000L;
    /**
     * Tick value at which startCountdown runs its timeout action; it must not exceed the 60 ticks
     * the countdown emits, or the action never runs.
     */
    private static final int ringTimeoutSeconds = 60;
    private ChatRoomConfig config;

    private Disposable timerDisposable;
    /**
     * Call duration in milliseconds, written by the startHeartbeat timer; startHeartbeat treats
     * any nonzero value as a timer already running, and sendGift sends it with the end message.
     */
    private long elapsedMillis = 0L;

    /**
     * Guards the low-balance call message in sendSignal: set to 1 once it is sent at a remaining
     * time of exactly 5, and back to 0 when the remaining time drops below 5.
     */
    private int callSentCount = 0;


    private Disposable countdownDisposable;

    /**
     * Channel name read by startCall; set by setChannelName or muteAll, while the other senders
     * read the copy kept in config.
     */
    private String channelName = "";

    /**
     * IM group that every TencentChatRoom message is sent to; it is set only through kickUser.
     */
    private String imGroupId;


    /**
     * Wraps the callback-based profile lookup for a single user into an Observable that emits that
     * user's profile and completes, or fails with an ApiException2 carrying the SDK's description.
     */
    private static Observable<TIMUserProfile> createProfileObservable(String target) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(final ObservableEmitter<TIMUserProfile> emitter) {
                List<String> users = new ArrayList<>(2);
                users.add(target);

                TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The lookup can answer after the subscriber has gone, so nothing is
                        // emitted into a disposed emitter.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Only one user was requested, so the first profile in the list is the one
                        // emitted.
                        emitter.onNext(timUserProfiles.get(0));
                        emitter.onComplete();
                    }
                });

            }
        });
    }

    /**
     * Runs a ringing countdown in which the view gets the elapsed second count each second and the
     * runnable runs at second 60; any earlier countdown is disposed first, so ticks from two
     * countdowns never interleave.
     */
    private void startCountdown(final Runnable runnable) {
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Emits 1 through 60, the first after one second and then once a second; bindUntilDestroy
        // ends it together with the view.
        Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(view.<Long>bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick values stay within 1..60, so converting the Long to int cannot
                        // overflow.
                        int time = Integer.parseInt(String.valueOf(aLong));
                        view.onRoleChanged(time);

                        if (aLong == ringTimeoutSeconds) {
                            // The runnable runs before the final onRoleChanged, so on timeout the
                            // view is told 60 twice: once from the tick above and once here.
                            runnable.run();
                            view.onRoleChanged(ringTimeoutSeconds);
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
     * 30秒后再次上报状态
     */
    private void scheduleStatusUpdate(String pouroutId, String realUserId, int status) {

        // Keeps sendSignal going: each successful report calls this, so reports repeat 30 seconds
        // after each response until a report fails or cancelStatusTimer disposes the wait.
        Observable.timer(statusDelayMillis, TimeUnit.MILLISECONDS)   //延时执行的流
                .observeOn(AndroidSchedulers.mainThread())                              //回到主线程
                .subscribe(new Observer<Long>() {                                       //观察这个延时流
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        delayedStatusDisposable = d;               //记录流取消器
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        sendSignal(pouroutId, realUserId, status);


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelStatusTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelStatusTimer();
                    }
                });
    }

    /**
     * Stops the repeating status reports, because the next sendSignal only happens when this
     * pending timer fires; it does nothing when no timer is pending.
     */
    public void cancelStatusTimer() {

        if (delayedStatusDisposable != null && !delayedStatusDisposable.isDisposed()) {
            delayedStatusDisposable.dispose();
        }
    }

    public void startCall() {
        // The view is notified before the ring message is sent and before the countdown starts.
        view.onRoomClosed();
        // The channel name must already be set, through setChannelName or muteAll, and must be
        // numeric.
        TencentChatRoom bean = TencentChatRoom.createByPourCallTencent(102, config.getToken(), Integer.parseInt(channelName), config.getPouroutId());
        // Message type 102 carries the token and pouroutId from config, which createRoom or
        // updateRoomConfig must have set; a send failure only shows a message, and the countdown
        // below still starts.
        bean.sendToTIM(102, this.imGroupId, this.config.getReceiverImAccount(), bean, new ValueCallback<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (throwable != null) {
                    view.showMessage("网络异常，通话已断开");
                }
            }
        });


        // If nobody answers within 60 seconds, a timeout text goes to the peer through
        // sendTextMessage.
        startCountdown(new Runnable() {
            @Override
            public void run() {
                sendTextMessage("挂断状态-->接听超时");
            }
        });
    }


    public void setChannelName(String channelName) {

        this.channelName = channelName;
    }

    /**
     * 状态上报
     */
    public void pushPourStatus(String pouroutId, String userId, int status) {
        // Reports the mentor's status for the order; the result goes to
        // ResponseCompatObserver.emptyObserver, so nothing here reaches the view.
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        param.put("mentorId", userId);
        param.put("status", status);

        ApiServices.getApi()
                .reportMentorStatus(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    @Override
    public void enterRoom() {
        // Cancels any ringing countdown before the view starts its heartbeat, so a late ring
        // timeout cannot fire once the call is entered.
        leaveRoom();
        view.onHeartbeat();
    }

    @Override
    public void sendTextMessage(String content) {
        UnreadPrefs.initialized = false;
        if (config != null) {
            // Parses the channel name kept in config rather than the field, so muteAll must have
            // stored it; message type 1 carries the given text, such as the ring timeout notice.
            TencentChatRoom bean = TencentChatRoom.createByCancel(1, config.getToken(), Integer.parseInt(config.getChannelName()), content);
            bean.sendToTIM(1, imGroupId, config.getReceiverImAccount(), bean, new ValueCallback<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                    if (throwable != null) {
                        ToastManager.getInstance().show(throwable.getMessage());
                    }
                }
            });

        }
    }

    @Override
    public void detach() {
        super.detach();
        // After the base detach, posts the conversation request event with no payload.
        EventBusHelper.postEvent("chat_conversation_request", null);
    }


    @Override
    public void leaveRoom() {
        // Only the ringing countdown stops here; the call timer and the status report loop keep
        // running.
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }

    }

    @Override
    public void muteAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("headToken", App.headToken);
        map.put("type", 0);
        map.put("consultationId", this.config.getConsultationId());
        map.put("source", 1);
        // Requests the voice channel for the consultation named in config.
        ApiServices.getApi()
                .getVoiceChannel(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<AgoraBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable ex, String e) {
                        view.showMessage(e);
                    }

                    @Override
                    public void onSuccess(AgoraBean data, String msg) {
                        // The name is stored in both places because startCall reads the field
                        // while sendTextMessage, sendGift, closeRoom and sendSignal read config.
                        setChannelName(data.getChannelName());
                        config.setChannelName(data.getChannelName());
                        view.onAgoraConfigLoaded(data);
                    }
                });

    }

    @Override
    public void sendGift(String reason) {
        UnreadPrefs.initialized = false;
        if (config != null) {
            // Message type 3 carries the elapsed call time in milliseconds from startHeartbeat and
            // the reason; it is sent without a result callback, and the view closes whether or not
            // config is set.
            TencentChatRoom bean = TencentChatRoom.createByEnd(3, Integer.parseInt(config.getChannelName()), elapsedMillis, reason);
            bean.sendToTIM(5, imGroupId, config.getReceiverImAccount(), bean, null);

        }
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void createRoom(final ChatRoomConfig config) {
        view.showLoadingDialog(null);

        // Stored before login so that the profile lookup below can read it.
        this.config = config;
        App.loginChatIfSessionValid()
                .compose(this.<Boolean>createResult())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            Observable<TIMUserProfile> observable;
                            // Each side looks up the other party: the master loads the receiver's
                            // profile, and the other side loads the master's.
                            if (config.isMaster()) {
                                observable = createProfileObservable(PourCallPresenter.this.config.getReceiverImAccount());
                            } else {
                                observable = createProfileObservable(PourCallPresenter.this.config.getMasterImAccount());
                            }
                            observable.compose(view.<TIMUserProfile>bindUntilDestroy())
                                    .subscribe(new Observer<TIMUserProfile>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(TIMUserProfile timUserProfile) {
                                            view.onUserProfileLoaded(timUserProfile);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed profile lookup still lets the view proceed
                                            // through onEnterSuccess.
                                            view.onEnterSuccess();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            // Chat login did not succeed, so the view shows its empty state
                            // instead of a profile.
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


    @Override
    public void checkRoomPassword(String channelName, final ValueCallback<Boolean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelName", channelName);
        // The callback gets true when the leaveAgoraChannel request succeeds and false on any
        // failure.
        ApiServices.getApi()
                .leaveAgoraChannel(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable ex, String msg) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        callback.onResult(true);
                    }
                });
    }

    @Override
    public void updateRoomConfig(ChatRoomConfig config) {
        this.config = config;
        // Replacing the config rings the peer again at once with the new values.
        startCall();
    }

    /**
     * 状态上报
     */
    @Override
    public void reportUser(String pouroutId, String userId, int status, int seconds) {
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        param.put("mentorUserId", userId);
        param.put("status", status);
        param.put("seconds", seconds);
        // Unlike sendSignal, this report includes the call length in seconds and schedules no
        // follow-up report.
        ApiServices.getApi()
                .reportCall(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    @Override
    public void closeRoom() {
        UnreadPrefs.initialized = false;
        if (config != null) {
            // Message type 2 is sent without a result callback, and the view closes even when
            // config is null.
            TencentChatRoom bean = TencentChatRoom.createByReject(2, Integer.parseInt(config.getChannelName()));
            bean.sendToTIM(2, imGroupId, config.getReceiverImAccount(), bean, null);

        }
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void kickUser(String imGroupId) {
        // Stores the group id used by every later TIM send; it must run before startCall or any
        // hang-up message.
        this.imGroupId = imGroupId;
    }

    @Override
    public void startHeartbeat() {
        // Starts the call timer only once: any nonzero elapsed time means it is already running.
        if (elapsedMillis != 0) {
            return;
        }
        elapsedMillis = 0L;
        // The first tick arrives at once with 0, so a second call within the first second still
        // passes the guard; disposing the old subscription keeps two timers from writing
        // elapsedMillis.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(this.<Long>createResult())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        // Tick n is n seconds into the call; for example, tick 90 gives 90000 ms.
                        elapsedMillis = aLong * 1000L;
                        view.onCountdownTick(elapsedMillis);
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
    public void sendSignal(String pouroutId, String realUserId, int status) {
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        param.put("mentorId", realUserId);
        param.put("status", status);
        ApiServices.getApi()
                .reportCall(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PourTimeBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable ex, String e) {
                        // Error code 5000 shows a balance message and any other failure shows the
                        // server text; both end the call through onLeaveSuccess and, since nothing
                        // is rescheduled, stop the report loop.
                        if (ex instanceof ApiException2 && ((ApiException2) ex).getErrorCode() == 5000) {
                            view.showMessage("余额不足，已结束通话");
                            view.onLeaveSuccess();

                        } else {
                            view.showMessage(e);
                            view.onLeaveSuccess();
                        }
                    }

                    @Override
                    public void onSuccess(PourTimeBean data, String msg) {
                        if (data != null) {
                            // At a remaining time of 5 or less, the view gets the balance and the
                            // remaining time.
                            if (data.getSurplusTalkTime() <= 5) {
                                view.onMessageReceived(data.getBalance());
                                view.onMemberCountChanged(data.getSurplusTalkTime());
                            }
                            // The call message goes out once each time the remaining time reaches
                            // 5: reports of 6, 5, 5, 4 send it on the first 5 only, and the 4
                            // rearms it by resetting the count.
                            if (data.getSurplusTalkTime() == 5) {
                                if (callSentCount == 0) {
                                    callSentCount++;
                                    TencentChatRoom bean = TencentChatRoom.createByCall(371, PourCallPresenter.this.config.getToken(), Integer.parseInt(PourCallPresenter.this.config.getChannelName()));
                                    bean.sendToTIM(371, PourCallPresenter.this.imGroupId, PourCallPresenter.this.config.getReceiverImAccount(), bean, null);
                                }

                            } else if (data.getSurplusTalkTime() < 5) {
                                callSentCount = 0;
                            }
                        }
                        // Runs after every successful response, even when data is null, which
                        // keeps reports going every 30 seconds.
                        scheduleStatusUpdate(pouroutId, realUserId, status);

                    }
                });
    }
}
