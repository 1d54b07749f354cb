/*
 * Runs one Agora voice or video call between the logged-in user and another IM account, configured
 * by a ChatRoomConfig carried in the intent under EXTRA_DATA. initData registers listeners, sets
 * up the AgoraManager singleton, requests permissions and asks the presenter to create the room.
 * Room progress then arrives through the RoomView callbacks (onAgoraConfig, onEnterRoom,
 * showUserProfile, onConnected), channel events arrive through CallStateListener, and taps arrive
 * through the action-button container. Matching custom IM messages, hang-up or cancel lead to
 * finishCall. Leaving the screen without closing moves the task back and binds a floating-window
 * service that is given the call state. Shared flags such as userClosing, forceClosed, cancelState
 * and callConnected decide which path later callbacks take.
 */
package com.quanevan.meditation.module.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.chat.floatChat.service.ChatRoomAgoraFloatingViewService;
import com.quanevan.meditation.module.chat.widget.AgoraRoomActionButton;
import com.quanevan.meditation.module.chat.widget.AgoraRoomActionButtonContainer;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;
import com.quanevan.meditation.ui.jpushreceiver.NotificationService;
import com.quanevan.meditation.utils.PhoneStateHelper;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.Event;
import app.event.ScreenStateMonitor;
import app.chat.message.IntentDispatcher;
import app.chat.message.UnreadPrefs;
import app.agora.AgoraManager;
import app.chat.call.CallRoomPresenter;
import app.chat.contract.RoomContract;
import app.image.loader.ImageLoaderFacade;
import app.permission.PermissionRequester;
import app.util.ActivityUtils;
import app.util.AppForegroundMonitor;
import app.util.AudioPlayer;
import app.util.EmptyUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;
import app.util.TimeUtil;

import io.reactivex.functions.Consumer;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 声网聊天房间
 */
