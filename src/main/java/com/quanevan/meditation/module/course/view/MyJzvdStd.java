package com.quanevan.meditation.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.quanevan.meditation.R;

/**
 * Player that adds logging and forwards start, pause and resume to an optional callback.
 */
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

    /**
     * Notifies the callback after the base start so the player state is already updated.
     */
    @Override
    public void T() {
        super.T();
        Log.i("JZVD", "startVideo");
        if (videoCallback!=null) {
            videoCallback.onVideoStart();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        }
    }

    @Override
    public void c0() {
        super.c0();
    }

    @Override
    public void d0() {
        super.d0();
    }

    @Override
    public void b(float offset) {
        super.b(offset);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void h0() {
        super.h0();
    }

    @Override
    public void i0() {
        super.i0();
    }

    @Override
    public void j0() {
        super.j0();
    }

    @Override
    public void e0() {
        super.e0();
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public void g0() {
        super.g0();
    }

    @Override
    public void u(int screen, int videoOrientation) {
        super.u(screen, videoOrientation);
    }

    @Override
    public void v(int screen, int videoOrientation) {
        super.v(screen, videoOrientation);
    }

    @Override
    public void z() {
        super.z();
        Log.i("JZVD", "Auto complete");
    }

    /**
     * Base handling runs first; returning false leaves the event unconsumed, whatever the base
     * returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if (G) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (F) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void D0() {
        super.D0();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public void B() {
        super.B();
    }

    @Override
    public void A() {
        super.A();
    }

    /**
     * The resume callback fires only after the base call completes.
     */
    @Override
    public void C() {
        super.C();
        if (videoCallback!=null) {
            videoCallback.onVideoResume();
        }
    }

    /**
     * The pause callback fires after the base pause.
     */
    @Override
    public void D() {
        super.D();
        if (videoCallback!=null) {
            videoCallback.onVideoPause();
        }
    }

    @Override
    public void E() {
        super.E();
    }

    @Override
    public void s(Context context) {
        super.s(context);
    }


    private VideoCallBack videoCallback;   //接口

    /**
     * Only the first non-null callback is kept; later calls are ignored, so it cannot be replaced
     * or cleared.
     */
    public void setVideoCallBackOnClickListener(VideoCallBack videoCallBack) {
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
