/*
 * Offers two choices and a cancel button in a full-width dialog pinned to the bottom of the
 * screen. A tap on fl_offline or fl_online calls the matching listener method and then dismisses
 * the dialog. Cancel only dismisses it. PrivacyFromBottomDialog_ViewBinding routes all three taps
 * into onClick.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class PrivacyFromBottomDialog extends BaseDialog {

    private PrivacyChoiceListener listener;

    public PrivacyFromBottomDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    public void setListener(PrivacyChoiceListener listener) {
        // Only the first non-null listener is kept, and later calls are ignored while one is set.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick({ R.id.fl_offline, R.id.fl_online, R.id.btn_cancel })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.fl_offline:
            // The listener runs before dismiss, and it is not checked for null, so setListener
            // must be called before either choice can be tapped.
            listener.onOfflineSelected();
            dismiss();
            break;
        case R.id.fl_online:
            listener.onOnlineSelected();
            dismiss();
            break;
        case R.id.btn_cancel:
            dismiss();
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_from_bottom;
    }

    public interface PrivacyChoiceListener {

        void onOnlineSelected();

        void onOfflineSelected();
    }
}
