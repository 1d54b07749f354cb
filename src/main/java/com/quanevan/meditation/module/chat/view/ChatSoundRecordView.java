/*
 * Runs one hold-to-talk gesture at a time. On press, handleTouch creates an AudioRecorder and
 * starts it. Each move updates the canceling flag and the prompt. On release it either cancels the
 * recorder or finishes it and reports the file and its whole seconds to the listener. The recorder
 * and canceling fields carry state from the press to the release, so a recording can only be sent
 * if ACTION_DOWN reached this method first.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.density.DensityUtils;
import app.util.AudioRecorder;

import java.io.File;

/**
 * Overlay shown while a voice message is recorded. The hold-to-talk button hands its touches to
 * handleTouch: pressing starts recording, releasing sends it, sliding up and releasing cancels.
 */
public class ChatSoundRecordView extends TextView {

    public interface OnRecordListener {
        void onRecordFinished(File audioFile, int duration);
    }

    /**
     * Upper limit in seconds for the duration passed to onRecordFinished; it stays 60 unless
     * setMaxLength changes it.
     */
    private int maxLength = 60;
    private OnRecordListener listener;
    /**
     * Null between gestures; set on ACTION_DOWN and cleared after every release.
     */
    private AudioRecorder recorder;
    private boolean canceling;

    public ChatSoundRecordView(Context context) {
        this(context, null);
    }

    public ChatSoundRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        int padding = DensityUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(DensityUtils.dpToPx(8));
        setBackground(background);
        // Hidden until a press starts a recording, and hidden again on release.
        setVisibility(GONE);
    }

    /**
     * The longest recording in seconds; a longer one is cut at this length.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void handleTouch(View button, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every press records to the same "record" path in the cache directory.
                recorder = AudioRecorder.newRecorder(new File(getContext().getCacheDir(), "record"));
                recorder.start();
                canceling = false;
                setText("手指上滑，取消发送");
                setVisibility(VISIBLE);
                button.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A Y below zero lies above the top edge of the view the event is measured
                // against. Only more than 50 dp above it counts as canceling, and sliding back
                // down clears the flag.
                canceling = event.getY() < -DensityUtils.dpToPx(50);
                setText(canceling ? "松开手指，取消发送" : "手指上滑，取消发送");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.setPressed(false);
                setVisibility(GONE);
                // A release with no recording in progress only resets the button and the overlay.
                if (recorder == null) break;
                // A system ACTION_CANCEL discards the recording even when the finger never slid
                // up.
                if (canceling || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    recorder.cancel();
                } else {
                    AudioRecorder.RecordResult result = recorder.finish();
                    // The length is divided by 1000 with truncation, then capped. For example,
                    // 2500 gives 2, 800 gives 0 and nothing is sent, and 75000 with maxLength 60
                    // gives 60. A null result counts as 0.
                    int seconds = result == null ? 0 : (int) Math.min(result.length / 1000, maxLength);
                    // Anything under a second is too short to send.
                    if (seconds >= 1 && listener != null) {
                        listener.onRecordFinished(result.file, seconds);
                    }
                }
                // Cleared on both the cancel and the finish path, so a later stray release finds
                // no recorder.
                recorder = null;
                break;
        }
    }
}
