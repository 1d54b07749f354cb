/*
 * Shows a bottom sheet for picking a sex filter. initViews stretches the window to screen width,
 * pins it to the bottom and applies the BottomDialog window animation. Each option button closes
 * the dialog and then reports a code to the listener, while the cancel button only closes it.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class PourSexDialog extends BaseDialog {
    private SexSelectListener listener;

    public PourSexDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pour_sex;
    }

    @Override
    public void initViews() {
        // The width comes from ScreenUtils and is written into the window's layout attributes,
        // together with bottom gravity and the slide style.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    /**
     * Each call replaces the earlier listener; passing null means option taps only close the
     * dialog.
     */
    public void setListener(SexSelectListener listener) {
        this.listener = listener;
    }

    // Selected sex: 0 = unlimited, 1 = man, 2 = women.
    @OnClick({R.id.btn_cancel, R.id.btn_unlimited, R.id.btn_man, R.id.btn_women})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // dismiss comes before the callback in each option case, so the listener runs after
            // the dialog is asked to close.
            case R.id.btn_unlimited:
                dismiss();
                if (listener != null) {
                    listener.onSexSelected(0);
                }
                break;
            case R.id.btn_man:
                dismiss();
                if (listener != null) {
                    listener.onSexSelected(1);
                }
                break;
            case R.id.btn_women:
                dismiss();
                if (listener != null) {
                    listener.onSexSelected(2);
                }
                break;
        }
    }

    /**
     * Called once per option tap and never for the cancel button.
     */
    public interface SexSelectListener {
        void onSexSelected(int sex);
    }
}
