/*
 * Runs a one-to-one voice or video call screen that drives an Agora RTC engine through
 * AgoraManager, uses Tencent IM custom messages for signalling, and reports to the server through
 * PourOutRoomAgoraPresenter. startAsMaster or startAsReceiver packs a ChatRoomConfig into the
 * intent. initData reads it back, registers the IM, phone-state and screen listeners, requests
 * permissions and has the presenter create the room. Presenter callbacks (onAgoraConfigLoaded,
 * onEnterSuccess, onUserProfileLoaded, onHeartbeat) and engine callbacks (onFirstRemoteAudio,
 * onRemoteVideoState, onUserOffline) move the screen from ringing to the in-call layout, and
 * hangupCall, onCancel and incoming IM commands end it through endCallAndFinish. The static
 * UnreadPrefs.initialized flag stays set from initData until onDestroy, so a second call screen is
 * not opened. A stop without a hang-up shrinks the call into a window drawn by
 * PourAgoraFloatingViewService.
 */
package com.quanevan.meditation.module.pour.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.widget.LinearLayout;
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
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.chat.floatChat.service.PourAgoraFloatingViewService;
import com.quanevan.meditation.module.chat.widget.PourOutRoomActionButton;
import com.quanevan.meditation.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;
import com.quanevan.meditation.ui.jpushreceiver.NotificationService;
import com.quanevan.meditation.utils.PhoneStateHelper;
import com.quanevan.meditation.view.PFMTextView;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.message.ChatCallManager;
import app.chat.message.UnreadPrefs;
import app.event.Event;
import app.event.EventBusHelper;
import app.event.ScreenStateMonitor;
import app.agora.AgoraManager;
import app.contract2.ChatRoomContract;
import app.pour.agora.presenter.PourOutRoomAgoraPresenter;
import app.image.loader.ImageLoaderFacade;
import app.permission.PermissionRequester;
import app.util.ActivityUtils;
import app.util.AppForegroundMonitor;
import app.util.EmptyUtils;
import app.util.ScreenUtils;
import app.util.LogUtils;
import app.util.PayHelper;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;
import app.util.TimeUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.functions.Consumer;

/**
 * 一对一语音/视频通话界面
 */
@SuppressLint("NonConstantResourceId")
public class PourChatRoomAgoraActivity extends MVPActivity<PourOutRoomAgoraPresenter> implements ChatRoomContract.View2, PourOutRoomActionButton.PourActionListener, AgoraManager.CallStateListener {

    /**
     * Request code passed with the overlay-settings intent that showOverlayPermissionDialog
     * launches.
     */
    private static final int REQUEST_CODE_OVERLAY = 100;

