/*
 * Shows an ongoing voice or video call as a floating window over other apps, and reopens the call
 * screen when the window is tapped. onCreate inflates the window layout once and creates the
 * remote video renderer. A bound client gets FloatBinder and calls updateCallState, which stores
 * the call data, re-adds the window through showFloat, starts the matching Chronometer and, in
 * video mode, binds the remote uid's stream to the renderer. When the floating manager reports it
 * holds no views, the service stops itself, and onDestroy takes down the window and the renderer.
 */
package com.quanevan.meditation.module.chat.floatChat.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.EventBusHelper;
import app.agora.AgoraManager;
import floating.FloatingCallback;
import floating.FloatingViewManager;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.TimeUnit;

/**
 * 语音、视频通话悬浮窗
 */
public class PourAgoraFloatingViewService extends Service implements FloatingCallback {

    /**
     * Recreated by each showFloat call; null before the first update and after release.
     */
    private FloatingViewManager floatManager;
    /**
     * Tick index at which startHideCountdown hides the controls; ticks 0 to HIDE_TICK are emitted
     * one per second, so the last one lands about two seconds in.
     */
    private static final int HIDE_TICK = 2;
    /**
     * Engine holder from the latest updateCallState; here it is used only to bind the remote video
     * canvas.
     */
    public AgoraManager agoraEngineHolder;
    /**
     * Holds remoteVideoView; distinct from videoContainer, whose visibility is what switches
     * between video and voice layouts.
     */
    public FrameLayout containerLayout;
    public LinearLayout voiceContainer;
    private int remoteUid;   //当前远端需要绑定的uid

    /**
     * Elapsed time shown in video mode; callTimer is the voice-mode counterpart.
     */
    private Chronometer videoTimer;
    private ImageView maxButton;

    private TUITextView statusText;
    private Chronometer callTimer;
    public RelativeLayout videoContainer;
    private View floatView;//悬浮窗的View
    private SurfaceView remoteVideoView;

