/*
 * Bottom-sheet menu dialog with six buttons. Five of them forward to MentorActionListener (order,
 * call record, info, report, clear messages), and cancel only closes the dialog. initViews
 * stretches the window to the screen width, anchors it at the bottom and uses the BottomDialog
 * window animation. The @OnClick list routes every button to onViewClicked, which switches on the
 * view id.
 */
package com.quanevan.meditation.module.chat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

/**
 * Lint flags resource ids used as switch cases because R fields may be non-final in library
 * modules; that warning is suppressed here.
 */
@SuppressLint("NonConstantResourceId")
public class ChatFunctionFaceMentorDialog extends BaseDialog {
    /**
     * Optional; while it is null, every button only dismisses the dialog.
     */
    private MentorActionListener listener;

    public ChatFunctionFaceMentorDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Sets the window width to the full screen width that ScreenUtils reports, instead of the
        // default dialog width.
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_function_face_mentor;
    }

    public void setListener(MentorActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_order, R.id.btn_call_record, R.id.btn_info, R.id.btn_report, R.id.btn_cancel, R.id.btn_clear_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // Each branch dismisses first and then notifies, so the listener runs while this
                // dialog is already closing and can open another screen without this menu on top.
                dismiss();
                if (listener != null) {
                    listener.onOrder();
                }
                break;
            case R.id.btn_call_record:
                dismiss();
                if (listener != null) {
                    listener.onCallRecord();
                }
                break;
            case R.id.btn_info:
                dismiss();
                if (listener != null) {
                    listener.onInfo();
                }
                break;
            case R.id.btn_report:
                dismiss();
                if (listener != null) {
                    listener.onReport();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_clear_message:
                dismiss();
                if (listener != null) {
                    listener.onClearMessage();
                }
                break;
        }
    }

    /**
     * Implemented by the host screen; each method is called at most once per click, always after
     * dismiss().
     */
    public interface MentorActionListener {
        void onOrder();

        void onCallRecord();

        void onInfo();

        void onReport();

        void onClearMessage();
    }
}
