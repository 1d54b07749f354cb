/*
 * Shows an ongoing call as a floating window over other apps, as a service that clients bind to.
 * onCreate inflates the window layout once. A client then binds, takes the FloatingServiceBinder
 * and calls bindCall, which stores the call state, adds the window through FloatingViewManager,
 * and picks the status text or a timer and the video or voice container. Tapping the window posts
 * "agora_close_float" and opens ChatRoomTRTCActivity. When the manager reports no floating views
 * left, the service stops itself, and onDestroy removes the window and stops remote video
 * rendering.
 */
package com.quanevan.meditation.module.chat.floatChat.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.ChatRoomTRTCActivity;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.view.tui.TUITextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.event.EventBusHelper;
import floating.FloatingCallback;
import floating.FloatingViewManager;
import app.agora.CallController;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChatRoomTRTCFloatingViewService extends Service implements FloatingCallback {
    private View floatView;
    private FloatingViewManager floatingViewManager;
    private CallController callController;
    public LinearLayout voiceContainer;
    private TXCloudVideoView videoView;
    private TUITextView statusText;
    private Chronometer voiceTimer;
    public RelativeLayout videoContainer;
    private Chronometer videoTimer;
    private ImageView maxButton;

    /**
     * User whose remote stream is drawn in videoView; release needs the same id to stop that
     * stream.
     */
    private String remoteUserId;

    private static final int DEFAULT_LEVEL = Log.VERBOSE;
    /**
     * Picks the video or voice layout in bindCall, and gates stopRemoteView in release.
     */
    private boolean videoEnabled;
    /**
     * Saved window position; when null, showFloatView falls back to the default coordinates.
     */
    private AgoraFloatPositionBean floatPosition;

    public class FloatingServiceBinder extends Binder {

        public ChatRoomTRTCFloatingViewService getService() {
            return ChatRoomTRTCFloatingViewService.this;
        }

        /**
         * The fields are stored before the null check, so release can still stop the remote view
         * even if the window was never shown; startTime is the call's elapsed milliseconds, and 0
         * means the call has no duration yet.
         */
        public void bindCall(boolean videoEnabled, String remoteUserId, CallController callController, long startTime, AgoraFloatPositionBean floatPosition) {
            ChatRoomTRTCFloatingViewService.this.remoteUserId = remoteUserId;
            ChatRoomTRTCFloatingViewService.this.callController = callController;
            ChatRoomTRTCFloatingViewService.this.floatPosition = floatPosition;
            ChatRoomTRTCFloatingViewService.this.videoEnabled = videoEnabled;
            if (ChatRoomTRTCFloatingViewService.this.floatView == null) {
                Toast.makeText(getApplicationContext(), "获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // Adds the window before the visibility changes below.
            ChatRoomTRTCFloatingViewService.this.showFloatView();
            // With no elapsed time, the status text shows in place of the voice timer; in video
            // mode the video timer keeps its initial state.
            if (startTime == 0) {
                ChatRoomTRTCFloatingViewService.this.statusText.setVisibility(View.VISIBLE);
                ChatRoomTRTCFloatingViewService.this.voiceTimer.setVisibility(View.GONE);
            } else {
                if (videoEnabled) {
                    ChatRoomTRTCFloatingViewService.this.showVideoTimer(startTime);
                } else {
                    ChatRoomTRTCFloatingViewService.this.showVoiceTimer(startTime);
                }
            }
            if (videoEnabled) {
                ChatRoomTRTCFloatingViewService.this.videoContainer.setVisibility(View.VISIBLE);
                ChatRoomTRTCFloatingViewService.this.voiceContainer.setVisibility(View.GONE);
                // Renders the remote user's stream into the floating TXCloudVideoView; release
                // undoes this with stopRemoteView.
                callController.getTrtcCloud().startRemoteView(remoteUserId, videoView);
            } else {
                ChatRoomTRTCFloatingViewService.this.videoContainer.setVisibility(View.GONE);
                ChatRoomTRTCFloatingViewService.this.voiceContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Always restarts the voice timer and hides the status text, whatever the call mode is.
         */
        public void updateCallTimer(long startTime) {
            ChatRoomTRTCFloatingViewService.this.showVoiceTimer(startTime);
        }
    }

    private void openChatActivity() {

        //关闭悬浮窗
        EventBusHelper.postEmptyEvent("agora_close_float");

        //创建intent打开原有页面
        Intent newChatRoomTRTCActivity = new Intent(ChatRoomTRTCFloatingViewService.this,ChatRoomTRTCActivity.class);
        // Starting an activity from a service context requires a new task.
        newChatRoomTRTCActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, newChatRoomTRTCActivity, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the window before dropping the manager reference; the remote view is stopped only in
     * video mode, matching where bindCall started it.
     */
    private void release() {
        if (floatingViewManager != null) {
            floatingViewManager.removeAllViews();
            floatingViewManager = null;
        }
        if (callController != null) {

            if (callController.getTrtcCloud() != null && videoEnabled) {
                callController.getTrtcCloud().stopRemoteView(remoteUserId);
            }

        }
    }

    /**
     * The manager is null until showFloatView runs, so the onCreate call always inflates the
     * layout.
     */
    private void initView() {
        if (floatingViewManager != null) {
            return;
        }
        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view_2, null, false);
        videoView = floatView.findViewById(R.id.fl_video_container);
        voiceContainer = floatView.findViewById(R.id.ll_voice_container);
        statusText = floatView.findViewById(R.id.tv_call_status);
        voiceTimer = floatView.findViewById(R.id.ch_call_time);
        videoContainer=floatView.findViewById(R.id.rl_video_container);
        maxButton=floatView.findViewById(R.id.img_max);
        videoTimer=floatView.findViewById(R.id.ch_video_time);
        // Starts with the maximize button and video timer visible; hideViewsAfterDelay hides them.
        maxButton.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatActivity();
            }
        });
    }

    /**
     * Creates a fresh FloatingViewManager on each call, with this service as its callback; for
     * example, on a 1080-pixel-wide screen with no saved position, the window is placed at x=540,
     * y=238.
     */
    private void showFloatView() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        floatingViewManager = new FloatingViewManager(this, this);
        FloatingViewManager.FloatingViewConfig config = new FloatingViewManager.FloatingViewConfig();
        if (floatPosition != null) {
            config.x = floatPosition.getPositionX();
            config.y = floatPosition.getPositionY();
        } else {
            config.x = dm.widthPixels / 2;
            config.y = 238;
        }
        // Places the window at the configured point directly, with no animated move.
        config.animateInitialMove = false;
        floatingViewManager.addFloatingView(floatView, config);
    }

    /**
     * Emits ticks 0, 1 and 2 at 0, 1 and 2 seconds; only tick 2 acts, so the maximize button and
     * video timer disappear about two seconds after subscription.
     */
    @SuppressLint("CheckResult")
    private void hideViewsAfterDelay(){
        Observable.intervalRange(0, 3, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick){
                        if(tick==2){
                            maxButton.setVisibility(View.GONE);
                            videoTimer.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Callback from FloatingViewManager once its last view is removed, which ends the service and
     * triggers release.
     */
    @Override
    public void onFloatingViewsEmpty() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatingServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A Chronometer shows elapsedRealtime minus its base, so startTime=65000 gives a base 65
     * seconds back and a display of 01:05.
     */
    private void showVoiceTimer(long startTime) {
        statusText.setVisibility(View.GONE);
        voiceTimer.setVisibility(View.VISIBLE);
        long systemClockStartTime =
                SystemClock.elapsedRealtime() - startTime;
        voiceTimer.setBase(systemClockStartTime);
        voiceTimer.start();
    }

    /**
     * Same base arithmetic as the voice timer, but the status text is left alone.
     */
    private void showVideoTimer(long startTime) {
        long systemClockStartTime =
                SystemClock.elapsedRealtime() - startTime;
        videoTimer.setBase(systemClockStartTime);
        videoTimer.start();
    }
}
