/*
 * Offers two gender choices and a cancel button in a full-width dialog pinned to the bottom of the
 * screen. Either choice dismisses the dialog and then reports it as a boolean.
 * SelectGenderDialog_ViewBinding routes the three taps into onViewClicked.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

public class SelectGenderDialog extends BaseDialog {

    private GenderSelectListener listener;

    public SelectGenderDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    public void setListener(GenderSelectListener listener) {
        // Replaces any earlier listener; when it is null, a choice still dismisses the dialog but
        // reports nothing.
        this.listener = listener;
    }

    @OnClick({ R.id.btn_man, R.id.btn_women, R.id.btn_cancel })
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_man:
            // Dismisses before reporting; btn_man reports true and btn_women reports false.
            dismiss();
            if (listener != null) {
                listener.onGenderSelected(true);
            }
            break;
        case R.id.btn_women:
            dismiss();
            if (listener != null) {
                listener.onGenderSelected(false);
            }
            break;
        case R.id.btn_cancel:
            dismiss();
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_gender;
    }

    public interface GenderSelectListener {

        void onGenderSelected(boolean isMan);
    }
}