    /**
     * Handles the minimize button and the top-up link in the low-balance banner. Minimizing goes
     * through the overlay-permission check. Top-up hides the banner and opens a recharge dialog
     * with the hint last stored by onMessageReceived.
     */
    @OnClick({R.id.img_zoom, R.id.tv_add})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_zoom:
                requestOverlayAndMinimize();
                break;
            case R.id.tv_add:
                llBalanceLessContainer.setVisibility(View.GONE);
                // Within this class the banner is made visible only by onMessageReceived, which
                // also stores the rechargeHint shown here.
                AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), rechargeHint, false);
                rechargeDialog.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
                    @Override
                    public void onPaySelected(int payType, String payAccount) {
                        // The chosen account and pay type go straight to PayHelper.recharge. The
                        // dialog then closes itself from inside its own listener, which is allowed
                        // because rechargeDialog is effectively final.
                        PayHelper.recharge(getContext(), payAccount, payType, null);
                        rechargeDialog.dismiss();
                    }
                });
                rechargeDialog.show();
                break;
        }
    }

    /**
     * Minimizes the call into a floating window, asking for the draw-over-other-apps permission
     * first where the platform requires one. onStop also calls this whenever the screen stops
     * without a hang-up.
     */
    private void requestOverlayAndMinimize() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Up to API 22 there is no runtime overlay permission, and Settings.canDrawOverlays exists
        // only from API 23. So older devices skip the check and minimize straight away.
        if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            moveToBackgroundAndBindFloating();
            return;
        }

        if (!Settings.canDrawOverlays(this)) {
            //若没有权限，提示获取.
            showOverlayPermissionDialog();
        } else {
            //已经有权限
            //开启悬浮窗服务并将应用退到后台
            moveToBackgroundAndBindFloating();
        }
    }

    /**
     * Explains why the overlay permission is needed. Confirming opens the system overlay screen;
     * cancelling does nothing, so the call stays full screen.
     */
    private void showOverlayPermissionDialog() {
        CommonDialog dialog = CommonDialog.builder(this)
                .setIconResId(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-冥想睡眠-权限中开启悬浮窗权限，以正常使用冥想睡眠功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        dialog.setListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // The package: URI opens the overlay settings directly on this app's entry rather
                // than on the list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Sends the whole task to the background, then binds the floating-window service with
     * BIND_AUTO_CREATE so it is created if not already running. onServiceConnected then hands it
     * the current call state. After onDestroy has nulled serviceConnection, only the move to the
     * background happens.
     */
    public void moveToBackgroundAndBindFloating() {
        moveTaskToBack(true);
        if (serviceConnection != null) {
            bindService(new Intent(PourChatRoomAgoraActivity.this, PourAgoraFloatingViewService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Adds a renderer for a remote user unless the container already holds a view tagged with that
     * uid, so repeated callbacks for the same user do not stack surfaces. For example, a second
     * onRemoteVideoState for uid 42 finds the view tagged 42 and returns without creating
     * anything.
     */
    private void attachRemoteView(int uid) {
        int remoteViewCount = mRemoteContainer.getChildCount();
        View tempView = null;
        for (int i = 0; i < remoteViewCount; i++) {
            View view = mRemoteContainer.getChildAt(i);
            // Children without an Integer tag never match, so only renderers tagged here or in
            // onResume count as duplicates.
            if (view.getTag() instanceof Integer && ((int) view.getTag()) == uid) {
                tempView = view;
            }
        }
        if ((tempView != null)) {
            return;
        }
        remoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteView);
        agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The duplicate check above depends on this tag.
        remoteView.setTag(uid);

    }

    public static final String TAG = "PourChatRoomActivity";

    /**
     * Current remote renderer. It is null until attachRemoteView runs, and onResume rebuilds it
     * only while it is non-null.
     */
    private SurfaceView remoteView;
    /**
     * Local camera preview that setupLocalViews creates for video calls. showLocalVideoLayout
     * binds it again once remote video is up.
     */
    private SurfaceView localView;

    /**
     * Shared singleton set in initData. Most handlers null-check it because initData returns
     * before setting it when the intent carries no config.
     */
    private AgoraManager agoraManager;
    /**
     * Binder of the floating-window service, set in onServiceConnected. showRemoteVideoLayout uses
     * it to reset the window's timer when remote audio starts.
     */
    private PourAgoraFloatingViewService.FloatBinder floatingService;
    /**
     * Starts at 0 and is replaced by the uid that onJoinChannelSuccess reports. Both local preview
     * canvases are built with whatever value it holds at that moment.
     */
    private int localUid;
    /**
     * Uid of the other party, taken from the first-remote-audio or remote-video callback. It is
     * passed to the floating window and to the renderer rebuild in onResume.
     */
    private int remoteUid;
    /**
     * Last value given to onMemberCountChanged, starting at 0.
     */
    private int networkState = 0;
    /**
     * Call parameters read from the intent. For a caller, the channel id and token stay null until
     * onAgoraConfigLoaded fills them, and several exit paths test that null to tell whether a
     * channel exists yet.
     */
    private ChatRoomConfig chatRoomConfig;
    /**
     * Intent extra key under which both start methods put the Parcelable ChatRoomConfig.
     */
    public static final String EXTRA_DATA = "data";

    @BindView(R.id.local_video_view_container)
    public FrameLayout mLocalContainer;

    @BindView(R.id.remote_video_view_container)
    public RelativeLayout mRemoteContainer;

    @BindView(R.id.rl_self_container)
    public RelativeLayout rlSelfContainer;

    @BindView(R.id.room_tip)
    public AppCompatTextView roomTip;

    @BindView(R.id.room_action_btn_container)
    public PourRoomActionButtonContainer roomActionBtnContainer;

    @BindView(R.id.tv_timer)
    public PFMTextView tvTimer;

    @BindView(R.id.nickname)
    public PFMTextView nickname;

    @BindView(R.id.avatar)
    public CircleImageView otherAvatar;

    @BindView(R.id.img_zoom)
    public ImageView imgZoom;

    @BindView(R.id.bg_container)
    public AppCompatImageView bgImage;

    /**
     * Holds a second local preview surface shown while the call is ringing. showLocalVideoLayout
     * empties it once remote video appears.
     */
    @BindView(R.id.fl_loading_container)
    public FrameLayout flLoadingContainer;

    /**
     * Low-balance banner, shown by onMessageReceived and hidden again when the top-up link is
     * tapped.
     */
    @BindView(R.id.ll_balance_less_container)
    public LinearLayout llBalanceLessContainer;


    /**
     * Set by each deliberate hang-up path. While it is false, onStop treats leaving the screen as
     * minimizing: it may start the notification service and it opens the floating window.
     */
    private boolean hangupFlag;
    /**
     * Holds the latest seconds value from onCountdownTick. It is handed to the floating window so
     * the window's timer starts from the same point.
     */
    private long callDuration; //通话时长
    /**
     * Becomes 1 in onCancel. onAgoraConfigLoaded reads it to end the screen instead of joining if
     * the server config arrives after the cancel.
     */
    private int userCancelledFlag = 0;
    /**
     * Set in initData once the phone-state receiver is registered. onDestroy unregisters the
     * receiver only when this is true.
     */
    private boolean phoneReceiverRegistered = false; //手机receiver是否注册
    /**
     * True after a denied permission request has shown the settings dialog. onRestart then asks
     * again with action 2 when the user comes back.
     */
    private boolean permissionRequested;//是否开启了app设置中权限的窗口

    private String rechargeHint;//充值提示
    /**
     * Last status code from onRoleChanged. It is sent with every reportUser call.
     */
    private int callStatusCode;

    // 距离传感器辅助类
    private ProximitySensorListener sensorListener = null;
    // 唤醒锁
    private PowerManager.WakeLock wakeLock;
    // 是否已经连接上对方
    private boolean remoteJoined = false;
    // 悬浮窗位置
    private AgoraFloatPositionBean floatPosition;
    /**
     * Set in onServiceConnected and cleared in unbindFloatingService, so the service is never
     * unbound while this is false.
     */
    private boolean serviceBound = false;

    // IM 消息监听，注册和注销使用同一个实例
    private final V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        // Each new IM message is passed to handleIncomingMessage, which reacts only to the cancel,
        // reject and hang-up commands for this channel.
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            handleIncomingMessage(msg);
        }
    };


    /**
     * 以主叫身份打开通话界面
     */
    public static void startAsMaster(Context context, String userId, String userToken, String imAccount,
                                     String pouroutId, boolean isVideo, String consultationId) {

        if (UnreadPrefs.initialized) {// 已在通话界面时不再打开
            return;
        }
        if (!App.isLoggedIn()) {//未登录不能呼叫
            return;
        }
        Intent intent = new Intent(context, PourChatRoomAgoraActivity.class);
        // As caller, the current user fills the master fields and the callee's ids come from the
        // arguments. No channel id or token is set yet; onAgoraConfigLoaded supplies them later.
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setMaster(true);
        chatRoomConfig.setMasterUserId(String.valueOf(App.user.getUserId()));
        chatRoomConfig.setMasterImAccount(App.user.getImAccount());
        chatRoomConfig.setConsultationId(consultationId);
        chatRoomConfig.setPouroutId(pouroutId);
        chatRoomConfig.setReceiverImAccount(imAccount);
        chatRoomConfig.setReceiverId(userId);
        // userToken becomes the receiver user id and userId the receiver id. reportUser reads the
        // first, while sendSignal and updatePourStatus read the second.
        chatRoomConfig.setReceiverUserId(userToken);
        chatRoomConfig.setVideo(isVideo);
        intent.putExtra(EXTRA_DATA, chatRoomConfig);
        if (!(context instanceof Activity)) {
            /** 如果context不是activity，需要new_task稳定 */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * 以被叫身份打开通话界面
     */
    public static void startAsReceiver(Context context, String userId, String userToken,
                                       String channelId, String channelToken, String pouroutId, boolean isVideo) {

        if (UnreadPrefs.initialized) {// 已在通话界面时不再打开
            return;
        }

        if (!App.isLoggedIn()) {//未登录不能呼叫
            return;
        }
        Intent intent = new Intent(context, PourChatRoomAgoraActivity.class);
        // As callee, the caller's ids go into the master fields and the channel id and token
        // arrive with the invitation, so onAnswer can join without waiting for a server config.
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setMaster(false);
        chatRoomConfig.setMasterUserId(userId);
        chatRoomConfig.setMasterImAccount(userToken);
        chatRoomConfig.setChannelId(channelId);
        chatRoomConfig.setToken(channelToken);
        chatRoomConfig.setPouroutId(pouroutId);
        // The current user fills the receiver fields, mirroring what startAsMaster does for the
        // master fields.
        chatRoomConfig.setReceiverUserId(String.valueOf(App.user.getUserId()));
        chatRoomConfig.setReceiverImAccount(App.user.getImAccount());
        chatRoomConfig.setVideo(isVideo);
        intent.putExtra(EXTRA_DATA, chatRoomConfig);
        if (!(context instanceof Activity)) {
            /** 如果context不是activity，需要new_task稳定 */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 系统电话状态监听
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        @Override
        public void onIncomingCallReceived(Context context, String s, long l) {

        }

        @Override
        public void onOutgoingCallStarted(Context context, String s, long l) {

        }

        @Override
        public void onIncomingCallEnded(Context context, String s, long l, long l1) {

        }

        @Override
        public void onMissedCall(Context context, String s, long l) {

        }

        @Override
        public void onOutgoingCallEnded(Context context, String s, long l, long l1) {

        }

        // Of the six phone events, only an answered incoming phone call has an effect here.
        @Override
        public void onIncomingCallAnswered(Context context, String s, long l) {
            // 通话挂断
            if (presenter != null) {
                // If the other party is already connected, the presenter's sendGift gets a reason
                // string. Before that, a caller sends a text message and a callee closes the room.
                if (remoteJoined) {
                    // 双方通话结束
                    presenter.sendGift("phoneStateChangedReceiver----->callEnd");
                } else {
                    if (chatRoomConfig.isMaster()) {
                        presenter.sendTextMessage("挂断状态-->phoneStateChangedReceiver");
                    } else {
                        presenter.closeRoom();
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pour_chat_room;
    }

    @Override
    public void initData(Bundle args) {
        // Set first so that both start methods refuse to open another call screen; onDestroy
        // clears it.
        UnreadPrefs.initialized = true;
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, 0);
        // Without a config nothing below can run, so the screen closes before any listener is
        // registered or the manager is fetched.
        chatRoomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (chatRoomConfig == null) {
            close();
            return;
        }
        // The manager is configured, and this activity becomes its call-state listener, before
        // permissions are requested. The permission callback relies on this order because it calls
        // createEngine on the manager.
        agoraManager = AgoraManager.getInstance();
        agoraManager.init(this, chatRoomConfig);
        agoraManager.setListener(this);


        // Registered here and removed with the same instance in onDestroy, so cancel, reject and
        // hang-up commands reach the screen for its whole lifetime.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);

        // 消息通知栏消失
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted.
            notificationManager.cancelAll();
        }
        roomActionBtnContainer.setOnActionButtonClickListener(this);

        // 监听通话状态
        PhoneStateHelper.register(this, phoneStateReceiver);
        // Voice calls show the minimize button from the start. Video calls get it only once remote
        // media arrives, in showRemoteVideoLayout or showLocalVideoLayout.
        imgZoom.setVisibility(chatRoomConfig.isVideo() ? View.GONE : View.VISIBLE);

        // 申请通话所需权限
        requestRtcPermissions(1);

        // Each time the screen turns on, the notification service that onStop may have started is
        // stopped.
        screenMonitor = new ScreenStateMonitor(this);
        screenMonitor.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.info("Pour屏幕打开了");
                stopNotificationService();
            }

            @Override
            public void onScreenOff() {
                LogUtils.info("Pour屏幕关闭了");

            }

            @Override
            public void onUserPresent() {
                LogUtils.info("Pour手机解锁了");
            }
        });
        // Set only here, after the phone-state receiver and the screen monitor are both in place.
        phoneReceiverRegistered = true;
        // The current IM account is kicked first. createRoom then starts the server side of the
        // call, and its results come back through the View2 callbacks below.
        presenter.kickUser(App.user.getImAccount());
        presenter.createRoom(chatRoomConfig);
    }

    private ScreenStateMonitor screenMonitor;

    /**
     * Stops NotificationService, which onStop starts when the app goes to the background mid-call.
     * It is called on screen-on, on resume and on destroy.
     */
    private void stopNotificationService() {
        Intent intent = new Intent(this,NotificationService.class);
        stopService(intent);
    }

    /**
     * Drives the proximity wake lock created in acquireProximityWakeLock, so the screen turns off
     * while the phone is held to the face during voice calls.
     */
    public class ProximitySensorListener implements SensorEventListener {
        @SuppressLint("WakelockTimeout")
        @Override
        public void onSensorChanged(SensorEvent event) {
            float distance = event.values[0];
            // A reading of exactly 0 counts as near and any other distance releases the lock.
            // Because the lock is not reference counted, repeated near readings do not stack and a
            // single release drops it.
            if (0.0f == distance) {
                //贴近手机
                wakeLock.acquire();
            } else {
                //远离手机
                wakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Effectively runs once per screen: once sensorListener is set, later calls from
     * setupCallingUi and onHeartbeat do nothing.
     */
    private void acquireProximityWakeLock() {
        // 锁屏管理类

        if (sensorListener == null) {
            PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // The value 32 is passed as the wake-lock level, and the class name as the lock's tag.
            int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;
            wakeLock = mPowerManager.newWakeLock(
                    PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    getClass().getName()
            );

            wakeLock.setReferenceCounted(false);
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // 获取传感器
            sensorListener = new ProximitySensorListener();
            // If the sensor service is missing, the listener is still created and never
            // registered. unregisterSensor later skips unregistering but still clears it.
            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(
                        sensorListener,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL
                );
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it calls startCallSignal on the
     * manager; the callee reaches this after permissions are granted, and either side reaches it
     * when the room closes.
     */
    private void stopRtcSession() {
        if (isFinishing()) {
            return;
        }
        if (agoraManager != null) {
            agoraManager.startCallSignal();
        }
    }

    /**
     * Back presses are swallowed, so the call can be left only through the hang-up, cancel or
     * minimize controls.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Removes the remote renderer and nulls the field, which also stops onResume from rebuilding
     * it.
     */
    private void removeRemoteView() {
        if (remoteView != null) {
            mRemoteContainer.removeView(remoteView);
        }
        remoteView = null;
    }

    /**
     * Creates two local preview surfaces for video calls, one in the small self container and one
     * in the loading container. setZOrderMediaOverlay keeps both drawn above the remote surface.
     */
    private void setupLocalViews() {
        localView = RtcEngine.CreateRendererView(getBaseContext());
        localView.setZOrderMediaOverlay(true);

        SurfaceView loadingSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        loadingSurfaceView.setZOrderMediaOverlay(true);

        mLocalContainer.addView(localView);
        flLoadingContainer.addView(loadingSurfaceView);
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(loadingSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    /**
     * Marks the hang-up as deliberate before hangupCall, so the onStop that follows does not start
     * the notification service or minimize.
     */
    @Override
    public void onHangup(PourOutRoomActionButton actionButton) {
        hangupFlag = true;
        hangupCall("hangupPhone----->onHangupActionClick");
    }

    /**
     * Counts agora_position_change events. The first event is ignored and later ones become the
     * floating window's saved position.
     */
    private int positionChangeCount = 0;

    /**
     * Requests the microphone, plus the camera for video calls, and hands the result to
     * PermissionResultConsumer with an action code. Action 1 is the first-time setup from
     * initData; action 2 sends the room config, from onAgoraConfigLoaded or after a return from
     * settings.
     */
    @SuppressLint("CheckResult")
    private void requestRtcPermissions(int type) {
        if (chatRoomConfig == null) {
            return;
        }
        PermissionRequester.with(this)
                .requestAll(chatRoomConfig.isVideo() ?
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO} :
                        new String[]{Manifest.permission.RECORD_AUDIO})
                .subscribe(new PermissionResultConsumer(this, type));
    }

    /**
     * Named after the button's current state: from mic-off it unmutes audio and sets the button to
     * action 5.
     */
    @Override
    public void onMicOff(PourOutRoomActionButton actionButton) {
        if (agoraManager != null) {
            agoraManager.unmuteAudio();
        }
        actionButton.setAction(5);
    }

    /**
     * From mic-on it mutes audio and sets the button to action 4, the reverse of onMicOff.
     */
    @Override
    public void onMicOn(PourOutRoomActionButton actionButton) {
        if (agoraManager != null) {
            agoraManager.muteAudio();
        }
        actionButton.setAction(4);
    }

    /**
     * With a wired headset plugged in, speakerphone is turned off and the button keeps its state.
     * Otherwise audio goes to the loudspeaker and the button shows action 6.
     */
    @Override
    public void onSpeakerOff(PourOutRoomActionButton actionButton) {
        // 使用扬声器播放
        AudioManager audioManage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean sco = audioManage.isWiredHeadsetOn();
        // 判断是否佩戴耳机
        if (sco) {
            // 有线耳机播放
            agoraManager.setSpeakerphone(false);
        } else {
            // 系统喇叭播放
            agoraManager.setSpeakerphone(true);
            actionButton.setAction(6);
        }

    }

    /**
     * Routes audio to the earpiece and sets action 7. Without a manager, the button is left
     * unchanged too.
     */
    @Override
    public void onSpeakerOn(PourOutRoomActionButton actionButton) {
        // 使用听筒播放
        if (agoraManager != null) {
            agoraManager.setSpeakerphone(false);
            actionButton.setAction(7);
        }
    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton actionButton) {
        if (agoraManager != null) {
            agoraManager.switchCamera();
        }
    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton actionButton) {
        if (agoraManager != null) {
            agoraManager.toggleCamera();
        }
    }

    /**
     * Answering needs a manager plus a channel id and token, which a callee gets from the
     * invitation. If either is missing, a toast is shown and the screen keeps ringing.
     */
    @Override
    public void onAnswer(PourOutRoomActionButton actionButton) {
        if (agoraManager == null) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (chatRoomConfig == null || chatRoomConfig.getToken() == null || chatRoomConfig.getChannelId() == null) {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
            return;
        }
        agoraManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());

        // Called right after the join, matching the call setupCallingUi makes once the call
        // connects.
        presenter.leaveRoom();
        // Only the callee stops the ringtone and vibration, switches to the connecting layout,
        // swaps the video background and then calls enterRoom on the presenter.
        if (!chatRoomConfig.isMaster()) {
            agoraManager.stopTonePlayback();
            agoraManager.cancelVibration();
            roomTip.setText("正在连接中...");

            roomActionBtnContainer.setRoomMode(7);
            if (chatRoomConfig.isVideo()) {
                ImageLoaderFacade
                        .withFragmentActivity(this)
                        .clear(bgImage);
                bgImage.setImageResource(R.drawable.icon_pour_live_room_bg);
            }
            presenter.enterRoom();

        }
    }


    /**
     * Engine callbacks can arrive off the main thread, so the layout change is posted with
     * runOnUiThread.
     */
    @Override
    public void onRemoteVideoState(int remoteUid) {
        this.runOnUiThread(() -> showLocalVideoLayout(remoteUid));
    }

    /**
     * Shows the low-balance banner and keeps the message as the hint for the recharge dialog.
     */
    @Override
    public void onMessageReceived(String message) {
        llBalanceLessContainer.setVisibility(View.VISIBLE);
        rechargeHint = message;
    }

    /**
     * Plays the balance effect only when the reported value differs from the last one. For
     * example, reports of 1, 1, 2 play it twice: once for the first 1 (different from the initial
     * 0) and once for 2.
     */
    @Override
    public void onMemberCountChanged(int size) {
        if (networkState != size) {
            networkState = size;
            if (agoraManager != null) {
                agoraManager.playBalanceEffect();
            }
        }
    }

    /**
     * Also posted to the main thread. The first remote audio switches to the in-call state through
     * showRemoteVideoLayout.
     */
    @Override
    public void onFirstRemoteAudio(int uid) {
        this.runOnUiThread(() -> showRemoteVideoLayout(uid));
    }

    /**
     * Stores the uid the engine assigned; showLocalVideoLayout uses it when rebinding the preview.
     */
    @Override
    public void onJoinChannelSuccess(int uid) {
        localUid = uid;
    }

    /**
     * Records the remote uid and runs the shared in-call setup. If a floating window is bound, its
     * timer is reset to 0.
     */
    private void showRemoteVideoLayout(int remoteUid) {
        imgZoom.setVisibility(View.VISIBLE);
        this.remoteUid = remoteUid;
        setupCallingUi();

        if (floatingService != null) {
            floatingService.updateTimer(0L);
        }
    }

    /**
     * For remote video, attaches the remote renderer, runs the shared in-call setup, hides the
     * self container, removes the loading preview and rebinds the local preview.
     */
    private void showLocalVideoLayout(int remoteUid) {
        imgZoom.setVisibility(View.VISIBLE);
        this.remoteUid = remoteUid;
        attachRemoteView(remoteUid);
        setupCallingUi();
        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        // Rebinding is needed because setupLocalViews gave the loading surface to setupLocalVideo
        // last, and that surface has just been removed with the container's views.
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    // 通话中界面是否已切换
    private boolean callingUiShown = false;

    // 双方接通后切换到通话中界面
    private void setupCallingUi() {
        // Both onFirstRemoteAudio and onRemoteVideoState lead here. Only the first of them
        // switches the layout, sends the reports and plays the vibration.
        if (callingUiShown) {
            return;
        }
        callingUiShown = true;
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (chatRoomConfig.isVideo()) {
            ImageLoaderFacade
                    .withFragmentActivity(this)
                    .clear(bgImage);
            bgImage.setImageResource(R.drawable.icon_pour_live_room_bg);
        }
        presenter.leaveRoom();
        tvTimer.setVisibility(View.VISIBLE);
        // Starts the presenter heartbeat; onHeartbeat repeats much of this layout work without the
        // reports.
        presenter.startHeartbeat();
        agoraManager.stopTonePlayback();
        agoraManager.cancelVibration();
        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            // Voice calls turn on the proximity lock and set the earpiece state on button 2. Video
            // calls hide the caller's name, avatar and tip so the remote video fills the screen.
            acquireProximityWakeLock();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setAction(7);
        }
        if (agoraManager != null) {
            // The loudspeaker is used for video calls and the earpiece for voice calls.
            agoraManager.setSpeakerphone(chatRoomConfig.isVideo());
        }
        // Two events go out to other screens. Then reportUser is sent with status 4 and the last
        // callStatusCode, and sendSignal with 0 and the receiver id.
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        EventBusHelper.postEmptyEvent("pour_update_coupon");
        presenter.reportUser(
                chatRoomConfig.getPouroutId(),
                chatRoomConfig.getReceiverUserId(),
                4,
                callStatusCode
        );
        presenter.sendSignal(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverId(), 0);
        agoraManager.vibrateOnce();
        // Runs after the branch above, so button 2 ends on action 6 even for voice calls,
        // replacing the 7 set there.
        roomActionBtnContainer.getButton(2).setAction(6);
    }

    /**
     * Stops the screen monitor and resets the shared manager. onDestroy calls this before
     * RtcEngine.destroy.
     */
    private void releaseVoiceEngine() {
        if (screenMonitor != null) {
            screenMonitor.stop();
        }
        if (agoraManager != null) {
            agoraManager.reset();
        }
    }


    /**
     * Set by the first hangupCall, so the leave, reports and room close run only once. Later calls
     * still reach finish.
     */
    private boolean skipButtonFlag = false;//用于确定是否已挂断

    /**
     * Marks the hang-up as deliberate and, when a channel id exists, asks the presenter to fetch
     * the profile for it before finishing.
     */
    private void endCallAndFinish() {
        hangupFlag = true;
        if (chatRoomConfig != null && chatRoomConfig.getChannelId() != null) {
            presenter.fetchUserProfile(chatRoomConfig.getChannelId());
        }
        finish();
    }

    /**
     * ChatCallManager is released on each finish, whichever exit path calls it.
     */
    @Override
    public void finish() {
        super.finish();
        ChatCallManager.getInstance().release();
    }

    @Override
    public void onCancel(PourOutRoomActionButton actionButton) {
        // Status 3 is reported first, so the report goes out even when the screen stays open
        // waiting for the server config.
        presenter.reportUser(
                chatRoomConfig.getPouroutId(),
                chatRoomConfig.getReceiverUserId(),
                3,
                callStatusCode
        );
        // A nonzero value makes onAgoraConfigLoaded leave the channel instead of joining it if the
        // config arrives after the user cancelled.
        userCancelledFlag = 1;
        if (chatRoomConfig.isMaster()) {
            // 主动取消
            presenter.sendTextMessage("挂断状态-->主动取消");
        }

        // Before the Agora config has loaded there is no channel to leave; onAgoraConfigLoaded
        // leaves one that arrives later.
        if (chatRoomConfig.getChannelId() != null) {
            endCallAndFinish();
        }
    }

    /**
     * Stores the code for later reports. Code 30 shows an advisory toast; code 60 shows a
     * no-answer toast and reports status 1. Any other code is only stored.
     */
    @Override
    public void onRoleChanged(int role) {
        this.callStatusCode = role;
        if (role == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (role == 60) {
            showToast("对方无应答");
            presenter.reportUser(
                    chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverUserId(),
                    1,
                    callStatusCode
            );
        }
    }

    /**
     * For a caller, shows the master IM account as the nickname and a placeholder avatar, and
     * picks room mode 2 for video or 1 for voice; onUserProfileLoaded later replaces these. For a
     * callee, only the nickname is set.
     */
    @Override
    public void onEnterSuccess() {
        nickname.setText(chatRoomConfig.getMasterImAccount());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {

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
     * Fills the nickname and avatar from the IM profile and picks a room mode by role and media:
     * caller video 2, caller voice 1, callee video 4, callee voice 3. A callee also gets the
     * invitation text and a screen wake-up.
     */
    @Override
    public void onUserProfileLoaded(TIMUserProfile profile) {
        nickname.setText(profile.getNickName());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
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
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoaderFacade.withFragmentActivity(this)
                        .load(profile.getFaceUrl())
                        .error(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
                // Only an incoming video call applies a color filter to the background image.
                bgImage.setColorFilter(new PorterDuffColorFilter(805306368, PorterDuff.Mode.SRC_ATOP));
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

    @Override
    public void onDurationUpdated(long time) {
        showToast("已挂断");

    }

    /**
     * Ends the call through hangupCall with a reason string marking an empty balance.
     */
    @Override
    public void onLeaveSuccess() {
        hangupCall("hangupPhone----->moneyEmpty");
    }

    /**
     * stopRtcSession does nothing once the activity is finishing.
     */
    @Override
    public void onRoomClosed() {
        stopRtcSession();
    }

    /**
     * Shows the value formatted by TimeUtil and keeps it for the floating window's timer.
     */
    @Override
    public void onCountdownTick(long remainSeconds) {
        callDuration = remainSeconds;
        tvTimer.setText(TimeUtil.formatDuration(remainSeconds));
    }

    /**
     * Stores the server's token and channel name in both the manager and the config. From here on,
     * the non-null channel id lets cancels and hang-ups finish at once.
     */
    @Override
    public void onAgoraConfigLoaded(AgoraBean config) {
        roomTip.setText("正在等待对方接受邀请..");
        agoraManager.setAgoraBean(config);
        chatRoomConfig.setToken(config.getToken());
        chatRoomConfig.setChannelId(config.getChannelName());
        // The token and channel are stored even after a cancel, but the permission check and join
        // are skipped and the channel is left.
        if (userCancelledFlag == 0) {
            // Action 2 sends the updated config to the presenter once permissions are granted.
            // Only the caller joins the channel here; a callee joins in onAnswer.
            requestRtcPermissions(2);
            if (chatRoomConfig.isMaster()) {
                if (agoraManager != null) {
                    agoraManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());
                }
            }
        } else {
            endCallAndFinish();
        }
    }

    /**
     * Marks the other party as connected, which changes how an answered phone call ends this one.
     * It also unmutes local audio and sets up the in-call layout as setupCallingUi does, but
     * without the reports or signals.
     */
    @Override
    public void onHeartbeat() {
        remoteJoined = true;
        agoraManager.muteLocalAudio(false);
        boolean isVideo = chatRoomConfig.isVideo();
        agoraManager.setSpeakerphone(isVideo);
        tvTimer.setVisibility(View.VISIBLE);

        presenter.startHeartbeat();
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
            acquireProximityWakeLock();
        }
    }

    /**
     * Teardown order: presenter timeout, floating service, phone receiver, base class,
     * notification service, in-call flag, tone and vibration, sensor, IM listener, engine, and
     * finally the renderer views.
     */
    @Override
    public void onDestroy() {
        presenter.disposeTimeout();
        // The floating window is unbound while serviceConnection is still set, since
        // unbindFloatingService needs it; it is then nulled so no bind happens during teardown.
        unbindFloatingService();
        serviceConnection = null;
        floatPosition = null;
        if (phoneReceiverRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        super.onDestroy();
        hideLoading();
        stopNotificationService();
        // Clearing this lets the next startAsMaster or startAsReceiver open a new call screen.
        UnreadPrefs.initialized = false;
        remoteJoined = false;
        if (agoraManager != null) {
            agoraManager.stopTonePlayback();
        }
        if (agoraManager != null) {
            agoraManager.cancelVibration();
        }
        unregisterSensor();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        releaseVoiceEngine();
        // The global engine is destroyed after the manager reset, and the renderers are detached
        // from their containers afterwards.
        RtcEngine.destroy();
        if (localView != null) {
            mLocalContainer.removeView(localView);
        }
        localView = null;


        if (remoteView != null) {
            mRemoteContainer.removeView(remoteView);
        }
        remoteView = null;

    }

    // 确保注销
    private void unregisterSensor() {
        // Unregisters from the same default proximity sensor used at registration, then drops the
        // listener so acquireProximityWakeLock could set things up again.
        if (sensorListener != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = null;
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.unregisterListener(sensorListener, sensor);
            }
            sensorListener = null;
        }
        // The lock is released only while held, because a far reading may already have released
        // it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Any remote user going offline ends the call, whatever the uid. The hang-up runs on the main
     * thread and is marked deliberate first.
     */
    @Override
    public void onUserOffline(int uid) {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hangupFlag = true;
                hangupCall("hangupPhone----->UserOffline");
            }
        });
    }

    /**
     * The first call leaves the room. In the expanded in-call mode it then reports the end and
     * updates the pour status with 1; otherwise a callee stops ringing and closes the room. When a
     * channel id exists, endCallAndFinish follows.
     */
    public void hangupCall(String reason) {
        LogUtils.debug("PourChatRoomAgoraActivity", reason);
        // 只处理一次挂断
        if (!skipButtonFlag) {
            skipButtonFlag = true;
            presenter.leaveRoom();
            if (roomActionBtnContainer.isExpandedMode()) {
                showToast("通话已结束");
                presenter.sendGift(reason);
                presenter.updatePourStatus(
                        chatRoomConfig.getPouroutId(),
                        chatRoomConfig.getReceiverId(),
                        1
                );
                LogUtils.debug("PourChatRoomAgoraActivity", "收到自己挂断的信号");
            } else {
                if (!chatRoomConfig.isMaster()) {
                    agoraManager.stopTonePlayback();
                    agoraManager.cancelVibration();
                    presenter.closeRoom();
                }
            }
            if (chatRoomConfig.getChannelId() != null) {
                endCallAndFinish();
            }
        }
        // Every call reaches finish, including repeated calls after skipButtonFlag is set.
        finish();

    }

    // 处理对方发来的取消、拒绝、挂断信令
    public boolean handleIncomingMessage(V2TIMMessage message) {
        // Parses custom IM messages as AgoraChatRoom JSON and acts only when the message's channel
        // id matches this call. Commands 210/211 end a callee's screen; 220/221 end a caller's
        // screen with a reject report (status 2); 230/231 end either side's screen after a
        // pour-status update. Every path returns false.
        if (message == null) {
            return false;
        }
        // Empty text messages are dropped here. Other text messages fall through to the final
        // return false.
        if (message.getElemType() == 1 && StringUtils2.isEmpty(message.getTextElem().getText())) {
            return false;
        }
        if (message.getElemType() == 2) {
            if (EmptyUtils.isNull(message.getCustomElem().getData())) {
                return false;
            }
            byte[] data = message.getCustomElem().getData();
            try {
                // The bytes are decoded with the platform default charset. A parse failure is
                // caught and printed, so one malformed message does not break the listener.
                AgoraChatRoom room = new Gson().fromJson(new String(data), AgoraChatRoom.class);
                if (room != null) {
                    if (!chatRoomConfig.isMaster() && (room.getCmd() == 210 || room.getCmd() == 211)
                            && TextUtils.equals(room.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方已取消通话");
                        endCallAndFinish();
                    } else if (chatRoomConfig.isMaster() && (room.getCmd() == 220 || room.getCmd() == 221)
                            && TextUtils.equals(room.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方拒绝了通话");
                        EventBusHelper.postEmptyEvent("pour_call_mentor_reject");
                        presenter.reportUser(
                                chatRoomConfig.getPouroutId(),
                                chatRoomConfig.getReceiverUserId(),
                                2,
                                callStatusCode
                        );
                        endCallAndFinish();
                    } else if ((room.getCmd() == 230 || room.getCmd() == 231)
                            && TextUtils.equals(room.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("通话已结束");
                        presenter.updatePourStatus(
                                chatRoomConfig.getPouroutId(),
                                chatRoomConfig.getReceiverId(),
                                1
                        );
                        LogUtils.debug("PourChatRoomAgoraActivity", "收到对方挂断的信号");
                        endCallAndFinish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * As soon as the floating service connects, it receives the media type, remote uid, manager,
     * current timer value and last saved window position. Disconnects are ignored.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingService = (PourAgoraFloatingViewService.FloatBinder) service;
            floatingService.getService();
            floatingService.updateCallState(
                    chatRoomConfig.isVideo(),
                    remoteUid,
                    agoraManager,
                    callDuration,
                    floatPosition
            );
            serviceBound = true;
        }
    };

    /**
     * Unbinds only while bound and while the connection still exists, then clears serviceBound.
     * Repeated calls from onRestart, onDestroy and the close event therefore unbind at most once.
     */
    public void unbindFloatingService() {
        if (serviceBound && serviceConnection != null) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Handles events from the floating window: closing it unbinds the service, moving it stores
     * the position, and its close button ends the call.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_close_float": {
                // 悬浮窗关闭时解绑服务
                unbindFloatingService();
                break;
            }
            case "agora_position_change": {
                // 忽略第一次位置变化
                if (positionChangeCount > 0) {
                    AgoraFloatPositionBean bean = (AgoraFloatPositionBean) event.body;
                    floatPosition = bean;
                }
                positionChangeCount++;
                break;
            }
            case "agora_close_process": {
                // 点击悬浮窗 关闭按钮结束通话
                hangupFlag = true;
                hangupCall("hangupPhone----->system_kick");
                break;
            }
        }
    }


    /**
     * Returning after the settings dialog retries the permission request with action 2. In every
     * case the floating window is unbound, because the full screen is back.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (permissionRequested) {
            requestRtcPermissions(2);
        }
        unbindFloatingService();
    }

    /**
     * If a remote renderer existed, it is recreated and bound to remoteUid again after returning.
     * The container is emptied first so only the new surface remains, and any error is only
     * printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (remoteView != null) {
                remoteView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteView);
                agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteView.setTag(remoteUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopNotificationService();
    }

    /**
     * If the app is no longer in the foreground and no hang-up was marked, the notification
     * service starts. Any stop without a hang-up also tries to minimize into the floating window.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (!AppForegroundMonitor.getInstance().isForeground() && !hangupFlag) {
            NotificationService.startNotificationService(this);
        }

        if (!hangupFlag) {
            requestOverlayAndMinimize();
        }
    }


    /**
     * Receives the result of requestRtcPermissions. The stored action selects first-time engine
     * setup (1) or sending the room config (2).
     */
    private class PermissionResultConsumer implements Consumer<Boolean> {
        private final PourChatRoomAgoraActivity activity;
        private final int action;

        public PermissionResultConsumer(PourChatRoomAgoraActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void accept(Boolean granted) throws Exception {
            // When permissions are denied, the flag lets onRestart retry after settings, and a
            // dialog that cannot be dismissed by back or outside taps names the needed
            // permissions.
            if (!granted) {
                activity.permissionRequested = true;
                PermissionRequireDialog dialog = new PermissionRequireDialog(
                        activity,
                        "权限申请",
                        activity.chatRoomConfig.isVideo() ?
                                "在设置-应用-冥想睡眠-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能" :
                                "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音、直播功能"
                );
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PermissionDialogCallback(this));
                dialog.show();
            } else {
                activity.permissionRequested = false;
                if (action == 1) {
                    // When permissions are granted for action 1, the engine is created and video
                    // calls also get the video module and local previews. The caller then calls
                    // setMuted with the video flag and shows the dialling tip; a callee runs
                    // stopRtcSession and schedules RecipientTimeoutTask on the presenter's
                    // countdown.
                    activity.agoraManager.createEngine();
                    if (activity.chatRoomConfig.isVideo()) {
                        activity.agoraManager.setupVideo();
                        activity.setupLocalViews();
                    }
                    if (activity.chatRoomConfig.isMaster()) {
                        // 呼叫对方
                        presenter.setMuted(activity.chatRoomConfig.isVideo());
                        roomTip.setText("拨号中 ..");
                    } else {
                        activity.stopRtcSession();
                        presenter.scheduleCountdownAction(new RecipientTimeoutTask(this));
                    }
                } else if (action == 2) {

                    presenter.updateRoomConfig(activity.chatRoomConfig);
                }
            }
        }
    }

    /**
     * Confirm clears the retry flag and, for action 2, sends the room config anyway. Cancel opens
     * the app's settings page.
     */
    private class PermissionDialogCallback implements PermissionRequireDialog.PermissionActionListener {
        private final PermissionResultConsumer consumer;

        public PermissionDialogCallback(PermissionResultConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onConfirm() {
            consumer.activity.permissionRequested = false;
            if (consumer.action == 2) {
                presenter.updateRoomConfig(consumer.activity.chatRoomConfig);
            }
        }

        @Override
        public void onCancel() {
            ActivityUtils.openAppSettings();
        }
    }

    /**
     * Scheduled for a callee after permissions are granted. When it runs, it sends the no-response
     * text message and fetches the profile for the config's channel id.
     */
    private class RecipientTimeoutTask implements Runnable {
        private final PermissionResultConsumer consumer;

        public RecipientTimeoutTask(PermissionResultConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void run() {
            presenter.sendTextMessage("挂断状态-->接收者无响应 自动离开");
            presenter.fetchUserProfile(consumer.activity.chatRoomConfig.getChannelId());
        }
    }

}