@SuppressLint("NonConstantResourceId")
public class ChatRoomAgoraActivity extends MVPActivity<CallRoomPresenter> implements RoomContract.RoomView,
        AgoraRoomActionButton.AgoraActionListener, AgoraManager.CallStateListener {
    /**
     * Request code used when the system overlay-permission settings screen is started for a result
     * from showOverlayPermissionDialog.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 100;
    /**
     * Intent extra key: launch stores the ChatRoomConfig under it and initData reads it back with
     * getParcelableExtra.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Renderer for the local camera inside mLocalContainer; it exists only after
     * createLocalSurfaces, which runs for video calls.
     */
    private SurfaceView localSurfaceView;
    /**
     * Renderer for the remote stream inside mRemoteContainer, tagged with the remote uid so
     * addRemoteVideo can detect a duplicate.
     */
    private SurfaceView remoteSurfaceView;
    /**
     * Stays 0 until onJoinChannelSuccess stores the uid; every local VideoCanvas is built with
     * this value.
     */
    private int localUid;
    /**
     * Set when remote media first arrives; onResume rebinds the renderer to it and the floating
     * service receives it.
     */
    private int remoteUid;
    /**
     * Read from the intent in initData. onAgoraConfig later fills in its token and channel id,
     * which onAnswer, finishCall and message matching read.
     */
    private ChatRoomConfig roomConfig;
    @BindView(R.id.fl_loading_container)
    public FrameLayout flLoadingContainer;
    @BindView(R.id.rl_self_container)
    public RelativeLayout rlSelfContainer;
    @BindView(R.id.local_video_view_container)
    public FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    public RelativeLayout mRemoteContainer;
    @BindView(R.id.room_action_btn_container)
    public AgoraRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.nickname)
    public AppCompatTextView nickname;
    @BindView(R.id.avatar)
    public CircleImageView otherAvatar;
    @BindView(R.id.tv_timer)
    public AppCompatTextView tvTimer;
    @BindView(R.id.bg_container)
    public AppCompatImageView bgImage;
    @BindView(R.id.room_tip)
    public AppCompatTextView roomTip;
    @BindView(R.id.img_zoom)
    public ImageView imgZoom;
    /**
     * AgoraManager singleton assigned in initData; it stays null when initData closes early, which
     * is why many handlers check it first.
     */
    private AgoraManager agoraManager;
    public static final String TAG = "AgoraChatRoomActivity2";
    /**
     * Started in initData, where its onScreenOn callback stops the notification service;
     * releaseCallResources stops it.
     */
    private ScreenStateMonitor callTimer;
    /**
     * 0 until onCancel sets it to 1; onAgoraConfig reads it to choose between joining and
     * finishing.
     */
    private int cancelState = 0;
    /**
     * Set only after initData gets past the config check; onDestroy unregisters the phone-state
     * receiver only when it is true.
     */
    private boolean initialized = false;
    /**
     * Non-null while the proximity sensor is registered; acquireProximityWakeLock uses this to run
     * at most once until it is unregistered.
     */
    private ProximitySensorListener proximityListener = null;
    private PowerManager.WakeLock proximityWakeLock;
    /**
     * True from onServiceConnected until unbindFloatingService runs; it keeps unbindService from
     * being called without a live binding.
     */
    private boolean serviceBound = false;
    /**
     * Set by hang-up, the close-process event and finishCall. Once it is set, onStop neither
     * starts the notification service nor minimises to the floating window.
     */
    private boolean userClosing;
    /**
     * Set only by the agora_close_process event; endCall then skips presenter.startCall.
     */
    private boolean forceClosed = false;
    /**
     * Latest value from onCallDuration, passed to the floating service so its timer can continue
     * from it.
     */
    private long elapsedSeconds;
    /**
     * Last floating-window position received from agora_position_change events, handed to the
     * service on the next bind.
     */
    private AgoraFloatPositionBean floatPosition;
    /**
     * Binder kept from onServiceConnected; showRemoteVideoView uses it, when present, to restart
     * the service's voice timer from 0.
     */
    private ChatRoomAgoraFloatingViewService.LocalBinder floatingBinder;
    /**
     * True from onConnected until onDestroy; the phone-state handler uses it to choose between
     * startCall and the not-yet-connected paths.
     */
    private boolean callConnected = false;
    /**
     * Set when permissions are denied and cleared when they are granted or the dialog is
     * confirmed; onRestart repeats the request with action 2 while it is set.
     */
    private boolean pendingPermissionRequest;
    /**
     * Registered in initData and removed in onDestroy; it passes every new IM message to
     * handleChatRoomMessage and ignores the boolean result.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            handleChatRoomMessage(msg);
        }
    };

    /**
     * Requests camera and microphone for a video call, or microphone alone for voice, then hands
     * the result to PermissionResultConsumer with the given action. initData uses action 1, which
     * creates the engine; onAgoraConfig and onRestart use action 2, which updates the room. With
     * no config there is nothing to decide from, so it returns without asking.
     */
    @SuppressLint("CheckResult")
    private void requestCallPermissions(int action) {
        if (roomConfig == null) {
            return;
        }
        PermissionRequester requester = PermissionRequester.with(this);
        (roomConfig.isVideo() ? requester.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                : requester.requestAll(Manifest.permission.RECORD_AUDIO)).subscribe(new PermissionResultConsumer(this, action));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_agora;
    }

    @Override
    public void onDestroy() {
        // The floating window is unbound while the connection is still set, since
        // unbindFloatingService needs a non-null connection. The connection is then cleared before
        // super.onDestroy runs, so moveToBackgroundAndBind cannot bind again during teardown.
        unbindFloatingService();
        floatingConnection = null;
        floatPosition = null;
        // initData sets this flag only after a complete setup, so the receiver is unregistered
        // only in that case.
        if (initialized) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        super.onDestroy();
        hideLoading();
        stopNotificationService();
        // Clearing this lets launch open a call screen again; initData set it to true.
        UnreadPrefs.initialized = false;
        callConnected = false;
        if (agoraManager != null) {
            agoraManager.stopAllTones();
        }
        unregisterProximitySensor();
        // The IM listener is removed before the engine is torn down, so late messages no longer
        // reach finishCall during destruction.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        // Stops the screen monitor and resets the manager first; RtcEngine.destroy then releases
        // the engine that AgoraManager created.
        releaseCallResources();
        RtcEngine.destroy();
        // Renderer views are detached from their containers and the references dropped once the
        // engine is gone.
        if (localSurfaceView != null) {
            mLocalContainer.removeView(localSurfaceView);
        }
        localSurfaceView = null;
        if (remoteSurfaceView != null) {
            mRemoteContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    /**
     * Shared cleanup used by onDestroy; both fields may be null when initData closed early, so
     * each is checked.
     */
    private void releaseCallResources() {
        if (callTimer != null) {
            callTimer.stop();
        }
        if (agoraManager != null) {
            agoraManager.reset();
        }
    }

    /**
     * Scans mRemoteContainer for a child whose Integer tag equals uid and returns if one exists.
     * Otherwise it creates a renderer, adds it and binds the remote stream of uid in hidden (fill
     * and crop) mode. The tag set at the end makes repeated calls for the same uid no-ops. For
     * example, two calls with uid 42 add one view: the second call finds tag 42 and returns.
     */
    private void addRemoteVideo(int uid) {
        View view = null;
        int count = mRemoteContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if ((v.getTag() instanceof Integer) && ((int) v.getTag()) == uid)
                view = v;
        }
        if (view != null) return;
        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteSurfaceView);
        agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setTag(uid);
    }

    /**
     * Removes only the view tracked in remoteSurfaceView; other children of the container stay.
     */
    private void removeRemoteSurfaceView() {
        if (remoteSurfaceView != null) {
            mRemoteContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    /**
     * Builds two local camera renderers: one in mLocalContainer and one in flLoadingContainer.
     * Both are set as media overlays so they draw above the remote surface. showLocalVideoView
     * later empties flLoadingContainer and rebinds the local stream to localSurfaceView alone.
     * This uses the current localUid, which is still 0 if the channel has not been joined yet.
     */
    private void createLocalSurfaces() {
        localSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        localSurfaceView.setZOrderMediaOverlay(true);
        SurfaceView zoomSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        zoomSurfaceView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(localSurfaceView);
        flLoadingContainer.addView(zoomSurfaceView);
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(zoomSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }


    /**
     * Runs on the UI thread when the first remote audio arrives. It shows the zoom button, records
     * the uid, switches to the connected UI and, if the floating service is bound, restarts its
     * voice timer at 0.
     */
    private void showRemoteVideoView(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        setupConnectingUi();
        if (floatingBinder != null)
            floatingBinder.resumeVoiceTimer(0L);
    }

    /**
     * Runs on the UI thread when the remote video state is reported. It adds the remote renderer,
     * switches to the connected UI, hides the self-view container and drops the zoom surface. The
     * local stream is then rebound to localSurfaceView, which createLocalSurfaces must already
     * have built.
     */
    private void showLocalVideoView(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        addRemoteVideo(uid);
        setupConnectingUi();
        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    /**
     * Shared by both remote-media callbacks. It tells the presenter to leave the room and refresh
     * members, stops the ringing tone and vibration, then picks the layout for the call type. Mode
     * 7 and the connecting tip are set first and then replaced by mode 6 (video) or mode 5 (voice)
     * before the method returns.
     */
    private void setupConnectingUi() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        // Any pending image load on bgImage is cleared first so that it cannot overwrite the local
        // background drawable.
        if (roomConfig.isVideo()) {
            ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }
        presenter.leaveRoom();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshMembers();
        agoraManager.stopTonePlayback();
        agoraManager.cancelVibration();
        // Video hides every overlay widget so the streams fill the screen. Voice keeps them, arms
        // the proximity wake lock and sets button index 2 to action 7.
        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            acquireProximityWakeLock();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setAction(7);
        }
        // The speakerphone is turned on for video and off for voice.
        if (agoraManager != null) {
            agoraManager.setSpeakerphone(roomConfig.isVideo());
        }
    }


    /**
     * Called when a remote user goes offline; it only removes the remote renderer and does not end
     * the call.
     */
    private void onRemoteVideoLost() {
        removeRemoteSurfaceView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen is kept on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        // Playback in the shared AudioPlayer is stopped before the call starts.
        if (AudioPlayer.getInstance().isPrepared()) {
            AudioPlayer.getInstance().stop();
        }
        // The listener is added before the config check; onDestroy removes it on every path.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Marks a call screen as open; launch returns early while this is true, and onDestroy
        // clears it.
        UnreadPrefs.initialized = true;
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        PhoneStateHelper.register(this, phoneStateReceiver);
        roomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        // With no config in the intent, close is requested. The rest of the setup is skipped,
        // since it reads roomConfig.
        if (roomConfig == null) {
            close();
            return;
        }
        // The zoom button starts hidden for video and visible for voice; both remote-media
        // handlers make it visible.
        imgZoom.setVisibility(roomConfig.isVideo() ? View.GONE : View.VISIBLE);
        agoraManager = AgoraManager.getInstance();
        agoraManager.setListener(this);
        // The manager receives this activity as its listener and the config before the engine
        // exists; the engine is created only after permissions are granted with action 1.
        agoraManager.init(this, roomConfig);
        requestCallPermissions(1);
        // Only the screen-on event does anything: it stops the notification service.
        callTimer = new ScreenStateMonitor(this);
        callTimer.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOff() {

            }

            @Override
            public void onScreenOn() {
                stopNotificationService();
            }

            @Override
            public void onUserPresent() {

            }
        });
        // Set before the presenter calls so that onDestroy knows the phone-state receiver was
        // registered.
        initialized = true;
        // The presenter receives kickUser with the user's own IM account, then endCall, then
        // createRoom with the config, in that order.
        presenter.kickUser(App.userInfo.getImAccount());
        presenter.endCall();
        presenter.createRoom(roomConfig);
    }

    /**
     * After the activity finishes, IntentDispatcher is asked to start its next activity. Every
     * path that goes through finish reaches this, including finishCall.
     */
    @Override
    public void finish() {
        super.finish();
        IntentDispatcher.getInstance().startNextActivity();
    }

    /**
     * Only stores the uid, so it does not switch to the UI thread the way the other channel
     * callbacks do.
     */
    @Override
    public void onJoinChannelSuccess(int uid) {
        localUid = uid;
    }

    /**
     * Channel callbacks may arrive off the main thread, so view work is posted with runOnUiThread.
     */
    @Override
    public void onRemoteVideoState(int uid) {
        runOnUiThread(() -> showLocalVideoView(uid));
    }

    @Override
    public void onFirstRemoteAudio(int uid) {
        runOnUiThread(() -> showRemoteVideoView(uid));
    }

    @Override
    public void onUserOffline(int uid) {
        runOnUiThread(() -> onRemoteVideoLost());
    }

    /**
     * Marking the close first keeps onStop from minimising while endCall finishes the activity.
     */
    @Override
    public void onHangup(AgoraRoomActionButton button) {
        userClosing = true;
        endCall();
    }

    /**
     * Back is consumed without calling super, so the screen closes only through hang-up, cancel or
     * one of the finish paths.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The credential is ignored until the manager exists.
     */
    @Override
    public void showCredential(QCloudCredentialBean bean) {
        if (agoraManager != null) {
            agoraManager.setCredentialBean(bean);
        }
    }

    /**
     * Shows the caller's IM account as the name. Only the caller side changes the layout: mode 2
     * with the avatar hidden for video, mode 1 with it shown for voice. Both load the placeholder
     * avatar.
     */
    @Override
    public void onEnterRoom() {
        nickname.setText(roomConfig.getMasterImAccount());
        if (roomConfig.isMaster()) {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.GONE);
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(R.drawable.avatar_rect_placeholder)
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(R.drawable.avatar_rect_placeholder)
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
        }
    }

    /**
     * Only codes 30 and 60 show a message; every other code is ignored.
     */
    @Override
    public void onRoomStatus(int code) {
        if (code == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (code == 60) {
            showToast("对方无应答");
        }
    }

    /**
     * Chooses one of four layouts: caller video mode 2, caller voice mode 1, receiver video mode
     * 4, receiver voice mode 3. The last three show the profile avatar with the placeholder as
     * fallback. The receiver branch also sets the incoming tip and wakes the screen; for video it
     * also tints bgImage with the ARGB colour 0x30000000 using SRC_ATOP.
     */
    @Override
    public void showUserProfile(TIMUserProfile profile) {
        nickname.setText(profile.getNickName());
        if (roomConfig.isMaster()) {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(profile.getFaceUrl())
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(profile.getFaceUrl())
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
        } else {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(profile.getFaceUrl())
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
                bgImage.setColorFilter(new PorterDuffColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP));
            } else {
                roomActionBtnContainer.setRoomMode(3);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起语音");
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(profile.getFaceUrl())
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
            ScreenUtils.wakeUpScreen(true);
        }
    }

    /**
     * Leaving the room leads to stopAgoraEngine, which does nothing once the activity is
     * finishing.
     */
    @Override
    public void onLeaveRoom() {
        stopAgoraEngine();
    }

    /**
     * Unless the activity is finishing, asks the manager to startCallSignal. The receiver also
     * reaches this right after permissions are granted.
     */
    private void stopAgoraEngine() {
        if (isFinishing()) return;
        if (agoraManager != null) {
            agoraManager.startCallSignal();
        }
    }

    /**
     * Needs both the manager and the token and channel id that onAgoraConfig (or launch) supplied.
     * It joins the channel and tells the presenter to leave the room. A receiver additionally
     * stops all tones, shows the connecting layout (mode 7), resets the video background and calls
     * presenter.init. If anything is missing, only a toast is shown.
     */
    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        if (agoraManager == null) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (roomConfig != null && roomConfig.getToken() != null && roomConfig.getChannelId() != null) {
            agoraManager.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
            presenter.leaveRoom();
            if (!roomConfig.isMaster()) {
                agoraManager.stopAllTones();
                roomTip.setText("正在连接中...");
                roomActionBtnContainer.setRoomMode(7);
                if (roomConfig.isVideo()) {
                    ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
                    bgImage.setImageResource(R.drawable.bg_chat_room);
                }
                presenter.init();
            }
        } else {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
        }
    }

    /**
     * Calls toggleCamera, whereas onSwitchCamera below calls switchCamera; the two are separate
     * manager calls.
     */
    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.toggleCamera();
        }
    }

    @Override
    public void onCancel(AgoraRoomActionButton button) {
        // Once cancelState is non-zero, a later onAgoraConfig will not request permissions or join
        // the channel; it leaves the channel instead.
        cancelState = 1;
        // Only the caller reports the cancel to the presenter, with its reason string.
        if (roomConfig.isMaster()) {
            presenter.joinRoom("挂断状态-->主动取消");
        }
        // Without a channel id there is no channel to leave yet; onAgoraConfig leaves one that
        // arrives later.
        if (roomConfig.getChannelId() != null) {
            finishCall();
        }
    }

    /**
     * Turns the speaker off and sets the button to action 7, which onSpeakerOff treats as the
     * turned-off state.
     */
    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.setSpeakerphone(false);
            button.setAction(7);
        }
    }

    /**
     * With a wired headset the speaker stays off and the button keeps its action. Without one, the
     * speaker turns on and the button becomes action 6. For example, tapping with earphones
     * plugged in changes nothing visible.
     */
    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            agoraManager.setSpeakerphone(false);
        } else {
            agoraManager.setSpeakerphone(true);
            button.setAction(6);
        }
    }

    /**
     * Mutes the microphone and sets action 4. Mic off unmutes and sets action 5; the actions
     * change even when the manager is null.
     */
    @Override
    public void onMicOn(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.muteAudio();
        }
        button.setAction(4);
    }

    @Override
    public void onMicOff(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.unmuteAudio();
        }
        button.setAction(5);
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.switchCamera();
        }
    }

    /**
     * Tapping the background minimises the call to the floating window.
     */
    @OnClick(R.id.bg_container)
    public void onClicked() {
        minimizeToFloatingWindow();
    }

    /**
     * If the app is no longer in the foreground and the user is not closing, the notification
     * service starts. Minimising does not depend on foreground state, so any stop that is not a
     * close also sends the call to the floating window.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppForegroundMonitor.getInstance().isForeground()) {
            if (!userClosing) {
                NotificationService.startNotificationService(this);
            }
        }
        if (!userClosing) {
            minimizeToFloatingWindow();
        }
    }

    /**
     * Returning to the screen, for example from the settings page, repeats the permission request
     * with action 2 if it was denied before. The floating window is unbound because the full
     * screen is showing again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingPermissionRequest) {
            requestCallPermissions(2);
        }
        unbindFloatingService();
    }

    /**
     * agora_close_process ends the call as a forced close, so endCall skips startCall.
     * agora_close_float only unbinds. agora_position_change keeps the body from the second event
     * on: the first event sees count 0 and is dropped, the second sees 1 and is stored.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_close_process":
                userClosing = true;
                forceClosed = true;
                endCall();
                break;
            case "agora_close_float":
                unbindFloatingService();
                break;
            case "agora_position_change":
                // the first position event is ignored
                if (positionChangeCount > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                positionChangeCount++;
                break;
            default:
                break;
        }
    }

    /**
     * If a remote renderer existed, a new one replaces every child of mRemoteContainer and is
     * bound to remoteUid again. Any exception is shown as a toast instead of failing the resume.
     * The notification service is stopped in either case.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (remoteSurfaceView != null) {
                remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteSurfaceView);
                agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteSurfaceView.setTag(remoteUid);
            }
        } catch (Exception e) {
            showToast(e.toString());
        }
        stopNotificationService();
    }

    /**
     * The wake lock is acquired on a proximity reading of exactly 0.0 and released on any other
     * value. The lock is not reference counted, so the readings 0, 0, 5 leave it released after
     * one release call. The listener is registered only after proximityWakeLock has been created.
     */
    public class ProximitySensorListener implements SensorEventListener {
        private ProximitySensorListener() {
        }

        @SuppressLint("WakelockTimeout")
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (0.0f == event.values[0]) {
                proximityWakeLock.acquire();
            } else {
                proximityWakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * The timestamp is not used; only a toast is shown.
     */
    @Override
    public void onTimeout(long timestamp) {
        showToast("已挂断");
    }

    /**
     * Tells the presenter the channel id, marks the call as connected, unmutes local audio, sets
     * the speakerphone by call type and shows the timer. The layout then matches
     * setupConnectingUi: video mode 6 with overlays hidden, voice mode 5 with the proximity lock.
     */
    @Override
    public void onConnected() {
        presenter.sendText(roomConfig.getChannelId());
        callConnected = true;
        agoraManager.muteLocalAudio(false);
        agoraManager.setSpeakerphone(roomConfig.isVideo());
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshMembers();
        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setAction(7);
            acquireProximityWakeLock();
        }
    }

    /**
     * Stores the value for the floating service and shows it formatted in tvTimer.
     */
    @Override
    public void onCallDuration(long callDuration) {
        elapsedSeconds = callDuration;
        tvTimer.setText(TimeUtil.formatDuration(callDuration));
    }

    /**
     * Copies the token and channel name into roomConfig so that later answer, cancel and message
     * checks can use them. If not cancelled, it requests permissions with action 2 (the room is
     * updated once they are granted) and the caller joins the channel. If onCancel already ran,
     * the call is finished, which leaves the channel that has just arrived.
     */
    @Override
    public void onAgoraConfig(AgoraBean agoraBean) {
        roomTip.setText("正在等待对方接受邀请..");
        agoraManager.setAgoraBean(agoraBean);
        roomConfig.setToken(agoraBean.getToken());
        roomConfig.setChannelId(agoraBean.getChannelName());
        if (cancelState == 0) {
            requestCallPermissions(2);
            if (roomConfig.isMaster()) {
                if (agoraManager != null) {
                    agoraManager.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
                }
            }
        } else {
            finishCall();
        }
    }

    /**
     * Entry point for the receiving side: the config is built with isMaster false, the caller's
     * ids come from the arguments and the receiver's ids from App.userInfo. Nothing starts while a
     * call screen is open or the user is logged out.
     */
    public static void launch(Context context, String masterUid, String masterImAccount, String channelId, String token, boolean isVideo, boolean isCustomer) {
        if (UnreadPrefs.initialized) {
            return;
        }
        if (!App.isLoggedIn()) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        ChatRoomConfig config = new ChatRoomConfig();
        config.setMaster(false);
        config.setMasterUserId(masterUid);
        config.setMasterImAccount(masterImAccount);
        config.setChannelId(channelId);
        config.setToken(token);
        config.setCustomer(isCustomer);
        config.setReceiverUserId(String.valueOf(App.userInfo.getUserId()));
        config.setReceiverImAccount(App.userInfo.getImAccount());
        config.setVideo(isVideo);

        // The cast selects the Parcelable putExtra overload, matching getParcelableExtra in
        // initData.
        intent.putExtra(EXTRA_DATA, (Parcelable) config);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receives the permission result for one action. A denial sets pendingPermissionRequest and
     * shows a dialog that cannot be dismissed, with text chosen by call type. A grant clears the
     * flag and then runs action 1 (create the engine, set up video and local surfaces for video,
     * then caller or receiver setup) or action 2 (presenter.updateRoom). Any other action value
     * does nothing after clearing the flag.
     */
    private class PermissionResultConsumer implements Consumer<Boolean> {
        private final ChatRoomAgoraActivity activity;

        private final int action;

        public PermissionResultConsumer(ChatRoomAgoraActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void accept(Boolean isGranted) {
            if (!isGranted) {
                activity.pendingPermissionRequest = true;
                PermissionRequireDialog dialog = new PermissionRequireDialog(activity, "权限申请",
                        activity.roomConfig.isVideo() ? "在设置-应用-冥想睡眠-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能" : "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音、直播功能");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PermissionDialogListener(this));
                dialog.show();
            } else {
                activity.pendingPermissionRequest = false;
                if (this.action == 1) {
                    activity.agoraManager.createEngine();
                    if (activity.roomConfig.isVideo()) {
                        activity.agoraManager.setupVideo();
                        activity.createLocalSurfaces();
                    }
                    // The caller passes isVideo to presenter.setMuted and shows the dialling tip.
                    // The receiver starts the call signal and a timeout timer that runs
                    // ReceiverTimeoutRunnable.
                    if (activity.roomConfig.isMaster()) {
                        activity.presenter.setMuted(activity.roomConfig.isVideo());
                        activity.roomTip.setText("拨号中 ..");
                    } else {
                        activity.stopAgoraEngine();
                        activity.presenter.startTimeoutTimer(new ReceiverTimeoutRunnable(this));
                    }
                } else if (this.action == 2) {
                    activity.presenter.updateRoom(activity.roomConfig);
                }
            }
        }

        /**
         * When the receiver's timeout fires, it reports a no-response leave through joinRoom and
         * then calls inviteUser with the channel id, both through the owning activity's presenter.
         */
        private class ReceiverTimeoutRunnable implements Runnable {
            private final ChatRoomAgoraActivity.PermissionResultConsumer consumer;

            public ReceiverTimeoutRunnable(ChatRoomAgoraActivity.PermissionResultConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                consumer.activity.presenter.joinRoom("挂断状态-->接收者无响应 自动离开");
                consumer.activity.presenter.inviteUser(consumer.activity.roomConfig.getChannelId());
            }
        }

        /**
         * Confirm clears the pending flag and, for action 2, still updates the room. Cancel opens
         * the app settings and leaves the flag set, so onRestart asks again on return.
         */
        private class PermissionDialogListener implements PermissionRequireDialog.PermissionActionListener {
            private final ChatRoomAgoraActivity.PermissionResultConsumer consumer;

            public PermissionDialogListener(ChatRoomAgoraActivity.PermissionResultConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void onConfirm() {
                consumer.activity.pendingPermissionRequest = false;
                if (consumer.action == 2) {
                    consumer.activity.presenter.updateRoom(consumer.activity.roomConfig);
                }
            }


            @Override
            public void onCancel() {
                ActivityUtils.openAppSettings();
            }
        }
    }


    /**
     * Overlay permission checks exist only from API 23, so API 22 and below go straight to moving
     * back and binding. Newer versions first ask for the permission when it is missing, and in
     * that case do not move back.
     */
    private void minimizeToFloatingWindow() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            moveToBackgroundAndBind();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            moveToBackgroundAndBind();
        }
    }

    /**
     * Registered in initData; of all its callbacks, only an answered incoming phone call does
     * anything.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {

        @Override
        public void onIncomingCallReceived(Context context, String incomingNumber, long start) {
        }

        @Override
        public void onMissedCall(Context context, String incomingNumber, long start) {
        }

        @Override
        public void onIncomingCallEnded(Context context, String incomingNumber, long start, long end) {
        }

        @Override
        public void onOutgoingCallStarted(Context context, String outgoingNumber, long start) {
        }

        @Override
        public void onOutgoingCallEnded(Context context, String outgoingNumber, long start, long end) {
        }

        @Override
        public void onIncomingCallAnswered(Context context, String incomingNumber, long start) {
            handlePhoneInterruption();
        }

        // Once the call is connected, an answered phone call leads to presenter.startCall. Before
        // that, the caller reports a leave through joinRoom and the receiver calls
        // checkPermission.
        private void handlePhoneInterruption() {
            if (presenter != null) {
                if (callConnected) {
                    presenter.startCall();
                } else {
                    if (roomConfig.isMaster()) {
                        presenter.joinRoom("挂断状态-->phoneStateChangedReceiver");
                    } else {
                        presenter.checkPermission();
                    }
                }
            }
        }
    };


    /**
     * Confirm opens the system overlay-permission page for this package with
     * REQUEST_OVERLAY_PERMISSION; cancel only dismisses the dialog.
     */
    private void showOverlayPermissionDialog() {
        final CommonDialog dialog = CommonDialog.builder(this)
                .setIconResId(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-冥想睡眠-权限中开启悬浮窗权限，以正常使用冥想睡眠功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        dialog.setListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            }
        });
        dialog.show();
    }


    /**
     * Returns false on every path. Null messages and blank text are skipped. Custom data is parsed
     * with Gson as an AgoraChatRoom, and its cmd and channel id are then checked against
     * roomConfig. Parse errors are caught and printed, so a malformed message leaves the call
     * untouched.
     */
    public boolean handleChatRoomMessage(V2TIMMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && StringUtils2.isBlank(message.getTextElem().getText()))
            return false;

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            if (EmptyUtils.isNull(customElem.getData()))
                return false;
            byte[] data = customElem.getData();
            try {
                AgoraChatRoom room = new Gson().fromJson(new String(data), AgoraChatRoom.class);
                if (room != null) {
                    // Receiver and cmd 210 or 211 shows a toast, turns the speaker off through the
                    // presenter and finishes. Caller and cmd 220 or 221 shows a toast and
                    // finishes. Cmd 230 or 231 finishes either side. Every branch needs the
                    // channel id to match, so a message {cmd:211, channelId:"c1"} closes a
                    // receiver whose channel is "c1" and no other.
                    if (!roomConfig.isMaster() && (room.getCmd() == 210 || room.getCmd() == 211) && TextUtils.equals(room.getChannelId(), roomConfig.getChannelId())) {
                        showToast("对方已取消通话");
                        presenter.setSpeaker(false);
                        finishCall();
                    } else if (roomConfig.isMaster() && (room.getCmd() == 220 || room.getCmd() == 221) && TextUtils.equals(room.getChannelId(), roomConfig.getChannelId())) {
                        showToast("对方拒绝了通话");
                        finishCall();
                    } else if ((room.getCmd() == 230 || room.getCmd() == 231) && TextUtils.equals(room.getChannelId(), roomConfig.getChannelId())) {
                        finishCall();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sets userClosing before finish so that the onStop that follows neither minimises nor starts
     * the notification. It calls inviteUser only when a channel id is known, then finishes.
     */
    private void finishCall() {
        userClosing = true;
        if (roomConfig != null && roomConfig.getChannelId() != null) {
            presenter.inviteUser(roomConfig.getChannelId());
        }
        finish();
    }

    /**
     * Always leaves the room. In expanded button mode it calls startCall unless the close was
     * forced, then shows the ended toast. Otherwise the receiver stops tones and calls
     * checkPermission. The activity finishes only when a channel id is known; without one it stays
     * open.
     */
    private void endCall() {
        presenter.leaveRoom();
        if (roomActionBtnContainer.isExpandedMode()) {
            if (!forceClosed) {
                presenter.startCall();
            }
            showToast("通话已结束");
        } else if (!roomConfig.isMaster()) {
            agoraManager.stopAllTones();
            presenter.checkPermission();
        }
        if (roomConfig.getChannelId() != null) {
            finishCall();
        }
    }

    private void stopNotificationService() {
        Intent serviceIntent = new Intent(this, NotificationService.class);
        stopService(serviceIntent);
    }

    /**
     * Moves the whole task to the back and binds the floating service with BIND_AUTO_CREATE.
     * onDestroy clears floatingConnection, so after that only the move happens.
     */
    public void moveToBackgroundAndBind() {
        moveTaskToBack(true);
        if (floatingConnection != null) {
            Intent intent = new Intent(this, ChatRoomAgoraFloatingViewService.class);
            this.bindService(intent, this.floatingConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Unbinding only when serviceBound is set keeps unbindService from being called without a
     * binding.
     */
    public void unbindFloatingService() {
        if (this.serviceBound && this.floatingConnection != null) {
            unbindService(this.floatingConnection);
            this.serviceBound = false;
        }
    }

    /**
     * On connect it keeps the binder and passes the call type, remote uid, manager, elapsed
     * seconds and saved position to the service, then marks the binding as live. A disconnect does
     * nothing.
     */
    public ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingBinder = (ChatRoomAgoraFloatingViewService.LocalBinder) service;
            floatingBinder.getService();
            floatingBinder.updateCallState(roomConfig.isVideo(), remoteUid, agoraManager, elapsedSeconds, floatPosition);
            serviceBound = true;
        }
    };


    /**
     * Runs at most once while no listener is registered. It creates a non-reference-counted wake
     * lock tagged with the class name and registers the proximity listener at normal rate. The
     * lock itself is acquired only from sensor readings. If no SensorManager is returned, the
     * listener is created but never registered.
     */
    private void acquireProximityWakeLock() {
        if (proximityListener == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            this.proximityWakeLock = powerManager.newWakeLock(0x20, getClass().getName());
            this.proximityWakeLock.setReferenceCounted(false);
            SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
            this.proximityListener = new ProximitySensorListener();
            if (sensorManager != null) {
                sensorManager.registerListener(this.proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Unregisters the listener, releases the wake lock if it is held and clears the listener so
     * that acquireProximityWakeLock can run again.
     */
    private void unregisterProximitySensor() {
        if (proximityListener != null) {
            SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);

            if (sensorManager != null) {
                sensorManager.unregisterListener(proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
            }
            if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
            proximityListener = null;
        }
    }

    /**
     * Counts agora_position_change events so the first can be skipped; it is only ever
     * incremented.
     */
    private int positionChangeCount = 0;

}
