/*
 * Presents one call control as an image above a text label, with a numeric action code deciding
 * both the image and text shown and the callback a tap triggers. setAction stores the code and
 * updates image and text; onClick reads the stored code and calls the matching one of nine
 * RoomActionListener methods with this button. Before setAction runs the code is zero, which no
 * case matches, and without a listener taps are dropped, so both must be set for the button to
 * react.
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

public class RoomActionButton extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at zero and stays there until setAction runs; onClick switches on this value.
     */
    private int action;
    private AppCompatImageView icon;
    private AppCompatTextView label;
    /**
     * Only one listener is held, and a new call to setOnActionButtonClickListener replaces it.
     */
    private RoomActionListener listener;

    /**
     * Every constructor ends in the three-argument one, which inflates the layout and looks up
     * icon and label before setAction can use them.
     */
    public RoomActionButton(Context context) {
        this(context, null);
    }

    /**
     * Unknown codes are stored without changing image or text, and onClick then ignores them.
     */
    public void setAction(@ActionCode int action) {
        this.action = action;
        switch (action) {
            case ActionCode.HANGUP: {
                icon.setImageResource(R.drawable.icon_consult_room_hangup);
                label.setText("挂断");
                break;
            }
            case ActionCode.ANSWER: {
                icon.setImageResource(R.drawable.icon_consult_room_answer);
                label.setText("接听");
                break;
            }
            case ActionCode.CANCEL: {
                icon.setImageResource(R.drawable.icon_consult_room_hangup);
                label.setText("取消");
                break;
            }
            // Both mic codes use the microphone text and differ only by image, as do the two
            // speaker codes below.
            case ActionCode.MIC_ON: {
                icon.setImageResource(R.drawable.icon_consult_room_mic_on);
                label.setText("麦克风");
                break;
            }
            case ActionCode.MIC_OFF: {
                icon.setImageResource(R.drawable.icon_consult_room_mic_off);
                label.setText("麦克风");
                break;
            }
            case ActionCode.SPEAKER_ON: {
                icon.setImageResource(R.drawable.icon_consult_room_speaker_on);
                label.setText("免提");
                break;
            }
            case ActionCode.SPEAKER_OFF: {
                icon.setImageResource(R.drawable.icon_consult_room_speaker_off);
                label.setText("免提");
                break;
            }
            // Switch camera and its alternate show the same image and text but lead to separate
            // callbacks in onClick.
            case ActionCode.SWITCH_CAMERA: {
                icon.setImageResource(R.drawable.icon_consult_room_switch_camera);
                label.setText("切换摄像头");
                break;
            }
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
            // The tapped button is passed along so one listener can handle several buttons and,
            // for example, flip this one's code with setAction.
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

    /**
     * One method per action code; implementers must provide all nine.
     */
    public interface RoomActionListener {
        void onHangup(RoomActionButton button);

        void onAnswer(RoomActionButton button);

        void onCancel(RoomActionButton button);

        void onMicOn(RoomActionButton button);

        void onSpeakerOn(RoomActionButton button);

        void onMicOff(RoomActionButton button);

        void onSpeakerOff(RoomActionButton button);

        void onSwitchCamera(RoomActionButton button);

        void onSwitchCameraAlt(RoomActionButton button);
    }

    public void setOnActionButtonClickListener(RoomActionListener listener) {
        this.listener = listener;
    }

    public RoomActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this view first is what makes function_image and function_text findable in
     * the lookups below.
     */
    public RoomActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.room_action_button_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        icon = findViewById(R.id.function_image);
        label = findViewById(R.id.function_text);
        // Image and label share this click handler, so a tap on either triggers the dispatch; the
        // outer layout has none of its own.
        icon.setOnClickListener(this);
        label.setOnClickListener(this);
    }

    /**
     * Integer constants for setAction, kept only in source; numbering starts at one so that the
     * default zero names no action.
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
