/*
 * Lays out three action buttons in a horizontal row and configures them together from a single
 * room mode. setRoomMode records the mode, shows or hides each slot and gives each visible slot
 * its action code, while isExpandedMode and getRoomMode read the recorded mode back. The container
 * registers itself as the listener of all three buttons and forwards every callback unchanged,
 * with the tapped button, to one outer listener, so callers attach one listener here instead of
 * three.
 */
package com.quanevan.meditation.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgoraRoomActionButtonContainer extends LinearLayout implements AgoraRoomActionButton.AgoraActionListener {

    /**
     * Last value given to setRoomMode; it stays zero before the first call, and isExpandedMode
     * treats that as not expanded.
     */
    private int roomMode;
    /**
     * Fixed at three slots by the constructor, in the order of the ids btn_action_1, btn_action_2
     * and btn_action_3.
     */
    private AgoraRoomActionButton[] buttons;
    private AgoraRoomActionButton.AgoraActionListener listener;

    public AgoraRoomActionButtonContainer(Context context) {
        this(context, null);
    }

    /**
     * Every forwarding method in this class drops the callback when no outer listener has been
     * set.
     */
    @Override
    public void onHangup(AgoraRoomActionButton button) {
        if (null != listener) listener.onHangup(button);
    }

    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        if (null != listener) listener.onAnswer(button);
    }

    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (null != listener) listener.onSwitchCameraAlt(button);
    }

    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        if (null != listener) listener.onSpeakerOn(button);
    }

    @Override
    public void onMicOff(AgoraRoomActionButton button) {
        if (null != listener) listener.onMicOff(button);
    }

    /**
     * Returns null instead of throwing outside the range 0 to 2; for example getButton(3) fails
     * the test 3 <= 2 and yields null.
     */
    public AgoraRoomActionButton getButton(int index) {
        if (index >= 0 && index <= buttons.length - 1) {
            return buttons[index];
        }
        return null;
    }

    /**
     * True only for the audio, video and minimal modes; ringing, incoming, outgoing, connecting
     * and the initial zero all give false.
     */
    public boolean isExpandedMode() {
        return roomMode == RoomMode.MODE_VIDEO
                || roomMode == RoomMode.MODE_AUDIO
                || roomMode == RoomMode.MODE_MINIMAL;
    }

    /**
     * Each call reassigns the code of every visible slot, so a mic or speaker code a listener
     * flipped is reset; a slot switched to MIC_OFF returns to MIC_ON when audio mode is applied
     * again. An unknown mode is stored but changes no button.
     */
    public void setRoomMode(@RoomMode int roomMode) {
        this.roomMode = roomMode;
        switch (roomMode) {
            case RoomMode.MODE_RINGING:
            case RoomMode.MODE_INCOMING: {
                buttons[0].setVisibility(View.VISIBLE);
                // GONE drops a slot from the row's measurement so the remaining buttons close up;
                // a hidden slot keeps whatever action it last had.
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(AgoraRoomActionButton.ActionCode.CANCEL);
                break;
            }
            case RoomMode.MODE_OUTGOING:
            case RoomMode.MODE_CONNECTING: {
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(AgoraRoomActionButton.ActionCode.HANGUP);
                buttons[1].setAction(AgoraRoomActionButton.ActionCode.ANSWER);
                break;
            }
            // Audio mode gives mic, hangup and speaker from left to right; video mode differs only
            // in the third slot, which becomes switch camera.
            case RoomMode.MODE_AUDIO: { // AUDIO MODE
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.VISIBLE);
                buttons[0].setAction(AgoraRoomActionButton.ActionCode.MIC_ON);
                buttons[1].setAction(AgoraRoomActionButton.ActionCode.HANGUP);
                buttons[2].setAction(AgoraRoomActionButton.ActionCode.SPEAKER_ON);
                break;
            }
            case RoomMode.MODE_VIDEO: {// VIDEO MODE
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.VISIBLE);
                buttons[0].setAction(AgoraRoomActionButton.ActionCode.MIC_ON);
                buttons[1].setAction(AgoraRoomActionButton.ActionCode.HANGUP);
                buttons[2].setAction(AgoraRoomActionButton.ActionCode.SWITCH_CAMERA);
                break;
            }
            case RoomMode.MODE_MINIMAL: {
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(AgoraRoomActionButton.ActionCode.HANGUP);
                break;
            }
        }
    }

    @Override
    public void onCancel(AgoraRoomActionButton button) {
        if (null != listener) listener.onCancel(button);
    }

    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public void onMicOn(AgoraRoomActionButton button) {
        if (null != listener) listener.onMicOn(button);
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (null != listener) listener.onSwitchCamera(button);
    }

    /**
     * Replaces any earlier outer listener; the buttons keep pointing at this container, which
     * reads this field on each tap.
     */
    public void setOnActionButtonClickListener(AgoraRoomActionButton.AgoraActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        if (null != listener) listener.onSpeakerOff(button);
    }

    public AgoraRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must contain three AgoraRoomActionButton views with these ids, since
     * findViewById returns null for a missing one and the loop below would then fail on it.
     */
    public AgoraRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.agora_room_action_button_container_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        buttons = new AgoraRoomActionButton[3];
        buttons[0] = findViewById(R.id.btn_action_1);
        buttons[1] = findViewById(R.id.btn_action_2);
        buttons[2] = findViewById(R.id.btn_action_3);
        // Because the buttons report to this container, a caller setting its own listener on a
        // button obtained from getButton would cut that button out of the forwarding.
        for (AgoraRoomActionButton button : buttons) {
            button.setOnActionButtonClickListener(this);
        }
    }

    /**
     * Source-only set of values for setRoomMode, numbered from one so the unset zero matches none.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomMode {

        int MODE_RINGING = 1;

        int MODE_INCOMING = 2;

        int MODE_OUTGOING = 3;

        int MODE_CONNECTING = 4;

        int MODE_AUDIO = 5;

        int MODE_VIDEO = 6;

        int MODE_MINIMAL = 7;
    }
}
