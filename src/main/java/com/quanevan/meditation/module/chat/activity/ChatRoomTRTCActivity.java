/*
 * Runs a one-to-one voice or video call screen for either the calling side (master) or the
 * receiving side, as set by a ChatRoomConfig passed in the launching intent. initData reads that
 * config, sets up the shared CallController and its TRTC instance, and registers an IM message
 * listener and a phone-state receiver. It then requests microphone (and camera) permission and
 * asks the presenter to start the chat. Callbacks from the presenter, the CallController and the
 * action buttons move the UI through numbered room modes, and custom IM signalling messages or
 * hang-up actions end the call through finishCall. While a call is still open, stopping the
 * activity moves it into a floating-window service bound through floatingConnection, and onDestroy
 * removes the listeners, the binding and the RTC room.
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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.TencentChatRoom;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.quanevan.meditation.module.chat.floatChat.service.ChatRoomTRTCFloatingViewService;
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
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.agora.CallController;
import app.chat.call.CallPresenter;
import app.chat.contract.ChatContract;
import app.chat.message.ChatCallManager;
import app.chat.message.MessageUtils;
import app.chat.message.UnreadPrefs;
import app.event.Event;
import app.event.ScreenStateMonitor;
import app.heart.room.ErrorCodeChecker;
import app.image.loader.ImageLoaderFacade;
import app.permission.PermissionRequester;
import app.util.ActivityUtils;
import app.util.AppForegroundMonitor;
import app.util.EmptyUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;
import app.util.TimeUtil;

/**
 * Acts as the presenter's view, the action-button listener and the CallController listener at
 * once, so the UI changes arrive from all three sources.
 */
