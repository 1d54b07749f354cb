/*
 * Groups three buttons in a horizontal row and drives their visibility and action codes from a
 * single room mode. setRoomMode stores the mode and rewrites the slots, getButton hands out
 * individual slots, and isExpandedMode reports whether the stored mode is one of the in-call
 * layouts. Taps travel from a button to this container, which implements the same listener
 * interface and passes each call with the tapped button through to the one outer listener, or
 * drops it when none is set.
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

public class PourRoomActionButtonContainer extends LinearLayout implements PourOutRoomActionButton.PourActionListener {

    /**
     * Initially zero, a value setRoomMode never matches, so no slot is configured before the first
     * call.
     */
    private int roomMode;
    /**
     * Holds exactly three slots, filled by the constructor from btn_action_1 to btn_action_3 in
     * that order.
     */
    private PourOutRoomActionButton[] buttons;
    private PourOutRoomActionButton.PourActionListener listener;

    public PourRoomActionButtonContainer(Context context) {
        this(context, null);
    }

    /**
     * Each forwarding method here checks for a missing outer listener before passing the call on
     * unchanged.
     */
    @Override
    public void onMicOn(PourOutRoomActionButton button) {
        if (null != listener) listener.onMicOn(button);
    }

    @Override
    public void onSpeakerOn(PourOutRoomActionButton button) {
        if (null != listener) listener.onSpeakerOn(button);
    }

    @Override
    public void onMicOff(PourOutRoomActionButton button) {
        if (null != listener) listener.onMicOff(button);
    }

    @Override
    public void onHangup(PourOutRoomActionButton button) {
        if (null != listener) listener.onHangup(button);
    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton button) {
        if (null != listener) listener.onSwitchCameraAlt(button);
    }


    /**
     * Valid indices are 0, 1 and 2; for example index -1 fails the first test and index 3 fails
     * the second, and both return null.
     */
    public PourOutRoomActionButton getButton(int index) {
        if (index >= 0 && index <= buttons.length - 1) {
            return buttons[index];
        }
        return null;
    }

    /**
     * Audio, video and minimal give true; any other stored value, zero included, gives false.
     */
    public boolean isExpandedMode() {
        return roomMode == RoomMode.MODE_VIDEO
                || roomMode == RoomMode.MODE_AUDIO
                || roomMode == RoomMode.MODE_MINIMAL;
    }

    /**
     * The mode is stored before the switch, so getRoomMode reports even an unknown mode, which
     * leaves the buttons as they were. Known modes reassign the codes of every shown slot, which
     * overwrites any toggle a listener made, such as a slot moved from MIC_ON to MIC_OFF.
     */
    public void setRoomMode(@RoomMode int roomMode) {
        this.roomMode = roomMode;
        switch (roomMode) {
            case RoomMode.MODE_RINGING:
            case RoomMode.MODE_INCOMING: {
                buttons[0].setVisibility(View.VISIBLE);
                // Hidden slots are set to GONE rather than INVISIBLE so the row takes no space for
                // them; they keep their previous action code.
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(PourOutRoomActionButton.ActionCode.CANCEL);
                break;
            }
            // Two shown slots: hangup on the left, answer beside it.
            case RoomMode.MODE_OUTGOING:
            case RoomMode.MODE_CONNECTING: {
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(PourOutRoomActionButton.ActionCode.HANGUP);
                buttons[1].setAction(PourOutRoomActionButton.ActionCode.ANSWER);
                break;
            }
            case RoomMode.MODE_AUDIO: { // AUDIO MODE
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.VISIBLE);
                buttons[0].setAction(PourOutRoomActionButton.ActionCode.MIC_ON);
                buttons[1].setAction(PourOutRoomActionButton.ActionCode.HANGUP);
                buttons[2].setAction(PourOutRoomActionButton.ActionCode.SPEAKER_ON);
                break;
            }
            // Same as audio mode except that the third slot switches the camera instead of the
            // speaker.
            case RoomMode.MODE_VIDEO: {// VIDEO MODE
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.VISIBLE);
                buttons[2].setVisibility(View.VISIBLE);
                buttons[0].setAction(PourOutRoomActionButton.ActionCode.MIC_ON);
                buttons[1].setAction(PourOutRoomActionButton.ActionCode.HANGUP);
                buttons[2].setAction(PourOutRoomActionButton.ActionCode.SWITCH_CAMERA);
                break;
            }
            // Only the left slot stays, set to hangup.
            case RoomMode.MODE_MINIMAL: {
                buttons[0].setVisibility(View.VISIBLE);
                buttons[1].setVisibility(View.GONE);
                buttons[2].setVisibility(View.GONE);
                buttons[0].setAction(PourOutRoomActionButton.ActionCode.HANGUP);
                break;
            }
        }
    }

    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton button) {
        if (null != listener) listener.onSwitchCamera(button);
    }

    /**
     * Swapping this listener takes effect on the next tap, since the buttons always report to the
     * container and the container reads this field each time.
     */
    public void setOnActionButtonClickListener(PourOutRoomActionButton.PourActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnswer(PourOutRoomActionButton button) {
        if (null != listener) listener.onAnswer(button);
    }

    @Override
    public void onSpeakerOff(PourOutRoomActionButton button) {
        if (null != listener) listener.onSpeakerOff(button);
    }

    @Override
    public void onCancel(PourOutRoomActionButton button) {
        if (null != listener) listener.onCancel(button);
    }

    public PourRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The container layout must provide three PourOutRoomActionButton views under these ids; a
     * missing id leaves a null slot and the loop below then fails.
     */
    public PourRoomActionButtonContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pour_room_action_button_container_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        buttons = new PourOutRoomActionButton[3];
        buttons[0] = findViewById(R.id.btn_action_1);
        buttons[1] = findViewById(R.id.btn_action_2);
        buttons[2] = findViewById(R.id.btn_action_3);
        // Registering the container on every button is what makes the forwarding work, so
        // replacing a button's listener directly would bypass it.
        for (PourOutRoomActionButton button : buttons) {
            button.setOnActionButtonClickListener(this);
        }
    }

    /**
     * Mode values for setRoomMode, retained only in source and numbered from one.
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
