/*
 * Runs one audio or video call screen for either the caller or the receiver, built on AgoraManager
 * for media and Tencent IM for call-control messages. The static starters pack a ChatRoomConfig
 * into the intent, and initData reads it back, registers the message, phone-state and screen
 * listeners, requests permissions and asks the presenter to create the room. Presenter callbacks
 * then fill in the peer profile, token and channel. The caller joins the channel at once; the
 * receiver joins in onAnswer. Media callbacks move the screen to the in-call layout, and every
 * hang-up path ends in endCall or finishCall. The static UnreadPrefs.initialized flag is set in
 * initData and cleared in onDestroy, so only one call screen starts at a time.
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
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.Event;
import app.event.ScreenStateMonitor;
import app.chat.message.IntentDispatcher;
import app.chat.message.UnreadPrefs;
import app.agora.AgoraManager;
import app.chat.contract.RoomContract;
import app.chat.call.CallRoomPresenter;
import app.image.loader.ImageLoaderFacade;
import app.permission.PermissionRequester;
import app.util.ActivityUtils;
import app.util.AppForegroundMonitor;
import app.util.AudioPlayer;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;
import app.util.TimeUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 声网  普通通话
 */
@SuppressLint("NonConstantResourceId")
public class TencentChatRoomActivity extends MVPActivity<CallRoomPresenter>
        implements RoomContract.RoomView, AgoraRoomActionButton.AgoraActionListener, AgoraManager.CallStateListener {
    public static final String TAG = "AgoraChatRoomActivity2";
    public static final String EXTRA_DATA = "data";
    /**
     * Request code used when opening the system overlay-permission screen from the floating-window
     * dialog.
     */
    private static final int REQUEST_CODE_OVERLAY = 100;
    /**
     * Set once initData has registered the listeners; onDestroy unregisters the phone-state
     * receiver only when this is true.
     */
    private boolean phoneListenerRegistered = false;

    @BindView(R.id.local_video_view_container)
    public FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    public RelativeLayout mRemoteContainer;
    @BindView(R.id.tv_timer)
    public AppCompatTextView tvTimer;
    @BindView(R.id.img_zoom)
    public ImageView imgZoom;
    @BindView(R.id.bg_container)
    public AppCompatImageView bgImage;
    @BindView(R.id.avatar)
    public CircleImageView otherAvatar;
    @BindView(R.id.nickname)
    public AppCompatTextView nickname;
    @BindView(R.id.room_tip)
    public AppCompatTextView roomTip;
    @BindView(R.id.room_action_btn_container)
    public AgoraRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.rl_self_container)
    public RelativeLayout rlSelfContainer;
    @BindView(R.id.fl_loading_container)
    public FrameLayout flLoadingContainer;
    /**
     * Set when a permission request is denied, so onRestart asks again (as type 2) after the user
     * comes back from settings.
     */
    boolean waitingPermission;
    /**
     * Comes from the launching intent; for the caller, token and channel id stay null until
     * onAgoraConfig fills them in, while the receiver gets both from the intent.
     */
    ChatRoomConfig chatRoomConfig;
    private AgoraManager rtcManager;
    private V2TIMAdvancedMsgListener messageListener;
    /**
     * A non-null value means the proximity listener is registered, which keeps
     * registerProximitySensor from registering twice.
     */
    private ProximitySensorListener proximitySensor = null;
    private PowerManager.WakeLock wakeLock;
    /**
     * Becomes true in onConnected and back to false in onDestroy; the phone-state receiver uses it
     * to choose between resuming the call and cancelling.
     */
    private boolean remoteAccepted = false;
    private ScreenStateMonitor screenObserver;
    /**
     * Set by finishCall, onHangup and the close event; onStop reads it so that a screen the user
     * closed does not start the notification service or the floating window.
     */
    private boolean closedByUser;
    /**
     * Own uid from onJoinChannelSuccess, used for every local VideoCanvas.
     */
    private int localUid;
    /**
     * Uid of the peer, taken from the first remote audio or video callback; it is handed to the
     * floating service and used to rebuild the remote view in onResume.
     */
    private int remoteUid;
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    /**
     * True only after onServiceConnected, so unbindFloatingService does nothing if the service
     * never connected.
     */
    private boolean serviceBound = false;
    private ChatRoomAgoraFloatingViewService.LocalBinder floatingBinder;
    /**
     * Latest duration from onCallDuration, passed to the floating service so its timer continues
     * from the same point.
     */
    private long callDuration;
    /**
     * Last floating-window position from the event bus, handed back to the service on the next
     * bind.
     */
    private AgoraFloatPositionBean floatPosition;
    /**
     * Only an answered incoming phone call triggers a reaction; the other phone-state callbacks
     * are left empty.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        @Override
        public void onIncomingCallReceived(Context context, String mobileNumber, long callStartTime) {

        }

        @Override
        public void onOutgoingCallStarted(Context context, String mobileNumber, long callStartTime) {

        }

        @Override
        public void onIncomingCallEnded(Context context, String mobileNumber, long callStartTime, long callEndTime) {
        }


        @Override
        public void onMissedCall(Context context, String mobileNumber, long callStartTime) {
        }

        @Override
        public void onOutgoingCallEnded(Context context, String mobileNumber, long callStartTime, long callEndTime) {

        }

        @Override
        public void onIncomingCallAnswered(Context context, String mobileNumber, long callEndTime) {
            handleStateChanged();
        }

        // If the call was already connected, it calls presenter.startCall. Before that, the caller
        // reports a hang-up through joinRoom, the same way onCancel does, and the receiver re-runs
        // the permission check.
        private void handleStateChanged() {
            if (presenter != null) {
                if (remoteAccepted){
                    presenter.startCall();
                }else {
                    //根据类型进行取消或者挂断
                    if (chatRoomConfig.isMaster()) {
                        presenter.joinRoom("挂断状态-->phoneStateChangedReceiver");
                    }else {
                        // 检查权限
                        presenter.checkPermission();
                    }
                }
            }
        }
    };

    @SuppressLint("CheckResult")
    private void showOverlayPermissionDialog() {
        // The confirm button opens the system overlay settings for this package; cancel only
        // dismisses the dialog.
        final CommonDialog dialog = CommonDialog.builder(this).setIconResId(R.drawable.icon_dialog_image_hook)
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
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            }
        });
        dialog.show();

    }


    /**
     * Runs on the first remote audio frame. It creates no video view: it records the peer uid,
     * switches to the in-call layout and restarts any bound floating window's timer from zero.
     */
    private void showZoomedRemoteVideo(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;

        showConnectingState();
        if (floatingBinder != null) {
            floatingBinder.resumeVoiceTimer(0L);
        }
    }

    /**
     * Runs when remote video arrives. It adds the peer's surface, switches to the in-call layout,
     * hides the self-preview container and empties the loading container, which holds the second
     * preview surface from setupLocalVideoView.
     */
    private void showRemoteVideo(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        setupRemoteVideoView(uid);
        showConnectingState();
        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        // The full-screen preview surface was just removed, so the local feed is bound again to
        // the small localVideoView.
        rtcManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    /**
     * Each remote surface is tagged with its uid, so a second callback for the same peer adds
     * nothing. For example, if a child is already tagged 42 and uid 42 arrives again, the method
     * returns before creating a view.
     */
    private void setupRemoteVideoView(int uid) {
        boolean viewExisted = false;
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && (int) v.getTag() == uid) {
                viewExisted = true;
                view = v;
            }
        }
        if (viewExisted) {
            return;
        }

        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteVideoView);
        rtcManager.getRtcEngine().setupRemoteVideo(
                new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The tag is what the loop above matches on later calls, and what onResume copies onto the
        // rebuilt view.
        remoteVideoView.setTag(uid);
    }

    /**
     * Used when the peer goes offline: the remote surface is dropped first, then the call ends the
     * same way as a local hang-up.
     */
    private void removeRemoteAndEndCall() {
        removeRemoteVideoView();
        endCall();
    }

    /**
     * API 22 and lower have no runtime overlay permission, so the service is bound straight away;
     * newer systems show the explanation dialog until canDrawOverlays is granted.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {//低版本无需悬浮窗权限
            bindFloatingService();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            bindFloatingService();
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise it leaves the media channel but keeps
     * the screen open.
     */
    private void stopRtcSession() {
        if (isFinishing()) {
            return;
        }
        if (rtcManager != null) {
            rtcManager.leaveChannel();
        }
    }

    /**
     * Leaves the IM room first. In expanded button mode it calls startCall and shows a call-ended
     * toast; otherwise a receiver stops ringtone and vibration and re-checks permissions. The
     * screen finishes only when a channel id is known; before onAgoraConfig arrives it stays open.
     */
    private void endCall() {
        presenter.leaveRoom();
        if (roomActionBtnContainer.isExpandedMode()) {
            presenter.startCall();
            showToast("通话已结束");
        } else {
            if (!chatRoomConfig.isMaster()) {
                //接收者才需要
                rtcManager.stopTonePlayback();
                rtcManager.cancelVibration();
                // 检查权限
                presenter.checkPermission();
            }
        }
        if (chatRoomConfig.getChannelId() != null) {
            finishCall();
        }
    }

    /**
     * Clearing the field also stops onResume from recreating a remote view for this call.
     */
    private void removeRemoteVideoView() {
        if (remoteVideoView != null) {
            mRemoteContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }

    /****************************************************************************************/
    /*************************************** INTENT CALLS ***********************************/
    /****************************************************************************************/

    public static void startAsMaster(Context context, String receiverUserId, String receiverImAccount, boolean isVideo) {
        // Returns without starting anything while another call screen is alive or no user is
        // logged in.
        if (UnreadPrefs.initialized) {
            return;
        }
        if (!App.isLoggedIn()) {
            return;
        }
        // Starts ChatRoomAgoraActivity. No channel or token is set here; the caller gets both
        // later through onAgoraConfig.
        final Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setMaster(true);//是否是主动拨打方
        chatRoomConfig.setMasterUserId(String.valueOf(App.userInfo.getUserId()));
        chatRoomConfig.setMasterImAccount(App.userInfo.getImAccount());
        chatRoomConfig.setReceiverImAccount(receiverImAccount);
        chatRoomConfig.setReceiverUserId(receiverUserId);
        chatRoomConfig.setVideo(isVideo);//是否视频通话，否则音频通话、
        intent.putExtra(EXTRA_DATA, chatRoomConfig);
        // Android requires NEW_TASK when an activity is started from a non-activity context such
        // as a service or receiver.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * The receiver gets channel id and token from the invitation, so onAnswer can join immediately
     * without waiting for a room config.
     */
    public static void startAsReceiver(Context context, String masterUserId, String masterImAccount, String channelId, String token, boolean isVideo) {
        if (UnreadPrefs.initialized) {
            return;
        }
        if (!App.isLoggedIn()) {
            return;
        }
        final Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setMaster(false);//是否是主动拨打方
        chatRoomConfig.setMasterUserId(masterUserId);
        chatRoomConfig.setMasterImAccount(masterImAccount);
        chatRoomConfig.setChannelId(channelId);
        chatRoomConfig.setToken(token);
        chatRoomConfig.setReceiverUserId(String.valueOf(App.userInfo.getUserId()));
        chatRoomConfig.setReceiverImAccount(App.userInfo.getImAccount());
        chatRoomConfig.setVideo(isVideo);//是否视频通话，否则音频通话、
        intent.putExtra(EXTRA_DATA, chatRoomConfig);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * On connection, hands the current call state (video flag, peer uid, manager, elapsed time,
     * last position) to the floating service. onDestroy sets this field to null, and bind and
     * unbind check it.
     */
    public ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingBinder = (ChatRoomAgoraFloatingViewService.LocalBinder) service;
            floatingBinder.getService();
            floatingBinder.updateCallState(chatRoomConfig.isVideo(), remoteUid, rtcManager, callDuration, floatPosition);
            serviceBound = true;
            LogUtils.logWithTag(TAG, "-------------------------onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.logWithTag(TAG, "-------------------------onServiceDisconnected");
        }
    };

    /**
     * Moves the whole task to the background before binding, so the floating window takes the
     * place of this screen; BIND_AUTO_CREATE starts the service if it is not running.
     */
    public void bindFloatingService() {
        moveTaskToBack(true);
        if (floatingConnection != null) {
            bindService(new Intent(this, ChatRoomAgoraFloatingViewService.class), floatingConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindFloatingService() {
        if (serviceBound && floatingConnection != null) {
            unbindService(floatingConnection);
            serviceBound = false;
        }
    }

    /**
     * Marks the close as user-driven before finish, so onStop skips the notification and the
     * floating window. inviteUser is called only when a channel id exists.
     */
    private void finishCall() {
        closedByUser = true;
        if (chatRoomConfig!=null && chatRoomConfig.getChannelId()!=null){
        presenter.inviteUser(chatRoomConfig.getChannelId());
        }

        finish();
    }

    /**
     * Order matters: the manager listener and the IM listener are in place before the room is
     * created, the single-call flag is set before the config is read, and the type 1 permission
     * request comes after rtcManager.init, because granting it creates the engine.
     */
    @Override
    public void initData(Bundle extras) {
        if (AudioPlayer.getInstance().isPrepared()) {
            AudioPlayer.getInstance().stop();
        }
        rtcManager = AgoraManager.getInstance();
        rtcManager.setListener(this);

        messageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                handleCustomMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);

        // Clears all of this app's notifications, including any incoming-call notification that
        // opened this screen.
        NotificationManager no = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (no != null) {
            no.cancelAll();
        }
        UnreadPrefs.initialized = true;
        //设置窗口特性
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        roomActionBtnContainer.setOnActionButtonClickListener(this);

        //监听通话
        PhoneStateHelper.register(this, phoneStateReceiver);

        chatRoomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (chatRoomConfig == null) {
            close();
        }
        // The zoom button starts visible only for audio calls; the remote media handlers make it
        // visible for video once the peer connects.
        imgZoom.setVisibility(chatRoomConfig.isVideo() ? View.GONE : View.VISIBLE);
        //初始化各种音视频对象
        rtcManager.init(this, chatRoomConfig);
        requestPermissions(1);
        screenObserver = new ScreenStateMonitor(this);
        screenObserver.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.e("Agora屏幕打开了");
                // Once the screen turns on, the background call notification service is no longer
                // needed.
                stopNotificationService();
            }

            @Override
            public void onScreenOff() {
                LogUtils.e("Agora屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                LogUtils.e("Agora手机解锁了");
            }
        });
        phoneListenerRegistered = true;
        // The presenter gets its requests in this order: kick the own account, end any previous
        // call, then create the room from the config.
        presenter.kickUser(App.userInfo.getImAccount());
        presenter.endCall();
        presenter.createRoom(chatRoomConfig);
    }

    private void stopNotificationService() {
        stopService(new Intent(this, NotificationService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_agora;
    }

    /**
     * Silences the incoming ringtone and vibration; called when the connected layout is shown.
     */
    private void rtc_stop() {
        rtcManager.stopTonePlayback();
        rtcManager.cancelVibration();
    }

    /**
     * state 30 -- 对方手机可能不在身边，建议稍后尝试
     * state 60 -- 对方无应答
     */
    @Override
    public void onRoomStatus(int status) {
        if (status == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (status == 60) {
            showToast("对方无应答");
        }
    }

    /**
     * Room modes are chosen by role and media: caller audio 1, caller video 2, receiver audio 3,
     * receiver video 4. Later the code uses 7 for connecting, 5 for audio in call and 6 for video
     * in call.
     */
    @Override
    public void showUserProfile(TIMUserProfile user) {
        nickname.setText(user.getNickName());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFacade.withFragmentActivity(this).load(user.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFacade.withFragmentActivity(this).load(user.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
        } else {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoaderFacade.withFragmentActivity(this).load(user.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                // Lays translucent black (alpha 0x30 of 0xFF, about 19%) over the background for
                // an incoming video call.
                bgImage.setColorFilter(new PorterDuffColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP));
            } else {
                roomActionBtnContainer.setRoomMode(3);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起语音");
                ImageLoaderFacade.withFragmentActivity(this).load(user.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }

            // Only the receiver wakes the screen, so an incoming call is visible on a locked
            // device.
            ScreenUtils.wakeUpScreen(true);
        }
    }

    @Override
    public void onLeaveRoom() {
        stopRtcSession();
    }

    @Override
    public void onJoinChannelSuccess(int uid) {
        localUid = uid;
    }

    @Override
    public void onCallDuration(long duration) {
        // Kept for the floating service, which starts its own timer from this value.
        callDuration = duration;
        tvTimer.setText(TimeUtil.formatDuration(duration));
    }

    @Override
    public void onTimeout(long duration) {
        showToast("已挂断");
    }

    @Override
    public void onEnterRoom() {
        // Until the profile arrives, the master IM account stands in as the nickname; the caller
        // also sees a placeholder avatar, which is hidden for video.
        nickname.setText(chatRoomConfig.getMasterImAccount());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.GONE);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
            }

            ImageLoaderFacade.withFragmentActivity(this).load(R.drawable.avatar_rect_placeholder).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
        }

    }

    @Override
    public void onAgoraConfig(AgoraBean bean) {
        // The token and channel are stored both in the manager and in the config, because
        // onAnswer, endCall and finishCall read them from the config.
        roomTip.setText("正在等待对方接受邀请..");
        rtcManager.setAgoraBean(bean);
        chatRoomConfig.setToken(bean.getToken());
        chatRoomConfig.setChannelId(bean.getChannelName());
        // hangUpType stays 0 until onCancel sets it to 1. After the user cancels, a late room
        // config no longer asks for permissions or joins the channel; it leaves it instead.
        if (hangUpType == 0) {
            // When granted, a type 2 request sends the updated config to the presenter. The caller
            // joins the channel here, while the receiver waits for onAnswer.
            requestPermissions(2);
            if (chatRoomConfig.isMaster()) {
                if (rtcManager != null) {
                    rtcManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());
                }
            }
        } else {
            finishCall();
        }
    }

    @Override
    public void showCredential(QCloudCredentialBean bean) {
        if (rtcManager != null) {
            rtcManager.setCredentialBean(bean);
        }
    }

    /**
     * 用户监听取消/接听监听
     */
    public void handleCustomMessage(V2TIMMessage timMessage) {
        if (null == timMessage) {
            return;
        }
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            if (StringUtils2.isEmpty(timMessage.getTextElem().getText())) {
                return;
            }
        }
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(timMessage.getCustomElem().getData())) {
                return;
            }
            // Decodes the payload bytes with the platform default charset before Gson parses them.
            String data = new String(timMessage.getCustomElem().getData());
            try {
                Gson gson = new Gson();
                AgoraChatRoom chatRoom = gson.fromJson(data, AgoraChatRoom.class);

                if (chatRoom != null) {
                    //消息指令 210/211 取消通话，220/221 拒绝通话，230/231 结束通话
                    if (!chatRoomConfig.isMaster() && (chatRoom.getCmd() == 210 || chatRoom.getCmd() == 211) && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方已取消通话");
                        presenter.setSpeaker(false);
                        finishCall();
                    } else if (chatRoomConfig.isMaster() && (chatRoom.getCmd() == 220 || chatRoom.getCmd() == 221) && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方拒绝了通话");
                        finishCall();
                    } else if ((chatRoom.getCmd() == 230 || chatRoom.getCmd() == 231) && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("通话已结束");
                        finishCall();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Turns speakerphone off and shows button action 7; with no manager, the button keeps its
     * state.
     */
    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        if (rtcManager == null) {
            return;
        }
        rtcManager.setSpeakerphone(false);
        button.setAction(7);
    }

    /**
     * With a wired headset plugged in, speakerphone stays off and the button keeps its state;
     * otherwise speakerphone goes on and the button shows action 6.
     */
    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
            //耳机已经插入时
            rtcManager.setSpeakerphone(false);
        } else {
            rtcManager.setSpeakerphone(true);
            button.setAction(6);
        }
    }

    /**
     * Mutes the microphone and shows action 4; the button changes even without a manager.
     */
    @Override
    public void onMicOn(AgoraRoomActionButton button) {
        if (rtcManager != null) {
            rtcManager.muteAudio();
        }
        button.setAction(4);
    }

    @Override
    public void onMicOff(AgoraRoomActionButton button) {
        if (rtcManager != null) {
            rtcManager.unmuteAudio();
        }
        button.setAction(5);
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (rtcManager == null) {
            return;
        }
        rtcManager.switchCamera();
    }

    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (rtcManager == null) {
            return;
        }
        rtcManager.toggleCamera();
    }

    /**
     * Called from onDestroy before RtcEngine.destroy, so the screen monitor stops and the manager
     * resets while the engine still exists.
     */
    private void releaseResources() {
        if (screenObserver != null) {
            screenObserver.stop();
        }
        if (rtcManager != null) {
            rtcManager.reset();
        }
    }

    @Override
    public void onCancel(AgoraRoomActionButton button) {
        // onAgoraConfig reads this value, so a room config that arrives after a cancel ends the
        // screen instead of joining the channel.
        hangUpType = 1;
        // Only the caller reports the cancel through joinRoom, which also closes the screen. A
        // matched channel is left here; one that arrives later is left in onAgoraConfig.
        if (chatRoomConfig.isMaster()) {
            presenter.joinRoom("挂断状态-->主动取消");
        }
        //不为空  就确定匹配到了
        if (chatRoomConfig.getChannelId() != null) {
            finishCall();
        }
    }

    /**
     * Refuses to join without a manager, token or channel id. Otherwise it joins, leaves the IM
     * room, and for the receiver stops ringing, shows the connecting layout and restores the call
     * background before presenter.init.
     */
    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        //判断参数
        if (rtcManager == null) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (chatRoomConfig == null || chatRoomConfig.getToken() == null || chatRoomConfig.getChannelId() == null) {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
            return;
        }
        //加入频道
        rtcManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());
        presenter.leaveRoom();
        if (!chatRoomConfig.isMaster()) {
            //接收者才需要
            rtcManager.stopTonePlayback();
            rtcManager.cancelVibration();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);
            if (chatRoomConfig.isVideo()) {
                ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
                bgImage.setImageResource(R.drawable.bg_chat_room);
            }
            presenter.init();
        }
    }

    @Override
    public void onHangup(AgoraRoomActionButton button) {
        // Set before endCall so that the finish it may trigger counts as user-driven in onStop.
        closedByUser = true;
        endCall();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * A reading of exactly 0.0 is taken as "near" and acquires the proximity lock, which turns the
     * screen off against the ear; any other value releases it. The lock is not reference-counted,
     * so repeated readings do not stack acquires.
     */
    public class ProximitySensorListener implements SensorEventListener {
        @Override
        @SuppressLint("WakelockTimeout")
        public void onSensorChanged(SensorEvent event) {
            if (0.0 == event.values[0]) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * The close event ends the call like a hang-up, and the float-close event unbinds the service.
     * Position events are stored from the second one on: with three events, the first only raises
     * the counter from 0 and the second and third replace floatPosition.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_close_process":
                closedByUser = true;
                endCall();
                break;
            case "agora_close_float":
                unbindFloatingService();
                break;
            case "agora_position_change":
                if (positionChangeCount > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                positionChangeCount++;
                break;
        }
    }

    @OnClick(R.id.img_zoom)
    public void onClicked() {
        // The zoom button shrinks the call into the floating window, after the overlay permission
        // check on newer systems.
        checkOverlayPermission();
    }

    /**
     * Returning to this screen re-asks for a denied permission and removes the floating window,
     * since the full screen is visible again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (waitingPermission) {
            requestPermissions(2);
        }
        unbindFloatingService();
    }

    /**
     * If a remote view existed, builds a new renderer for the same uid, replaces everything in the
     * remote container with it and tags it again; any failure is shown as a toast rather than
     * thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // 重新绑定远端视频画面
            if (remoteVideoView != null) {
                remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteVideoView);
                rtcManager.getRtcEngine().setupRemoteVideo(
                        new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteVideoView.setTag(remoteUid);
            }
        } catch (Exception exception) {
            showToast(exception.toString());
        }
        stopNotificationService();
    }

    /**
     * Leaving the screen without the user closing the call posts a background notification when
     * the whole app is in the background, and always tries to open the floating window.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppForegroundMonitor.getInstance().isForeground() && !closedByUser) {
            NotificationService.startNotificationService(this);
        }
        if (!closedByUser) {
            checkOverlayPermission();
        }
    }

    /**
     * The floating service is unbound and the phone receiver unregistered before super.onDestroy.
     * The single-call flag is cleared so a new call can start; then ringing, sensor, IM listener
     * and manager are released before the engine is destroyed and the surfaces are removed.
     */
    @Override
    public void onDestroy() {
        unbindFloatingService();
        floatingConnection = null;
        floatPosition = null;
        if (phoneListenerRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }

        super.onDestroy();
        hideLoading();
        stopNotificationService();
        UnreadPrefs.initialized = false;
        remoteAccepted = false;

        if (rtcManager != null) {
            rtcManager.stopTonePlayback();
        }
        if (rtcManager != null) {
            rtcManager.cancelVibration();
        }
        unregisterProximitySensor();
        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        }
        releaseResources();
        RtcEngine.destroy();
        if (localVideoView != null) {
            mLocalContainer.removeView(localVideoView);
        }
        localVideoView = null;
        if (remoteVideoView != null) {
            mRemoteContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }

    @Override
    public void onUserOffline(int uid) {
        // Removing the remote view touches UI, so the work is posted to the UI thread.
        runOnUiThread(this::removeRemoteAndEndCall);
    }

    @Override
    public void onFirstRemoteAudio(int uid) {
        runOnUiThread(() -> showZoomedRemoteVideo(uid));
    }

    /**
     * 远程视频
     */
    @Override
    public void onRemoteVideoState(int uid) {
        // Posted to the UI thread because it creates and binds surfaces in the layout.
        runOnUiThread(() -> showRemoteVideo(uid));
    }

    /**
     * Unmutes local audio, turns speakerphone on for video and off for audio, and shows the timer.
     * Video hides the caller card (mode 6); audio shows the in-call tip (mode 5) and turns on the
     * proximity sensor.
     */
    @Override
    public void onConnected() {
        remoteAccepted = true;
        rtcManager.muteLocalAudio(false);
        rtcManager.setSpeakerphone(chatRoomConfig.isVideo());
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshMembers();
        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setAction(7);
            registerProximitySensor();
        }
    }

    /**
     * Despite its first text, it ends in the in-call layout: the connecting tip and mode 7 are
     * replaced by mode 6 for video or mode 5 for audio. It also leaves the IM room and stops
     * ringing.
     */
    private void showConnectingState() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (chatRoomConfig.isVideo()) {
            ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }
        presenter.leaveRoom();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshMembers();
        rtc_stop();

        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            registerProximitySensor();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setAction(7);
        }
        if (rtcManager != null) {
            rtcManager.setSpeakerphone(chatRoomConfig.isVideo());
        }
    }

    /**
     * Creates two media-overlay renderer surfaces, one in the small local container and one
     * full-size in the loading container, and passes each to setupLocalVideo. showRemoteVideo
     * later removes the full-size one and binds the small one again.
     */
    void setupLocalVideoView() {
        localVideoView = RtcEngine.CreateRendererView(getBaseContext());

        localVideoView.setZOrderMediaOverlay(true);

        SurfaceView renderView = RtcEngine.CreateRendererView(getBaseContext());
        renderView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(localVideoView);
        flLoadingContainer.addView(renderView);
        rtcManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
        rtcManager.getRtcEngine().setupLocalVideo(new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));

    }

    /**
     * Video needs camera and microphone, audio only the microphone. The type tells the consumer
     * which follow-up to run: 1 sets up the engine, 2 updates the room.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions(int type) {
        if (chatRoomConfig == null) {
            return;
        }
        PermissionRequester access = PermissionRequester.with(this);

        Observable<Boolean> permission = chatRoomConfig.isVideo() ?
                access.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).toObservable() :
                access.requestAll(Manifest.permission.RECORD_AUDIO).toObservable();

        permission.subscribe(new PermissionResultConsumer(this, type));
    }

    /**
     * Each finish, including finishCall, also asks IntentDispatcher to start its next activity.
     */
    @Override
    public void finish() {
        super.finish();
        IntentDispatcher.getInstance().startNextActivity();
    }

    /**
     * Gets the combined grant result. A denial shows a dialog that cannot be dismissed; a grant
     * runs the follow-up for the request type.
     */
    public class PermissionResultConsumer implements Consumer<Boolean> {
        private final TencentChatRoomActivity activity;
        private final int requestType;

        public PermissionResultConsumer(TencentChatRoomActivity activity, int requestType) {
            this.activity = activity;
            this.requestType = requestType;
        }

        @Override
        public void accept(Boolean granted) {
            if (!granted) {
                // Marks the request as pending so onRestart repeats it after a visit to settings.
                activity.waitingPermission = true;
                PermissionRequireDialog dialog = new PermissionRequireDialog(activity, "权限申请",
                        activity.chatRoomConfig.isVideo() ? "在设置-应用-冥想睡眠-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能" : "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音、直播功能"
                );
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PermissionDialogCallback(this));
                dialog.show();
            } else {
                activity.waitingPermission = false;
                if (requestType == 1) {
                    // Type 1: creates the engine and, for video, the local preview. The caller
                    // sets mute from the video flag and shows a dialing tip; the receiver stays
                    // out of the channel and starts a timeout that leaves the room automatically.
                    activity.rtcManager.createEngine();
                    if (activity.chatRoomConfig.isVideo()) {
                        activity.rtcManager.setupVideo();
                        activity.setupLocalVideoView();
                    }

                    if (activity.chatRoomConfig.isMaster()) {
                        presenter.setMuted(activity.chatRoomConfig.isVideo());
                        activity.roomTip.setText("拨号中 ..");
                    } else {
                        activity.stopRtcSession();
                        presenter.startTimeoutTimer(new AutoLeaveRunnable(this));
                    }
                } else if (requestType == 2) {
                    // Type 2 happens after the room config arrived, so the config now carries
                    // token and channel.
                    presenter.updateRoom(activity.chatRoomConfig);
                }
            }

        }

        /**
         * onConfirm clears the pending flag and, for type 2, still updates the room; onCancel
         * opens the app settings page.
         */
        public class PermissionDialogCallback implements PermissionRequireDialog.PermissionActionListener {
            private final PermissionResultConsumer consumer;

            public PermissionDialogCallback(PermissionResultConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void onConfirm() {
                consumer.activity.waitingPermission = false;
                if (consumer.requestType == 2) {
                    consumer.activity.presenter.updateRoom(consumer.activity.chatRoomConfig);
                }
            }

            @Override
            public void onCancel() {
                ActivityUtils.openAppSettings();
            }
        }


        /**
         * Runs when the receiver's timeout elapses: reports an automatic leave through joinRoom,
         * then calls inviteUser with the channel id.
         */
        public class AutoLeaveRunnable implements Runnable {
            private final PermissionResultConsumer consumer;

            public AutoLeaveRunnable(PermissionResultConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                consumer.activity.presenter.joinRoom("挂断状态-->接收者无响应 自动离开");
                consumer.activity.presenter.inviteUser(consumer.activity.chatRoomConfig.getChannelId());
            }
        }
    }

    /**
     * Releases a held lock so the screen is not left off, and clears the listener so
     * registerProximitySensor can run again.
     */
    private void unregisterProximitySensor() {
        if (proximitySensor != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(proximitySensor, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            proximitySensor = null;
        }
    }

    /**
     * Runs its body only while no listener exists. The lock uses the class name as its tag and is
     * not reference-counted, so a single release always frees it.
     */
    private void registerProximitySensor() {
        if (proximitySensor == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass().getName());
            wakeLock.setReferenceCounted(false);
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            this.proximitySensor = new ProximitySensorListener();
            if (sensorManager != null) {
                sensorManager.registerListener(this.proximitySensor, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Counts position events; the first one is not stored.
     */
    private int positionChangeCount = 0;

    /**
     * 0 until onCancel sets it to 1.
     */
    private int hangUpType = 0;


}