@SuppressLint("NonConstantResourceId")
public class ChatRoomTRTCActivity extends MVPActivity<CallPresenter>
        implements ChatContract.ChatView, AgoraRoomActionButton.AgoraActionListener, CallController.CallListener {
    public static final String TAG = "AgoraChatRoomActivity2";
    /**
     * Key under which launch stores the ChatRoomConfig; initData reads it back with the same
     * "data" literal.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Request code passed to startActivityForResult when the overlay-permission settings screen is
     * opened.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 100;
    /**
     * Target for the local camera preview started in startLocalVideo.
     */
    @BindView(R.id.local_video_view_container)
    public TXCloudVideoView mLocalView;
    /**
     * Target for the remote stream, started in startRemoteVideo and restarted in onResume.
     */
    @BindView(R.id.remote_video_view_container)
    public TXCloudVideoView mRemoteView;
    @BindView(R.id.avatar)
    public CircleImageView otherAvatar;
    @BindView(R.id.nickname)
    public AppCompatTextView nickname;
    @BindView(R.id.bg_container)
    public AppCompatImageView bgImage;
    @BindView(R.id.room_tip)
    public AppCompatTextView roomTip;
    /**
     * Room mode integers set on this container select which buttons are shown, and taps come back
     * through the AgoraActionListener methods below.
     */
    @BindView(R.id.room_action_btn_container)
    public AgoraRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.rl_video_container)
    public RelativeLayout llVideoContainer;
    /**
     * Hidden for video calls in initData and made visible again in onUserLeft; tapping it
     * minimizes the call to the floating window.
     */
    @BindView(R.id.img_zoom)
    public ImageView imgZoom;
    @BindView(R.id.tv_timer)
    public AppCompatTextView tvTimer;
    /**
     * Made visible only when onChatStatus reports exactly 30.
     */
    @BindView(R.id.tv_no_response)
    public TextView tvNoResponse;
    private ScreenStateMonitor screenStateMonitor;
    /**
     * Taken from the CallController after initCall; cleared in onDestroy after the room is exited.
     */
    private TRTCCloud trtcCloud;
    /**
     * Set in onServiceConnected and never cleared, so onCallDuration keeps using it after an
     * unbind.
     */
    private ChatRoomTRTCFloatingViewService.FloatingServiceBinder floatingBinder;
    /**
     * Set true when permission is denied; onRestart then repeats the request with code 2,
     * typically after the user returns from app settings.
     */
    private boolean awaitingPermission;
    /**
     * Latest call duration in milliseconds from onCallDuration, handed to the floating window when
     * it binds.
     */
    private long elapsedMillis;
    /**
     * Last floating-window position from the "agora_position_change" event, passed to the service
     * on the next bind.
     */
    private AgoraFloatPositionBean floatPosition;
    private ChatRoomConfig roomConfig;
    private CallController callController;
    private V2TIMAdvancedMsgListener messageListener;
    /**
     * Set only after initData gets past the config check, and guards the unregister call in
     * onDestroy.
     */
    private boolean phoneReceiverRegistered = false;
    /**
     * Becomes true only in onServiceConnected with a non-null config, and guards unbindService.
     */
    private boolean serviceBound = false;
    /**
     * True from onConnected until onDestroy; it decides how a phone interruption is handled and
     * whether onResume restarts the remote view.
     */
    private boolean callConnected = false;
    /**
     * Set by every hang-up path and by finishCall; onStop reads it to skip the notification
     * service and floating minimization for a call that is over.
     */
    private boolean callEnded;

    // ── Phone state receiver ──

    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        // An established call is checked first, whatever the role; otherwise the role decides
        // between the caller sending its hang-up status text and the receiver rechecking
        // permission.
        private void handleCallInterrupted() {
            if (presenter == null) return;
            if (callConnected) {
                presenter.markRead();
            } else if (roomConfig.isMaster()) {
                presenter.sendText("挂断状态-->phoneStateChangedReceiver");
            } else {
                presenter.checkPermission();
            }
        }

        // Answering a system call interrupts the room; the other phone events are received and
        // ignored.
        @Override public void onIncomingCallAnswered(Context context, String phone, long startTime) { handleCallInterrupted(); }
        @Override public void onIncomingCallReceived(Context context, String phone, long startTime) { }
        @Override public void onMissedCall(Context context, String phone, long startTime) { }
        @Override public void onIncomingCallEnded(Context context, String phone, long startTime, long endTime) { }
        @Override public void onOutgoingCallStarted(Context context, String phone, long startTime) { }
        @Override public void onOutgoingCallEnded(Context context, String phone, long startTime, long endTime) { }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_trtc;
    }

    // ── Permissions ──

    @SuppressLint("CheckResult")
    private void requestPermissions(int requestCode) {
        // Request code 1 comes from initData and code 2 from the retry in onRestart; without a
        // config nothing is requested.
        if (roomConfig == null) return;
        PermissionRequester requester = PermissionRequester.with(this);
        // Video calls need both camera and microphone, voice calls only the microphone; requestAll
        // yields one Boolean for the whole set.
        Observable<Boolean> result = roomConfig.isVideo()
                ? requester.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).toObservable()
                : requester.requestAll(Manifest.permission.RECORD_AUDIO).toObservable();
        // The result goes to a PermissionResultConsumer that carries the request code, so the
        // grant handler knows whether this is the first request or the retry.
        result.subscribe(new PermissionResultConsumer(this, requestCode));
    }

    /**
     * Shown by minimizeToFloating when overlay permission is missing; confirming opens the system
     * overlay settings and cancelling leaves the call on screen.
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
            @Override public void onCancel() { dialog.dismiss(); }
            @Override
            public void onConfirm() {
                // The package: URI makes the settings screen open directly on this app's entry.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ── Call lifecycle ──

    private void hangUpCall() {
        // Shared by onHangup and the "agora_close_process" event, both of which set callEnded
        // first. The container's expanded mode separates a live call from one still ringing; a
        // caller hanging up while ringing enters neither branch and only finishes.
        presenter.loadHistory();
        if (roomActionBtnContainer.isExpandedMode()) {
            // Call is connected
            presenter.markRead();
            showToast("通话已结束");
        } else if (!roomConfig.isMaster()) {
            // Receiver cancelling while ringing
            callController.stopRingAndRestoreVolume();
            callController.stopVibration();
            presenter.checkPermission();
        }
        // With a null channel name the activity is not finished here and stays open.
        if (roomConfig.getChannelName() != null) {
            finishCall();
        }
    }

    /**
     * Keeps the listener in a field so onDestroy can remove it; every new IM message is routed to
     * onCustomMessage.
     */
    private void registerMessageListener() {
        messageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                onCustomMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
    }

    /**
     * Uses the shared CallController singleton, registering this activity as its listener and
     * setting the video flag before initCall joins the config's channel; the TRTC instance is read
     * only after initCall.
     */
    private void initCallController() {
        callController = CallController.getInstance();
        callController.setListener(this);
        callController.setVideoEnabled(roomConfig.isVideo());
        callController.initCall(this, roomConfig.getChannelName());
        trtcCloud = callController.getTrtcCloud();
    }

    /**
     * callEnded is set before finish() so that the onStop which follows neither starts the
     * notification service nor minimizes to the floating window. The channel's message is recalled
     * only when a channel name exists.
     */
    private void finishCall() {
        callEnded = true;
        if (roomConfig != null && roomConfig.getChannelName() != null) {
            presenter.recallMessage(roomConfig.getChannelName());
        }
        finish();
    }

    /**
     * Called from onUserLeft when someone other than the local user leaves. It first shows the
     * connecting tip with mode 7, stops the ring and vibration, then switches straight to mode 6
     * for video or 5 for voice.
     */
    private void showConnecting() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (roomConfig.isVideo()) {
            ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }
        presenter.loadHistory();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshChat();
        callController.stopRingAndRestoreVolume();
        callController.stopVibration();

        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            // The button at index 2 gets action 7, the same action onSpeakerOn assigns.
            roomActionBtnContainer.getButton(2).setAction(7);
        }

        if (callController != null) {
            // Passes isVideo, so video calls get true and voice calls get false.
            callController.setMicMuted(roomConfig.isVideo());
        }
    }

    // ── Launch helper ──

    public static void launch(Context context, String masterId, String masterImAccount,
                             String channelName, boolean isVideo, boolean isCustomer) {
        // Returns without opening anything while UnreadPrefs.initialized is set, which initData
        // sets and onDestroy clears, so a second call screen cannot start over a live one; it also
        // returns when no user is logged in.
        if (UnreadPrefs.initialized) return;
        if (!App.isLoggedIn()) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomTRTCActivity.class);
        ChatRoomConfig config = new ChatRoomConfig();
        // The config built here is always the receiving side, with the local user as receiver and
        // masterId as the other party.
        config.setMaster(false);
        config.setMasterUserId(masterId);
        // When no IM account is given, it is derived from masterId parsed as a long, so a
        // non-numeric masterId throws NumberFormatException here.
        config.setMasterImAccount(masterImAccount == null ? MessageUtils.toEncodedId(Long.parseLong(masterId)) : masterImAccount);
        config.setChannelName(channelName);
        config.setCustomer(isCustomer);
        config.setReceiverUserId(String.valueOf(App.userInfo.getUserId()));
        config.setReceiverImAccount(App.userInfo.getImAccount());
        config.setVideo(isVideo);
        intent.putExtra(EXTRA_DATA, config);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ── Video ──

    private void startLocalVideo() {
        // Only video calls start the front-camera preview and local audio here; startRemoteVideo
        // is called in both cases but does nothing for voice.
        if (roomConfig.isVideo()) {
            trtcCloud.startLocalPreview(true, mLocalView);
            trtcCloud.startLocalAudio();
        }
        startRemoteVideo();
    }

    private void startRemoteVideo() {
        if (roomConfig.isVideo()) {
            // The remote stream is looked up by the master's IM account, used as the TRTC user id.
            trtcCloud.startRemoteView(roomConfig.getMasterImAccount(), mRemoteView);
        }
    }

    private void minimizeToFloating() {
        // Overlay permission is a runtime permission only from API 23, so API 22 and lower bind
        // directly; newer versions bind only if canDrawOverlays already allows it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            bindFloatingService();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            bindFloatingService();
        }
    }

    private void replayRingIfAlive() {
        // Does nothing once the activity is finishing, so a closing screen never restarts the
        // ring; it is called from onLeaveChat and after the first permission grant.
        if (isFinishing()) return;
        if (callController != null) callController.replayStayRing();
    }

    /**
     * Stops the notification service that onStop starts while the app is in the background; called
     * on screen-on, in onResume and in onDestroy.
     */
    private void stopNotificationService() {
        Intent intent = new Intent(this, NotificationService.class);
        stopService(intent);
    }

    // ── AgoraActionListener ──

    @Override public void onHangup(AgoraRoomActionButton button) {
        // Marked ended before hangUpCall so that the stop caused by finishing does not minimize
        // the call.
        callEnded = true;
        hangUpCall();
    }

    /**
     * Both roles join the call; only the receiver also stops the ring and vibration, shows the
     * connecting state and calls presenter.init.
     */
    @Override public void onAnswer(AgoraRoomActionButton button) {
        presenter.loadHistory();
        callController.joinCall();
        if (!roomConfig.isMaster()) {
            callController.stopRingAndRestoreVolume();
            callController.stopVibration();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);
            if (roomConfig.isVideo()) {
                ImageLoaderFacade.withFragmentActivity(this).clear(bgImage);
                bgImage.setImageResource(R.drawable.bg_chat_room);
            }
            presenter.init();
        }
    }

    @Override public void onMicOff(AgoraRoomActionButton button) {
        button.setAction(4);
        if (callController != null) callController.hangUp();
    }

    @Override public void onMicOn(AgoraRoomActionButton button) {
        button.setAction(5);
        if (callController != null) callController.endSession();
    }

    @Override public void onSpeakerOn(AgoraRoomActionButton button) {
        button.setAction(7);
        if (callController != null) callController.setMicMuted(false);
    }

    /**
     * With a wired headset the mic is unmuted and the button keeps its action; without one it is
     * muted and the button switches to action 6. Nothing happens if the AudioManager is
     * unavailable.
     */
    @Override public void onSpeakerOff(AgoraRoomActionButton button) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (audioManager.isWiredHeadsetOn()) {
                callController.setMicMuted(false);
            } else {
                callController.setMicMuted(true);
                button.setAction(6);
            }
        }
    }

    @Override public void onCancel(AgoraRoomActionButton button) {
        // Only the caller sends the cancel status text; finishing still depends on a channel name
        // being present.
        if (roomConfig.isMaster()) {
            presenter.sendText("挂断状态-->主动取消");
        }
        if (roomConfig.getChannelName() != null) {
            finishCall();
        }
    }

    @Override public void onSwitchCamera(AgoraRoomActionButton button) {
        if (callController != null) callController.switchCamera();
    }

    /**
     * Does the same as onSwitchCamera.
     */
    @Override public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (callController != null) callController.switchCamera();
    }

    // ── ChatContract.ChatView ──

    @Override public void onUserEntered(String userId) { }

    @Override public void showNetworkQualityToast(String message) {
        showToast(message);
    }

    /**
     * Only the calling side changes here: the IM account stands in for the nickname and a
     * placeholder avatar is loaded until showUserProfile replaces both. Video hides the avatar and
     * voice shows it.
     */
    @Override public void onEnterChat() {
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

    // Waiting for the other side to answer
    @Override public void onChatStatus(int elapsed) {
        // Uses exact equality, so the hint and the toast each appear only if the presenter reports
        // exactly 30 or 60; neither value ends the call.
        if (elapsed == 30) {
            tvNoResponse.setVisibility(View.VISIBLE);
            tvNoResponse.setText("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (elapsed == 60) {
            showToast("对方无应答");
        }
    }

    @Override public void onLeaveChat() {
        replayRingIfAlive();
    }

    /**
     * Non-blank text messages pass the first check but cause no action. Custom data is parsed as
     * JSON into TencentChatRoom, and the channel id is turned into a string for the comparison:
     * channelId 123 matches channelName "123". Parse errors are caught and printed.
     */
    public void onCustomMessage(V2TIMMessage message) {
        if (message == null) return;
        int elemType = message.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem textElem = message.getTextElem();
            if (StringUtils2.isBlank(textElem.getText())) return;
        }
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (!EmptyUtils.isNull(message.getCustomElem().getData())) {
                try {
                    byte[] data = message.getCustomElem().getData();
                    // new String(data) decodes with the platform default charset.
                    TencentChatRoom chatRoom = new Gson().fromJson(new String(data), TencentChatRoom.class);
                    if (chatRoom != null) {
                        // The role-specific checks come first: a receiver gets cmd 1 or 11 and a
                        // caller gets cmd 2 or 12, each with a toast. A receiver receiving cmd 2
                        // matches no branch; cmd 3 or 13 finishes either side silently.
                        if (!roomConfig.isMaster() && (chatRoom.getCmd() == 1 || chatRoom.getCmd() == 11)
                                && TextUtils.equals("" + chatRoom.getChannelId(), roomConfig.getChannelName())) {
                            showToast("对方已取消通话");
                            finishCall();
                        } else if (roomConfig.isMaster() && (chatRoom.getCmd() == 2 || chatRoom.getCmd() == 12)
                                && TextUtils.equals("" + chatRoom.getChannelId(), roomConfig.getChannelName())) {
                            showToast("对方拒绝了通话");
                            finishCall();
                        } else if ((chatRoom.getCmd() == 3 || chatRoom.getCmd() == 13)
                                && TextUtils.equals("" + chatRoom.getChannelId(), roomConfig.getChannelName())) {
                            finishCall();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets one of four room modes from role and media: caller video 2, caller voice 1, receiver
     * video 4, receiver voice 3. Only the receiver sees an incoming-call tip and wakes the screen.
     */
    @Override public void showUserProfile(TIMUserProfile profile) {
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
                // 0x30000000 is ARGB black at alpha 0x30 (48 of 255, about 19%), drawn over the
                // background with SRC_ATOP.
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

    @Override public void showCredential(QCloudCredentialBean credentialBean) { }

    // ── BaseActivity lifecycle ──

    @Override public void initData(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        // Registered before the config check, while phoneReceiverRegistered is only set once that
        // check passes.
        PhoneStateHelper.register(this, phoneStateReceiver);

        // Clear pending notifications
        NotificationManager systemNm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemNm != null) {
            // Clears every notification this app has posted, including any incoming-call
            // notification.
            systemNm.cancelAll();
        }

        // Blocks launch from opening another call screen until onDestroy clears it.
        UnreadPrefs.initialized = true;
        roomActionBtnContainer.setOnActionButtonClickListener(this);

        screenStateMonitor = new ScreenStateMonitor(this);
        // Screen-on stops the notification service, as onResume does.
        screenStateMonitor.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOff() { }

            @Override
            public void onScreenOn() {
                stopNotificationService();
            }

            @Override
            public void onUserPresent() { }
        });

        roomConfig = getIntent().getParcelableExtra("data");
        if (roomConfig == null) {
            // Without a config the screen closes before any call setup.
            close();
            return;
        }

        // The zoom button is hidden for video calls until onUserLeft shows it.
        imgZoom.setVisibility(roomConfig.isVideo() ? View.GONE : View.VISIBLE);
        initCallController();
        registerMessageListener();
        // Request code 1 leads, once granted, to the ring replay and the no-response timeout.
        requestPermissions(1);
        phoneReceiverRegistered = true;
        presenter.deleteMessage(App.userInfo.getImAccount());
        presenter.startChat(roomConfig);
    }

    @Override public void onCallFailed(int errorCode, String msg) {
        // Only codes that ErrorCodeChecker recognizes produce a toast; others are ignored.
        if (ErrorCodeChecker.isKnownError(errorCode)) {
            showToast(msg);
        }
    }

    /**
     * Marks the call connected, unmutes and calls hangUp on the controller, then switches the UI
     * the same way showConnecting does. For video it configures the encoder before starting local
     * and remote video and showing the container.
     */
    @Override public void onConnected() {
        presenter.requestChatRoom(roomConfig.getChannelName());
        callConnected = true;
        callController.setMicMuted(false);
        callController.hangUp();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.refreshChat();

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
        }

        if (roomConfig.isVideo()) {
            callController.setupVideoEncoder();
            startLocalVideo();
            llVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallDuration(long callDuration) {
        // callDuration is in milliseconds, so dividing by 1000 gives whole seconds.
        elapsedMillis = callDuration;
        tvTimer.setText(TimeUtil.formatDuration(callDuration));
        // The floating timer is pushed only while whole seconds equal 1 or 2: 1500 ms gives 1 and
        // updates it, 3000 ms gives 3 and does not.
        if (floatingBinder != null && (callDuration / 1000 == 1 || callDuration / 1000 == 2)) {
            floatingBinder.updateCallTimer(callDuration);
        }
    }

    @Override
    public void onTimeout(long elapsed) {
        // Only shows a toast; the call is not ended here.
        showToast("已挂断");
    }

    @OnClick(R.id.img_zoom)
    public void onClicked() {
        minimizeToFloating();
    }

    @Override
    public void finish() {
        // Removes the exit animation and releases the ChatCallManager singleton each time the
        // activity finishes.
        super.finish();
        overridePendingTransition(0, 0);
        ChatCallManager.getInstance().release();
    }

    @Override
    public void onDestroy() {
        // This must come before super.onDestroy while the connection is still valid, so it runs
        // before floatingConnection is nulled.
        unbindFloatingService();
        // Once this is null, bindFloatingService becomes a no-op.
        floatingConnection = null;
        hideLoading();
        stopNotificationService();
        // Lets launch open a call screen again.
        UnreadPrefs.initialized = false;
        // Prevents a later phone interruption or resume from acting on a connected call.
        callConnected = false;

        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
            messageListener = null;
        }

        if (phoneReceiverRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }

        if (screenStateMonitor != null) {
            screenStateMonitor.stop();
        }

        floatPosition = null;

        // Stops the preview and remote view before leaving the room, then detaches the listener
        // and drops the reference.
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            // Stops the remote view keyed by the receiver's user id.
            trtcCloud.stopRemoteView(roomConfig.getReceiverUserId());
            trtcCloud.exitRoom();
            if (trtcCloud != null) trtcCloud.setListener(null);
            trtcCloud = null;
        }

        if (callController != null) {
            // Exits the room and resets the shared controller so the next call starts from a fresh
            // state.
            callController.exitRoom();
            callController.reset();
            callController = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Intentionally empty — back button disabled during call
    }

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        // Closing the process hangs up as onHangup does, closing the float only unbinds the
        // service, and a position change is stored for the next bind.
        switch (event.tag) {
            case "agora_close_process":
                callEnded = true;
                hangUpCall();
                break;
            case "agora_close_float":
                unbindFloatingService();
                break;
            case "agora_position_change":
                floatPosition = (AgoraFloatPositionBean) event.body;
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning after a denial (for example from app settings) retries permission with code 2,
        // whose grant calls updateChat.
        if (awaitingPermission) {
            requestPermissions(2);
        }
        // Coming back to the foreground removes the floating window.
        unbindFloatingService();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // While a video call is connected, the remote view is stopped and restarted on the
            // same view at each resume; any exception is shown as a toast.
            if (roomConfig.isVideo() && trtcCloud != null && roomConfig.getMasterImAccount() != null && callConnected) {
                trtcCloud.stopRemoteView(roomConfig.getMasterImAccount());
                trtcCloud.startRemoteView(roomConfig.getMasterImAccount(), mRemoteView);
            }
        } catch (Exception e) {
            showToast(e.toString());
        }
        stopNotificationService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The notification service starts only when the whole app is in the background; minimizing
        // to the floating window happens on every stop of a call that has not ended.
        if (!AppForegroundMonitor.getInstance().isForeground() && !callEnded) {
            NotificationService.startNotificationService(this);
        }
        if (!callEnded) {
            minimizeToFloating();
        }
    }

    // ── Float service binding ──

    public ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingBinder = (ChatRoomTRTCFloatingViewService.FloatingServiceBinder) service;
            // serviceBound is set only in this branch, so with a null config unbindFloatingService
            // does not unbind.
            if (roomConfig != null) {
                floatingBinder.bindCall(
                        roomConfig.isVideo(),
                        roomConfig.getMasterImAccount(),
                        callController,
                        elapsedMillis,
                        floatPosition);
                serviceBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) { }
    };

    public void bindFloatingService() {
        // Sends the task to the back even when floatingConnection is already null.
        moveTaskToBack(true);
        if (floatingConnection != null) {
            Intent intent = new Intent(this, ChatRoomTRTCFloatingViewService.class);
            bindService(intent, floatingConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindFloatingService() {
        // Unbinds only while bound and then clears the flag, so the repeated calls from onRestart,
        // the close-float event and onDestroy do nothing after the first.
        if (serviceBound && floatingConnection != null) {
            unbindService(floatingConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onUserJoined(String userId, int elapsed) {
    }

    @Override
    public void onUserLeft(String userId) {
        // Another user leaving switches the UI to the in-call state; the zoom button is shown
        // whoever left.
        if (!userId.equals(App.userInfo.getImAccount())) {
            showConnecting();
        }
        imgZoom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserMuteChanged(String userId, boolean muted) {
    }

    // ── Permission dialog callback ──

    static class PermissionDialogCallback implements PermissionRequireDialog.PermissionActionListener {
        /**
         * Listener for the denial dialog: cancel opens app settings, after which onRestart
         * retries; confirm clears awaitingPermission and, for the retry code 2, asks the presenter
         * to update the chat.
         */
        private final PermissionResultConsumer consumer;

        PermissionDialogCallback(PermissionResultConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onCancel() {
            ActivityUtils.openAppSettings();
        }

        @Override
        public void onConfirm() {
            consumer.activity.awaitingPermission = false;
            if (consumer.requestCode == 2) {
                consumer.activity.presenter.updateChat(consumer.activity.roomConfig);
            }
        }
    }

    // ── Permission result consumer ──

    static class PermissionResultConsumer implements Consumer<Boolean> {
        /**
         * Holds the activity and request code and is shared with the dialog callback and the
         * timeout task. A denial sets awaitingPermission and shows a dialog; a grant with code 1
         * replays the ring and starts the no-response timeout, and code 2 updates the chat.
         */
        private final ChatRoomTRTCActivity activity;
        private final int requestCode;

        PermissionResultConsumer(ChatRoomTRTCActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void accept(Boolean granted) {
            if (!granted) {
                activity.awaitingPermission = true;
                PermissionRequireDialog dialog = new PermissionRequireDialog(activity,
                        "权限申请",
                        activity.roomConfig.isVideo()
                                ? "在设置-应用-冥想睡眠-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能"
                                : "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音、直播功能");
                // The dialog cannot be dismissed by back or an outside tap, so the user must pick
                // cancel or confirm.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PermissionDialogCallback(this));
                dialog.show();
            } else {
                activity.awaitingPermission = false;
                if (requestCode == 1) {
                    activity.replayRingIfAlive();
                    activity.presenter.startTimeout(new ReceiverTimeoutTask(this));
                } else if (requestCode == 2) {
                    activity.presenter.updateChat(activity.roomConfig);
                }
            }
        }
    }

    // ── No-response timeout ──

    static class ReceiverTimeoutTask implements Runnable {
        /**
         * Passed to presenter.startTimeout; when run it sends the no-response status text and
         * recalls the channel's message, but does not finish the activity itself.
         */
        private final PermissionResultConsumer consumer;

        ReceiverTimeoutTask(PermissionResultConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void run() {
            consumer.activity.presenter.sendText("挂断状态-->接收者无响应 自动离开");
            consumer.activity.presenter.recallMessage(consumer.activity.roomConfig.getChannelName());
        }
    }

}
