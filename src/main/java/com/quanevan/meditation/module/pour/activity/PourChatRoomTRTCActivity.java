/*
 * Runs a one-to-one voice call screen for either the caller (master) or the callee, with the call
 * settings carried in a ChatRoomConfig extra. initData sets a static guard, registers phone-state
 * and screen-on monitors, requests microphone permission and asks the presenter to create the
 * room. The overridden contract and CallController callbacks then switch the action-button modes,
 * the timer and the tip text, and end the call. Custom IM messages whose channel matches the room
 * can also end it. hangupRequested and hangupDone are shared by every exit path: the first decides
 * whether onStop minimizes to the floating-window service, and the second lets the hangup teardown
 * run once.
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
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.TencentChatRoom;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.chat.floatChat.service.PourTRTCFloatingViewService;
import com.quanevan.meditation.module.chat.widget.PourOutRoomActionButton;
import com.quanevan.meditation.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.jpushreceiver.NotificationService;
import com.quanevan.meditation.utils.PhoneStateHelper;
import com.quanevan.meditation.view.PFMTextView;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base.ValueCallback;
import app.chat.message.IntentDispatcher;
import app.chat.message.UnreadPrefs;
import app.event.Event;
import app.event.EventBusHelper;
import app.event.ScreenStateMonitor;
import app.agora.CallController;
import app.contract2.ChatRoomSessionContract;
import app.pour.agora.presenter.PourCallPresenter;
import app.heart.room.ErrorCodeChecker;
import app.image.loader.ImageLoaderFacade;
import app.permission.PermissionRequester;
import app.util.AppForegroundMonitor;
import app.util.EmptyUtils;
import app.util.PayHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;
import app.util.TimeUtil;

@SuppressLint("NonConstantResourceId")
public class PourChatRoomTRTCActivity extends MVPActivity<PourCallPresenter> implements ChatRoomSessionContract.View2, PourOutRoomActionButton.PourActionListener, CallController.CallListener {

    @BindView(R.id.room_tip)
    public AppCompatTextView roomTip;
    @BindView(R.id.room_action_btn_container)
    public PourRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.nickname)
    public PFMTextView nickname;
    @BindView(R.id.avatar)
    public CircleImageView otherAvatar;
    @BindView(R.id.ll_balance_less_container)
    public LinearLayout llBalanceLessContainer;
    @BindView(R.id.tv_timer)
    public PFMTextView tvTimer;

    public static final String TAG = "PourChatRoomTencentActivity";
    public static final String EXTRA_CONFIG = "data";
    private static final int REQUEST_OVERLAY_PERMISSION = 100;

    /**
     * Last member total reported to onMemberCountChanged; the ring plays only when a new report
     * differs, so a first report of 0 plays nothing.
     */
    private int audioState = 0;
    /**
     * Set to 1 by onCancel; onAgoraConfigLoaded invites the receiver only while this is still 0,
     * so cancelling before the config arrives suppresses the invite.
     */
    private int hangupSource = 0;
    private ChatRoomConfig roomConfig;
    /**
     * Set by onHangup, the agora_close_process event and leaveRoom, and read by onStop.
     */
    private boolean hangupRequested;//影响是否切换到悬浮窗
    /**
     * Becomes true only after initData passes the null-config check, so onDestroy unregisters the
     * phone receiver only when it was registered.
     */
    private boolean phoneReceiverRegistered = false;
    /**
     * Counts agora_position_change events; the first one is ignored and only later ones store a
     * position.
     */
    private int positionChangeCount = 0;
    /**
     * Set by RecordPermissionConsumer when the microphone is denied; onRestart re-requests with
     * type 2 while it is true.
     */
    private boolean pendingPermission;
    private CallController agoraManager;
    /**
     * Latest remaining time from onCountdownTick, handed to the floating view when the service
     * connects.
     */
    private long callDuration;
    /**
     * Set by onHeartbeat; the phone-state receiver reads it to choose between sendGift and the
     * not-connected path.
     */
    private boolean callConnected = false;
    private AgoraFloatPositionBean agoraFloatPosition;
    /**
     * Text from onMessageReceived, shown later in the recharge dialog.
     */
    private String balanceLessHint;
    /**
     * True only between onServiceConnected and unbindFloatService, so unbindService is never
     * called without a live connection.
     */
    private boolean serviceBound = false;
    /**
     * Last code from onRoleChanged, passed along with every reportUser call.
     */
    private int callCode;
    private ScreenStateMonitor floatWindowHelper;
    private V2TIMAdvancedMsgListener imMessageListener;

    /**
     * Only an answered incoming phone call acts here; every other phone event is ignored.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {

        // A connected call ends through sendGift; otherwise the caller sends a text message and
        // the callee closes the room. roomConfig must be non-null here.
        private void checkPhoneState() {
            if (presenter != null) {
                if (callConnected) {
                    presenter.sendGift("phoneStateChangedReceiver----->callEnd");
                } else {
                    if (roomConfig.isMaster()) {
                        presenter.sendTextMessage("挂断状态-->phoneStateChangedReceiver");
                    } else {
                        presenter.closeRoom();
                    }
                }

            }
        }

        @Override
        public void onIncomingCallAnswered(Context context, String phoneNumber, long callDuration) {
            checkPhoneState();
        }

        @Override
        public void onIncomingCallReceived(Context context, String phoneNumber, long startTime) {

        }

        @Override
        public void onOutgoingCallStarted(Context context, String phoneNumber, long startTime) {

        }

        @Override
        public void onIncomingCallEnded(Context context, String callType, long startTime, long endTime) {

        }

        @Override
        public void onMissedCall(Context context, String phoneNumber, long startTime) {

        }

        @Override
        public void onOutgoingCallEnded(Context context, String phoneNumber, long startTime, long endTime) {

        }

    };
    /**
     * Binder captured in onServiceConnected; onUserEntered resets its timer to 0 when it is set.
     */
    private PourTRTCFloatingViewService.LocalBinder floatingService;
    /**
     * Makes the teardown in hangupCall one-shot; finish() still runs on every call.
     */
    private boolean hangupDone = false;

    /**
     * Builds a config with the logged-in user as master; cId becomes receiverId and targetId
     * becomes receiverUserId. Returns without launching when a call screen is already open or
     * nobody is logged in.
     */
    public static void launchChatRoom(Context context, String cId, String targetId, String mReceiverImAccount, String pouroutId, String consultationId) {
        //已有通话界面或未登录时不启动
        if (UnreadPrefs.initialized || !App.isLoggedIn()) {
            return;
        }
        Intent intent = new Intent(context, PourChatRoomTRTCActivity.class);
        ChatRoomConfig config = new ChatRoomConfig();
        config.setMaster(true);
        config.setMasterUserId(String.valueOf(App.userInfo.getId()));
        config.setMasterImAccount(App.userInfo.getImAccount());
        config.setConsultationId(consultationId);
        config.setPouroutId(pouroutId);
        config.setReceiverImAccount(mReceiverImAccount);
        config.setReceiverId(cId);
        config.setReceiverUserId(targetId);
        intent.putExtra(EXTRA_CONFIG, config);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pour_chat_room_tencent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //标记通话界面已打开
        UnreadPrefs.initialized = true;
        //让这个Activity亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);

        // A missing config closes the screen at once. The static guard above is already set, and
        // onDestroy clears it.
        roomConfig = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (roomConfig == null) {
            close();
            return;
        }
        // Clears every notification this app has posted, including any shown for a backgrounded
        // call.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        PhoneStateHelper.register(this, phoneStateReceiver);
        // Type 1: when granted, the consumer shows the dialing tip and calls presenter.muteAll.
        requestRecordPermission(1);

        // Only screen-on is handled; it stops the notification service that onStop may have
        // started.
        floatWindowHelper = new ScreenStateMonitor(this);
        floatWindowHelper.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                stopNotificationService();
            }

            @Override
            public void onScreenOff() {

            }

            @Override
            public void onUserPresent() {

            }
        });
        phoneReceiverRegistered = true;
        // The current IM account is kicked before the room is created.
        presenter.kickUser(App.userInfo.getImAccount());

        presenter.createRoom(roomConfig);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_position_change":
                // The first position event is skipped and the count only grows, so every later
                // event overwrites the stored position.
                if (positionChangeCount > 0) {
                    agoraFloatPosition = (AgoraFloatPositionBean) event.body;
                }
                positionChangeCount++;
                break;
            case "agora_close_process":
                // hangupRequested is set before hangupCall so that the onStop caused by finishing
                // does not minimize to the float window.
                hangupRequested = true;
                hangupCall("hangupPhone----->system_kick");
                break;
            case "agora_close_float":
                unbindFloatService();
                break;
        }
    }

    @OnClick({R.id.tv_add, R.id.img_zoom})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The low-balance banner is hidden before the recharge dialog opens. Picking a
                // channel starts a recharge with no callback and dismisses the dialog.
                llBalanceLessContainer.setVisibility(View.GONE);
                AccountRechargeDialog dialog = new AccountRechargeDialog(getContext(), balanceLessHint, false);
                dialog.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
                    @Override
                    public void onPaySelected(int channel, String amount) {
                        PayHelper.recharge(getContext(), amount, channel, null);
                        dialog.dismiss();

                    }
                });
                dialog.show();
                break;
            case R.id.img_zoom:
                minimizeToFloat();
                break;
        }
    }

    @Override
    public void onUserLeft(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the notification service that onStop may have started when the app left the
        // foreground.
        stopNotificationService();
    }

    @Override
    public void onDestroy() {
        // Timers and listeners are torn down before super.onDestroy. The floating window is
        // unbound before the connection is nulled, since unbindFloatService needs it, and no late
        // bind can happen afterwards.
        presenter.cancelStatusTimer();
        unbindFloatService();
        floatServiceConnection = null;
        hideLoading();
        stopNotificationService();
        // Clearing the static guard allows launchChatRoom to open a new call screen.
        UnreadPrefs.initialized = false;
        callConnected = false;
        // Removes the IM listener added by startAgoraCall, so messages no longer reach this
        // destroyed activity.
        if (imMessageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(imMessageListener);
            imMessageListener = null;
        }
        if (phoneReceiverRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        if (floatWindowHelper != null) {
            floatWindowHelper.stop();
        }
        agoraFloatPosition = null;
        // The shared controller leaves the room and is reset before the reference is dropped.
        if (agoraManager != null) {
            agoraManager.exitRoom();
            agoraManager.reset();
            agoraManager = null;
        }

        super.onDestroy();
    }

    /**
     * The back key does nothing, so the screen is left only through hangup, cancel or minimizing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The mic-on button calls endSession and switches the button to action 5; mic-off calls hangUp
     * and switches to action 4. The button changes even when no controller exists.
     */
    @Override
    public void onMicOn(PourOutRoomActionButton view) {
        if (agoraManager != null) {
            agoraManager.endSession();
        }
        view.setAction(5);
    }

    @Override
    public void onMicOff(PourOutRoomActionButton view) {
        if (agoraManager != null) {
            agoraManager.hangUp();
        }
        view.setAction(4);
    }

    /**
     * The button moves to action 7 only when a controller exists.
     */
    @Override
    public void onSpeakerOn(PourOutRoomActionButton view) {
        if (agoraManager != null) {
            agoraManager.setMicMuted(false);
            view.setAction(7);
        }
    }

    /**
     * With a wired headset attached, the mic is unmuted and the button keeps its state; otherwise
     * it is muted and the button moves to action 6.
     */
    @Override
    public void onSpeakerOff(PourOutRoomActionButton view) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            agoraManager.setMicMuted(false);
        } else {
            agoraManager.setMicMuted(true);
            view.setAction(6);
        }
    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton view) {

    }

    /**
     * Reports with type 3 and sets hangupSource to block a later invite. The caller also sends a
     * text message. The screen is left only when a channel name is known.
     */
    @Override
    public void onCancel(PourOutRoomActionButton view) {
        presenter.reportUser(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 3, callCode);
        hangupSource = 1;
        if (roomConfig.isMaster()) {
            presenter.sendTextMessage("挂断状态-->主动取消");
        }
        if (roomConfig.getChannelName() != null) {
            leaveRoom();
        }
    }

    @Override
    public void onAnswer(PourOutRoomActionButton view) {

    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton view) {

    }

    @Override
    public void onHangup(PourOutRoomActionButton view) {
        hangupRequested = true;
        hangupCall("hangupPhone----->onHangupActionClick");
    }

    /**
     * startAgoraCall runs before the token and channel id are stored. The receiver is invited with
     * 20 unless onCancel already set hangupSource.
     */
    @Override
    public void onAgoraConfigLoaded(AgoraBean bean) {
        roomTip.setText("正在等待对方接受邀请..");
        startAgoraCall(bean);
        roomConfig.setToken(bean.getToken());
        roomConfig.setChannelId(bean.getChannelName());
        if (hangupSource == 0) {
            if (agoraManager != null) {
                agoraManager.inviteUser(roomConfig.getReceiverId(), 20);
            }
        }
    }

    @Override
    public void onMemberCountChanged(int total) {
        if (audioState != total) {
            audioState = total;
            if (agoraManager != null) {
                agoraManager.playBalanceLessRing();
            }
        }

    }

    @Override
    public void onUserJoined(String imAccount, int role) {

    }

    @Override
    public void onUserMuteChanged(String imAccount, boolean muted) {

    }

    /**
     * Each finish, from any exit path, also calls IntentDispatcher.startNextActivity.
     */
    @Override
    public void finish() {
        super.finish();
        IntentDispatcher.getInstance().startNextActivity();
    }


    /**
     * On API 22 and below the overlay is bound directly. Newer versions need
     * Settings.canDrawOverlays, and the settings dialog is shown when it returns false.
     */
    private void minimizeToFloat() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) { // MR1 = 5.1
            bindFloatService();
        } else {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            } else {
                bindFloatService();
            }
        }
    }

    /**
     * Confirm opens this package's overlay-permission settings with request code 100; cancel only
     * closes the dialog.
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
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /**
     * No-op without a config. Type 1 comes from initData and type 2 from onRestart;
     * RecordPermissionConsumer branches on it.
     */
    @SuppressLint("CheckResult")
    private void requestRecordPermission(int type) {
        if (roomConfig == null) {
            return;
        }
        PermissionRequester.with(this)
                .requestAll(Manifest.permission.RECORD_AUDIO)
                .subscribe(new RecordPermissionConsumer(this, type));
    }

    /**
     * Package-private accessors used by RecordPermissionConsumer and
     * RecordPermissionDialogListener.
     */
    void setPendingPermission(boolean pendingPermission) {
        this.pendingPermission = pendingPermission;
    }

    PourCallPresenter getCallPresenter() {
        return presenter;
    }

    ChatRoomConfig getRoomConfig() {
        return roomConfig;
    }

    /**
     * Coming back to the foreground re-asks for the microphone if it was denied, and removes the
     * floating window.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingPermission) {
            requestRecordPermission(2);
        }
        unbindFloatService();
    }

    public void unbindFloatService() {
        if (serviceBound && floatServiceConnection != null) {
            unbindService(floatServiceConnection);
            serviceBound = false;
        }
    }

    /**
     * The whole task goes to the background before binding. BIND_AUTO_CREATE creates the service
     * if needed, and serviceBound is set only once it connects.
     */
    public void bindFloatService() {
        moveTaskToBack(true);
        if (floatServiceConnection != null) {
            Intent intent = new Intent(this, PourTRTCFloatingViewService.class);
            bindService(intent, floatServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Each call replaces the field, so onDestroy removes only the most recent listener.
     */
    private void registerMessageListener() {
        //设置 IM 新消息接收监听器
        imMessageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                handleIMMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(imMessageListener);
    }

    /**
     * Uses the CallController singleton and makes this activity its listener, so its callbacks
     * arrive here until onDestroy resets it.
     */
    private void startAgoraCall(AgoraBean bean) {
        agoraManager = CallController.getInstance();
        agoraManager.initCall(this, bean.getRoomId());
        agoraManager.setListener(this);
        agoraManager.initLivePlayer(this);
        registerMessageListener();
        presenter.startCall();

    }

    /**
     * With a channel name, the presenter's checkRoomPassword runs first and the screen finishes in
     * its callback whatever the Boolean result. Otherwise it finishes at once.
     */
    private void leaveRoom() {
        hangupRequested = true;
        if (roomConfig != null && roomConfig.getChannelName() != null){
            presenter.checkRoomPassword(roomConfig.getChannelName(), new ValueCallback<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    /**
     * Null messages and blank text are dropped, and only custom elements are acted on. Their bytes
     * are decoded with the platform charset and parsed as JSON. channelId is compared as a string,
     * so 123 becomes "123" and must equal the channel name. Commands 1/11 end the call only for
     * the callee, 2/12 only for the caller (posting an event and reporting type 2), and 3/13 for
     * either side (pushing status 1). Parse errors are printed and ignored.
     */
    public void handleIMMessage(V2TIMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            if (StringUtils2.isBlank(message.getTextElem().getText())) {
                return;
            }
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(message.getCustomElem().getData())) {
                return;
            }
            byte[] data = message.getCustomElem().getData();
            try {
                TencentChatRoom bean = new Gson().fromJson(new String(data), TencentChatRoom.class);
                if (bean != null) {
                    if (!roomConfig.isMaster() && (bean.getCmd() == 1 || bean.getCmd() == 11) && TextUtils.equals("" + bean.getChannelId(), roomConfig.getChannelName())) {
                        showToast("对方已取消通话");
                        leaveRoom();
                    } else if (roomConfig.isMaster() && (bean.getCmd() == 2 || bean.getCmd() == 12) && TextUtils.equals("" + bean.getChannelId(), roomConfig.getChannelName())) {
                        showToast("对方拒绝了通话");
                        EventBusHelper.postEmptyEvent("pour_call_mentor_reject");
                        presenter.reportUser(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 2, callCode);
                        leaveRoom();
                    } else if ((bean.getCmd() == 3 || bean.getCmd() == 13) && TextUtils.equals("" + bean.getChannelId(), roomConfig.getChannelName())) {
                        showToast("通话已结束");
                        presenter.pushPourStatus(roomConfig.getPouroutId(), roomConfig.getReceiverId(), 1);
                        leaveRoom();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On connect it stores the binder, pushes the current duration and float position, and marks
     * the service bound; disconnects are ignored.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingService = (PourTRTCFloatingViewService.LocalBinder) service;
            floatingService.getService();
            floatingService.updateFloatView(callDuration, agoraFloatPosition);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Switches the UI through mode 7 to the in-call mode 5, stops the ringing and vibration, and
     * starts the heartbeat. It mutes via setMicMuted(true), reports type 4, sends signal 0 and
     * vibrates once. The speaker button ends on action 6.
     */
    private void startCall() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        presenter.leaveRoom();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startHeartbeat();
        agoraManager.stopRingAndRestoreVolume();
        agoraManager.stopVibration();
        roomTip.setText("正在通话");
        roomActionBtnContainer.setRoomMode(5);
        roomActionBtnContainer.getButton(2).setAction(7);
        if (agoraManager != null) {
            agoraManager.setMicMuted(true);
        }
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        EventBusHelper.postEmptyEvent("pour_update_coupon");
        presenter.reportUser(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 4, callCode);
        presenter.sendSignal(roomConfig.getPouroutId(), roomConfig.getReceiverId(), 0);
        agoraManager.vibrate();
        roomActionBtnContainer.getButton(2).setAction(6);
    }

    /**
     * Expanded mode sends sendGift and pushes status 1. Otherwise only the callee stops the ring
     * and vibration and closes the room. A known channel name leads through leaveRoom.
     */
    public void hangupCall(String msg) {
        if (!hangupDone) {
            hangupDone = true;
            presenter.leaveRoom();
            if (roomActionBtnContainer.isExpandedMode()) {
                showToast("通话已结束");
                presenter.sendGift(msg);
                presenter.pushPourStatus(roomConfig.getPouroutId(), roomConfig.getReceiverId(), 1);
            } else {
                if (!roomConfig.isMaster()) {
                    agoraManager.stopRingAndRestoreVolume();
                    agoraManager.stopVibration();
                    presenter.closeRoom();
                }
            }
            if (roomConfig.getChannelName() != null) {
                leaveRoom();
            }
        }
        finish();
    }

    /**
     * Stops from finishing after a hangup are skipped, because every hangup path sets
     * hangupRequested first.
     */
    @Override
    public void onStop() {
        super.onStop();
        //未主动挂断且应用不在前台时显示通知
        if (!AppForegroundMonitor.getInstance().isForeground() && !hangupRequested) {
            NotificationService.startNotificationService(this);
        }
        //未主动挂断时切换到悬浮窗
        if (!hangupRequested) {
            minimizeToFloat();
        }
    }

    /**
     * Called from onResume, screen-on and onDestroy to remove the background-call notification
     * service.
     */
    private void stopNotificationService() {
        Intent intent = new Intent(this, NotificationService.class);
        stopService(intent);
    }

    /**
     * The caller gets mode 1. The callee gets mode 3 with an incoming-call tip and wakes the
     * screen. Both load the avatar, with a placeholder on error.
     */
    @Override
    public void onUserProfileLoaded(TIMUserProfile profile) {
        nickname.setText(profile.getNickName());
        if (roomConfig.isMaster()) {
            roomActionBtnContainer.setRoomMode(1);
            otherAvatar.setVisibility(View.VISIBLE);
            ImageLoaderFacade.withFragmentActivity(this).load(profile.getFaceUrl())
                    .error(R.drawable.avatar_rect_placeholder)
                    .into(otherAvatar);
        } else {
            roomActionBtnContainer.setRoomMode(3);
            otherAvatar.setVisibility(View.VISIBLE);
            roomTip.setText("对方正在向您发起语音");
            ImageLoaderFacade.withFragmentActivity(this).load(profile.getFaceUrl())
                    .error(R.drawable.avatar_rect_placeholder)
                    .into(otherAvatar);
            ScreenUtils.wakeUpScreen(true);

        }
    }

    /**
     * Marks the call connected for the phone-state receiver, calls setMicMuted(true) and hangUp,
     * then shows the timer and in-call mode 5.
     */
    @Override
    public void onHeartbeat() {
        callConnected = true;
        agoraManager.setMicMuted(true);
        agoraManager.hangUp();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startHeartbeat();
        roomTip.setText("正在通话");
        roomActionBtnContainer.setRoomMode(5);
        roomActionBtnContainer.getButton(2).setAction(7);
    }

    /**
     * Shows the master's IM account. For the caller, it also sets mode 1 with a placeholder avatar
     * until onUserProfileLoaded replaces it.
     */
    @Override
    public void onEnterSuccess() {
        nickname.setText(roomConfig.getMasterImAccount());
        if (roomConfig.isMaster()) {
            roomActionBtnContainer.setRoomMode(1);
            otherAvatar.setVisibility(View.VISIBLE);
            ImageLoaderFacade.withFragmentActivity(this).load(R.drawable.avatar_rect_placeholder)
                    .error(R.drawable.avatar_rect_placeholder)
                    .into(otherAvatar);
        }
    }

    @Override
    public void onLeaveSuccess() {
        hangupCall("hangupPhone----->moneyEmpty");
    }

    /**
     * The code is kept for later reports. 30 shows a centered hint, and 60 reports type 1; the two
     * checks are independent.
     */
    @Override
    public void onRoleChanged(int code) {
        callCode = code;
        if (code == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (code == 60) {
            showToast("对方无应答");
            presenter.reportUser(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 1, callCode);
        }
    }

    /**
     * Ignored while finishing; otherwise the controller replays its ring.
     */
    @Override
    public void onRoomClosed() {
        if (isFinishing()) {
            return;
        }
        if (agoraManager != null) {
            agoraManager.replayStayRing();
        }
    }

    @Override
    public void showNetworkQualityToast(String msg) {
        showToast(msg);
    }

    /**
     * Only codes that ErrorCodeChecker recognises are shown to the user.
     */
    @Override
    public void onCallFailed(int code, String msg) {
        if (ErrorCodeChecker.isKnownError(code)) {
            showToast(msg);
        }
    }

    /**
     * Stores the remaining time for the floating view and formats it into the timer.
     */
    @Override
    public void onCountdownTick(long remaining) {
        callDuration = remaining;
        tvTimer.setText(TimeUtil.formatDuration(remaining));
    }

    @Override
    public void onDurationUpdated(long millisUntilFinished) {
        showToast("已挂断");
    }

    /**
     * Shows the low-balance banner and keeps the text for the recharge dialog.
     */
    @Override
    public void onMessageReceived(String message) {
        llBalanceLessContainer.setVisibility(View.VISIBLE);
        balanceLessHint = message;
    }

    /**
     * The user's own IM account is ignored. Another user's arrival starts the call and resets the
     * floating timer to 0 when the service is bound.
     */
    @Override
    public void onUserEntered(String userId) {
        if (!userId.equals(App.userInfo.getImAccount())) {
            agoraManager.stopRingAndRestoreVolume();
            startCall();
            if (floatingService != null) {
                floatingService.setTime(0L);
            }
        }
    }

}
