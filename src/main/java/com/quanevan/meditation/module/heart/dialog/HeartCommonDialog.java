/*
 * Centered two-button dialog whose content and labels are fixed at construction and written into
 * the layout in initViews. Any click on the left button, the right button or the close icon first
 * dismisses, then forwards only the left or right tap to the ButtonListener when one is set.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

/**
 * Two-button question of the heart room (e.g. leave the room, end the talk): each button dismisses
 * and then tells the listener; the close icon only dismisses.
 */
@SuppressLint("NonConstantResourceId")
public class HeartCommonDialog extends BaseDialog {

    private final String content;
    private final String leftText;
    private final String rightText;
    /**
     * Optional, and read only at click time, so it may be set any time before the user taps.
     */
    private ButtonListener listener;

    public HeartCommonDialog(Context context, String content, String leftText, String rightText) {
        super(context);
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_heart_common;
    }

    @Override
    public void initViews() {
        getWindow().setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.btn_left)).setText(leftText);
        ((TextView) findViewById(R.id.btn_right)).setText(rightText);
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.img_cancel})
    public void onClick(View v) {
        // Dismissing before the callback lets the listener open another dialog or finish the
        // activity without this one still showing.
        dismiss();
        // Without a listener every button merely closes the dialog.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                listener.onLeftClick();
                break;
            case R.id.btn_right:
                listener.onRightClick();
                break;
            // The close icon lands here: it closes without telling the listener.
            default:
                break;
        }
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onLeftClick();

        void onRightClick();
    }
}
