/*
 * Builds a vertically stacked, centered button from an inflated layout holding an image and a text
 * label, and turns one numeric action code into both what the button shows and which callback a
 * tap fires. setAction stores the code and swaps the image and text; onClick later reads that same
 * stored code to choose one of nine methods on the single registered AgoraActionListener. Until
 * setAction runs the code is zero, which matches no case, so taps do nothing; with no listener
 * set, taps are ignored as well.
 */
package com.quanevan.meditation.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgoraRoomActionButton extends LinearLayout implements View.OnClickListener {

    /**
     * Last code passed to setAction, zero until then, and read again on every tap to choose the
     * callback.
     */
    private int action;
    private AppCompatImageView icon;
    private AppCompatTextView label;
    /**
     * Only one receiver is kept, so a later setOnActionButtonClickListener call replaces it, and
     * null silences the button.
     */
    private AgoraActionListener listener;

    /**
     * Chains through to the three-argument constructor, so icon and label are looked up whichever
     * constructor is used and setAction can rely on them.
     */
    public AgoraRoomActionButton(Context context) {
        this(context, null);
    }

    /**
     * A code outside the listed constants is still stored but leaves the current image and text
     * untouched, and it then matches nothing in onClick.
     */
    public void setAction(@ActionCode int action) {
        this.action = action;
        switch (action) {
            case ActionCode.HANGUP: {
                icon.setImageResource(R.drawable.agora_call_hangup);
                label.setText("挂断");
                break;
            }
            case ActionCode.ANSWER: {
                icon.setImageResource(R.drawable.agora_call_answer);
                label.setText("接听");
                break;
            }
            case ActionCode.CANCEL: {
                icon.setImageResource(R.drawable.agora_call_hangup);
                label.setText("取消");
                break;
            }
            // MIC_ON and MIC_OFF share the mute text and differ only in their image, and the two
            // speaker codes below work the same way, so switching between the paired codes changes
            // only what is drawn.
            case ActionCode.MIC_ON: {
                icon.setImageResource(R.drawable.agora_call_microphone);
                label.setText("静音");
                break;
            }
            case ActionCode.MIC_OFF: {
                icon.setImageResource(R.drawable.agora_call_microphone_off);
                label.setText("静音");
                break;
            }
            case ActionCode.SPEAKER_ON: {
                icon.setImageResource(R.drawable.agora_call_sound_hands_free);
                label.setText("免提");
                break;
            }
            case ActionCode.SPEAKER_OFF: {
                icon.setImageResource(R.drawable.agora_call_sound_hands);
                label.setText("免提");
                break;
            }
            // Both camera codes show the same image and text here, yet onClick keeps them apart
            // and fires different callbacks.
            case ActionCode.SWITCH_CAMERA:
            case ActionCode.SWITCH_CAMERA_ALT: {
                icon.setImageResource(R.drawable.icon_consult_room_switch_camera);
                label.setText("切换摄像头");
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The button passes itself to the callback, so one listener can serve several buttons
            // and tell them apart, for example by calling setAction on the one it receives to flip
            // a mic code.
            switch (action) {
                case ActionCode.HANGUP: {
                    listener.onHangup(this);
                    break;
                }
                case ActionCode.ANSWER: {
                    listener.onAnswer(this);
                    break;
                }
                case ActionCode.CANCEL: {
                    listener.onCancel(this);
                    break;
                }
                case ActionCode.MIC_ON: {
                    listener.onMicOn(this);
                    break;
                }
                case ActionCode.MIC_OFF: {
                    listener.onMicOff(this);
                    break;
                }
                case ActionCode.SPEAKER_ON: {
                    listener.onSpeakerOn(this);
                    break;
                }
                case ActionCode.SPEAKER_OFF: {
                    listener.onSpeakerOff(this);
                    break;
                }
                case ActionCode.SWITCH_CAMERA: {
                    listener.onSwitchCamera(this);
                    break;
                }
                case ActionCode.SWITCH_CAMERA_ALT: {
                    listener.onSwitchCameraAlt(this);
                    break;
                }
            }
        }
    }

    public interface AgoraActionListener {
        void onHangup(AgoraRoomActionButton button);

        void onAnswer(AgoraRoomActionButton button);

        void onCancel(AgoraRoomActionButton button);

        void onMicOn(AgoraRoomActionButton button);

        void onSpeakerOn(AgoraRoomActionButton button);

        void onMicOff(AgoraRoomActionButton button);

        void onSpeakerOff(AgoraRoomActionButton button);

        void onSwitchCamera(AgoraRoomActionButton button);

        void onSwitchCameraAlt(AgoraRoomActionButton button);
    }

    public void setOnActionButtonClickListener(AgoraActionListener listener) {
        this.listener = listener;
    }

    public AgoraRoomActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as root attaches the layout's children to it, and the findViewById
     * lookups that follow only succeed after that step.
     */
    public AgoraRoomActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.agora_room_action_button_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        icon = findViewById(R.id.function_image);
        label = findViewById(R.id.function_text);
        // Both the image and the label get the click handler, so a tap on either counts; the
        // surrounding layout itself registers none.
        icon.setOnClickListener(this);
        label.setOnClickListener(this);
    }

    /**
     * Kept only in source, this annotation marks int parameters meant to hold one of its
     * constants; the fields are implicitly static and final, and they start at one, so the default
     * zero is never a valid code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionCode {

        int HANGUP = 1;

        int ANSWER = 2;

        int CANCEL = 3;

        int MIC_ON = 4;

        int MIC_OFF = 5;

        int SPEAKER_ON = 6;

        int SPEAKER_OFF = 7;

        int SWITCH_CAMERA = 8;

        int SWITCH_CAMERA_ALT = 9;

    }
}
