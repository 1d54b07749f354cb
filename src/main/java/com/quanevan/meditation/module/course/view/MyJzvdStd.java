/*
 * Video player view built on JzvdStd that uses its own layout, logs selected clicks, touches and
 * state changes, and reports start, pause and resume to one optional VideoCallBack. Each override
 * calls the base method first, so the library's own behaviour runs before any extra logging or
 * callback. Many overrides do nothing beyond that base call.
 */
package com.quanevan.meditation.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.quanevan.meditation.R;

public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
        // Fired after the base start call returns, and only when a callback has been set.
        if (videoCallback!=null) {
            videoCallback.onVideoStart();
        }
    }

    @Override
    public void onClick(View v) {
        // The base player handles the click first; the id checks below only log and change no
        // state.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        }
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void autoFullscreen(float offset) {
        super.autoFullscreen(offset);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void onError(int screen, int videoOrientation) {
        super.onError(screen, videoOrientation);
    }

    @Override
    public void onInfo(int screen, int videoOrientation) {
        super.onInfo(screen, videoOrientation);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.i("JZVD", "Auto complete");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base result is discarded and false is always returned, so the touch is reported as
        // not consumed whatever the base decided.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // mChangePosition and mChangeVolume are flags of the base player. They are
                    // read on finger lift to tell whether the gesture seeked or changed volume.
                    if (mChangePosition) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    /**
     * The pause callback fires only after the base call completes.
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        if (videoCallback!=null) {
            videoCallback.onVideoPause();
        }
    }

    /**
     * The resume callback fires after the base playing state is set.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (videoCallback!=null) {
            videoCallback.onVideoResume();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    /**
     * Assigned only while this field is null, so once a callback is set, later setter calls leave
     * it unchanged. Every use checks it for null first.
     */
    private VideoCallBack videoCallback;   //接口

    public void setVideoCallBackOnClickListener(VideoCallBack videoCallBack) {
        // Example: calling the setter with A and then B keeps A, while calling it with null and
        // then B keeps B.
        if (videoCallback == null) {
            videoCallback = videoCallBack;
        }
    }

    public interface VideoCallBack {
        //视频开始
        void onVideoStart();
        //视频暂停
        void onVideoPause();
        //视频恢复播放
        void onVideoResume();
    }
}