    private boolean isVideoMode;   //当前是否为视频通话
    /**
     * Saved window position; when null, showFloat falls back to a default spot.
     */
    private AgoraFloatPositionBean positionBean;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder object, but every one reaches this same service instance.
        return new FloatBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The views must exist before any binder call, because updateCallState uses them directly.
        initViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onFloatingViewsEmpty() {
        // Once the manager holds no floating views there is nothing left to show, so the service
        // ends itself.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    public class FloatBinder extends Binder {
        public PourAgoraFloatingViewService getService() {
            return PourAgoraFloatingViewService.this;
        }

        /**
         * When isVideo is true, agoraHolder must be non-null because its engine is called
         * directly. startTime is an elapsed duration in milliseconds, not a clock time; 0 shows
         * the status text instead of a running timer.
         */
        public void updateCallState(boolean isVideo, int remoteUid, AgoraManager agoraHolder, long startTime , AgoraFloatPositionBean positionBean) {
            //更新远端的uid、Agora引擎
            PourAgoraFloatingViewService.this.remoteUid = remoteUid;
            PourAgoraFloatingViewService.this.agoraEngineHolder = agoraHolder;
            PourAgoraFloatingViewService.this.positionBean = positionBean;
            PourAgoraFloatingViewService.this.isVideoMode = isVideo;
            // The call data above is stored even when the window cannot be shown.
            if (floatView == null) {
                Toast.makeText(getApplicationContext(), "获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each call removes floatView from any earlier manager, then builds a fresh
            // FloatingViewManager and adds floatView again.
            showFloat();
            // With a zero duration only the voice-side views are switched; the video timer is left
            // as it was.
            if (startTime == 0){
                statusText.setVisibility(View.VISIBLE);
                callTimer.setVisibility(View.GONE);
            }else {
                if (isVideo){
                    startVideoTimer(startTime);
                }else {
                    startVoiceTimer(startTime);
                }
            }
            //设置video显示的view，只绑定远端的
            if (isVideo) {
                videoContainer.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);
                // RENDER_MODE_HIDDEN fills the view and crops any overflow; the tag records which
                // uid the renderer is currently bound to.
                agoraEngineHolder.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteVideoView.setTag(remoteUid);
            } else {
                videoContainer.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
        }

        public void updateTimer(long base) {
            // Always drives the voice timer, whatever the current mode.
            startVoiceTimer(base);
        }
    }


    private void openChatRoom() {
        // The close event is posted before the call screen is launched.
        EventBusHelper.postEmptyEvent("agora_close_float");
        Intent intent = new Intent(this, PourChatRoomAgoraActivity.class);
        // A Service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        try {
            // A send failure is only printed; the close event has already gone out either way.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void release() {
        if (floatManager != null) {
            // Takes the window off screen before the manager reference is dropped.
            floatManager.removeAllViews();
            floatManager = null;
        }
        if (remoteVideoView != null) {
            // Detaches the renderer so the layout no longer holds it; only initViews creates a new
            // one.
            containerLayout.removeView(remoteVideoView);
            remoteVideoView = null;
        }
    }

    private void initViews() {
        if (floatManager != null) {
            return;
        }
        floatView = LayoutInflater.from(this).inflate(R.layout.call_float_view, null, false);
        containerLayout = floatView.findViewById(R.id.fl_video_container);
        voiceContainer = floatView.findViewById(R.id.ll_voice_container);
        statusText = floatView.findViewById(R.id.tv_call_status);
        callTimer = floatView.findViewById(R.id.ch_call_time);
        videoContainer = floatView.findViewById(R.id.rl_video_container);
        maxButton = floatView.findViewById(R.id.img_max);
        videoTimer = floatView.findViewById(R.id.ch_video_time);
        // Created once and reused across updates; updateCallState re-points it at each new remote
        // uid.
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        containerLayout.addView(remoteVideoView);
        maxButton.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);
        floatView.setOnClickListener(v -> openChatRoom());
    }

    private void showFloat() {
        // The screen metrics are used only for the default x position.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        if (floatManager != null) {
            floatManager.removeAllViews();
            // The earlier window is gone, but floatView is still its child until taken out.
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatManager = new FloatingViewManager(this, this);
        FloatingViewManager.FloatingViewConfig options = new FloatingViewManager.FloatingViewConfig();
        if (positionBean != null){
            options.x = positionBean.getPositionX();
            options.y = positionBean.getPositionY();
        }else {
            // Example: a screen 1080 pixels wide gives x = 540; y is fixed.
            options.x = metrics.widthPixels / 2;
            options.y = 238;
        }
        // The window appears straight at its position with no opening move animation.
        options.animateInitialMove = false;
        floatManager.addFloatingView(floatView, options);
    }

    @SuppressLint("CheckResult")
    private void startHideCountdown() {
        // intervalRange(0, 3, 0, 1000 ms) emits 0, 1 and 2 at 0 s, 1 s and 2 s; only tick 2 hides
        // the max button and video timer, about two seconds after the call.
        Observable
                .intervalRange(0, HIDE_TICK + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (tick.longValue() == HIDE_TICK) {
                            maxButton.setVisibility(View.GONE);
                            videoTimer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void startVoiceTimer(long startTime) {
        statusText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        // A Chronometer shows elapsedRealtime minus base, so moving base back by startTime makes
        // it resume from that duration: startTime 65000 shows 01:05 and keeps counting.
        long base = SystemClock.elapsedRealtime() - startTime;
        callTimer.setBase(base);
        callTimer.start();
    }

    private void startVideoTimer(long startTime) {
        // Same base arithmetic as the voice timer, but the status text and callTimer visibility
        // are left untouched.
        long base = SystemClock.elapsedRealtime() - startTime;
        videoTimer.setBase(base);
        videoTimer.start();
    }
}
