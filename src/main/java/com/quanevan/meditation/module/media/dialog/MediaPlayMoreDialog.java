/*
 * Shows a bottom-anchored, full-width dialog with an author-info button and a cancel button. Both
 * buttons dismiss the dialog; author info also notifies the listener when one is set.
 */
package com.quanevan.meditation.module.media.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

public class MediaPlayMoreDialog extends BaseDialog {

    private MoreActionListener listener;

    public MediaPlayMoreDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog);

        this.getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
    }

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_author_info, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismisses first and calls the listener afterwards, so the callback runs with this
            // dialog already closing; a null listener just closes it.
            case R.id.btn_author_info:
                this.dismiss();
                if (this.listener != null) {
                    this.listener.onAuthorInfoClicked();
                }
                break;

            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_media_play_more;
    }

    /**
     * A single callback; it fires only for the author-info button, never for cancel.
     */
    public interface MoreActionListener{
        void onAuthorInfoClicked();
    }
}
