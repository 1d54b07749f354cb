/*
 * Shows an ongoing call as a floating window while the call screen is not in front. A bound client
 * calls LocalBinder.updateCallState with the call type, remote uid, session and elapsed time. That
 * call places the view inflated in onCreate on screen through a FloatingViewManager, starts the
 * matching chronometer, and for video attaches a remote renderer to the session's RtcEngine.
 * Tapping the window posts a close event and reopens ChatRoomAgoraActivity. The service stops
 * itself when the manager reports no floating views, and onDestroy removes the window and the
 * renderer.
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
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.ChatRoomAgoraActivity;
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.EventBusHelper;
import app.rxbinding.IoMainTransformer;
import app.agora.AgoraManager;

import floating.FloatingCallback;
import floating.FloatingViewManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.TimeUnit;

public class ChatRoomAgoraFloatingViewService extends Service implements FloatingCallback {

    /**
     * With 2, intervalRange emits ticks 0, 1 and 2 at 0 s, 1 s and 2 s, so the hide runs two
     * seconds after subscribing.
     */
    private static final int HIDE_DELAY_TICKS = 2;

    private View floatView;
    private TUITextView callStatusView;
    private Chronometer callTimer;
    public RelativeLayout videoLayout;
    private Chronometer videoTimer;
    private ImageView maxButton;

    public FrameLayout videoContainer;
    public LinearLayout voiceContainer;
    private SurfaceView remoteVideoView;
    /**
     * Created anew by each showFloatView call and cleared by releaseFloatView; while it is
     * non-null, initViews skips inflating.
     */
    private FloatingViewManager floatWindow;

    private boolean isVideoCall;
    private int remoteUid;
    /**
     * Saved window position; when null, showFloatView centres the window horizontally instead.
     */
    private AgoraFloatPositionBean floatPosition;

    public AgoraManager callSession;

    public class LocalBinder extends Binder {

        public ChatRoomAgoraFloatingViewService getService() {
            return ChatRoomAgoraFloatingViewService.this;
        }

        public void updateCallState(boolean isVideoCall, int remoteUid, AgoraManager callSession,
                                    long startTime, AgoraFloatPositionBean positionBean){
            // The fields are stored before the floatView check, so they are updated even when the
            // method returns early with a toast.
            ChatRoomAgoraFloatingViewService.this.remoteUid = remoteUid;
            ChatRoomAgoraFloatingViewService.this.callSession = callSession;
            ChatRoomAgoraFloatingViewService.this.floatPosition = positionBean;
            ChatRoomAgoraFloatingViewService.this.isVideoCall = isVideoCall;
            if (floatView == null){
                Toast.makeText(getApplicationContext(),"获取floatView失败", Toast.LENGTH_SHORT).show();
                return;
            }
            showFloatView();

            // startTime is an elapsed duration in milliseconds; 0 means the call has not
            // connected, so the status text replaces the voice timer.
            if (startTime == 0) {
                callStatusView.setVisibility(View.VISIBLE);
                callTimer.setVisibility(View.GONE);
            } else {
                if (isVideoCall) {
                    startVideoTimer(startTime);
                } else {
                    startVoiceTimer(startTime);
                }
            }

            if (isVideoCall) {
                videoLayout.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);

                // 远程视频创建
                remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
                videoContainer.addView(remoteVideoView);
                // Hidden render mode fills the view and crops any overflow; the uid binds this
                // canvas to that remote user's stream.
                callSession.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteVideoView.setTag(remoteUid);
            } else {
                videoLayout.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
        }

        public void resumeVoiceTimer(long startTime){
            startVoiceTimer(startTime);
        }

    }

    /**
     * The intent needs FLAG_ACTIVITY_NEW_TASK because it is started from a Service context rather
     * than an Activity; a cancelled PendingIntent is only logged.
     */
    private void launchChatRoom() {
        EventBusHelper.postEmptyEvent("agora_close_float");
        Intent intent = new Intent(this, ChatRoomAgoraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFloatingViewsEmpty() {
        // Stopping here leads to onDestroy, which runs releaseFloatView.
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned on each bind, but every one reaches this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initViews();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the window's views are removed while the service is still
        // alive.
        releaseFloatView();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void releaseFloatView() {
        if (floatWindow != null){
            floatWindow.removeAllViews();
            floatWindow = null;
        }

        // The renderer is detached from its container so the next updateCallState can add a fresh
        // one.
        if (remoteVideoView != null) {
            videoContainer.removeView(remoteVideoView);
            remoteVideoView = null;
        }
    }

    private void initViews() {
        if (floatWindow != null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because FloatingViewManager adds it to a window, not to a
        // layout.
        floatView = inflater.inflate(R.layout.call_float_view, null, false);
        videoContainer = floatView.findViewById(R.id.fl_video_container);
        voiceContainer = floatView.findViewById(R.id.ll_voice_container);
        callStatusView = floatView.findViewById(R.id.tv_call_status);
        callTimer = floatView.findViewById(R.id.ch_call_time);

        videoLayout = floatView.findViewById(R.id.rl_video_container);
        maxButton = floatView.findViewById(R.id.img_max);
        videoTimer = floatView.findViewById(R.id.ch_video_time);
        // The maximize button and video timer start out visible; only hideViewsAfterDelay hides
        // them.
        maxButton.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);

        // A tap anywhere on the window restores the full call screen.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchChatRoom();
            }
        });
    }

    private void showFloatView() {
        // The metrics are used only for the default x position.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        floatWindow = new FloatingViewManager(this, this);
        FloatingViewManager.FloatingViewConfig config = new FloatingViewManager.FloatingViewConfig();
        if (floatPosition != null) {
            config.x = floatPosition.getPositionX();
            config.y = floatPosition.getPositionY();
        } else {
            // For example, a 1080-pixel-wide screen gives x = 540, with a fixed y of 238.
            config.x = metrics.widthPixels/2;
            config.y = 238;
        }
        // 是否需要动画
        config.animateInitialMove = false;
        // Adding the view shows it and registers this service as the callback that is told when no
        // views remain.
        floatWindow.addFloatingView(floatView, config);
    }

    /**
     * The subscription's Disposable is discarded, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    private void hideViewsAfterDelay() {
        Observable.intervalRange(0, HIDE_DELAY_TICKS + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // Ticks 0 and 1 do nothing; only the last tick hides the controls.
                        if (tick == HIDE_DELAY_TICKS) {
                            maxButton.setVisibility(View.GONE);
                            videoTimer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void startVoiceTimer(long startTime) {
        callStatusView.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        // A Chronometer shows elapsedRealtime minus base, so the display starts at startTime; for
        // example, 65000 shows 01:05 and keeps counting.
        long base = SystemClock.elapsedRealtime() - startTime;
        callTimer.setBase(base);
        callTimer.start();
    }

    private void startVideoTimer(long startTime) {
        // Unlike the voice timer, this does not change any visibility, because videoTimer is made
        // visible in initViews.
        long base = SystemClock.elapsedRealtime() - startTime;
        videoTimer.setBase(base);
        videoTimer.start();
    }
}
