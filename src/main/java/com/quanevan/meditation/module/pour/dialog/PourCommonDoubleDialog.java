/*
 * Shows a two-button confirmation dialog with a description, an image and a fixed title. The
 * constructors only store the texts and the cancel-icon flag; initViews, which runs once the bound
 * view fields are filled, copies them into the layout. A tap on either button calls the matching
 * listener method and then closes the dialog, while the close icon only closes it. The listener
 * can be given through setListener or by assigning the public field directly.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class PourCommonDoubleDialog extends BaseDialog {
    private String desc;
    private int type;
    private String btn1Text, btn2Text;
    public PourCommonDoubleDialog.DoubleDialogListener listener;
    /**
     * When true, initViews swaps the default image for the cancel icon; the two-argument-shorter
     * constructor leaves it false.
     */
    private boolean useCancelIcon;

    @BindView(R.id.tv_title)
    public PFMTextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.img_show)
    public ImageView imgShow;
    @BindView(R.id.tv_btn1)
    public TUITextView tvBtn1;
    @BindView(R.id.tv_btn2)
    public TUITextView tvBtn2;

    public PourCommonDoubleDialog(Context context, String desc, int type, String btn1Text, String btn2Text) {
        super(context);
        this.desc = desc;
        this.type = type;
        this.btn1Text = btn1Text;
        this.btn2Text = btn2Text;
    }

    public PourCommonDoubleDialog(Context context, String desc, int type, String btn1Text, String btn2Text, boolean useCancelIcon) {
        super(context);
        this.desc = desc;
        this.type = type;
        this.btn1Text = btn1Text;
        this.btn2Text = btn2Text;
        this.useCancelIcon = useCancelIcon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_public_pour_double;
    }

    @Override
    public void initViews() {
        // The default image is set first so that the cancel icon replaces it only when
        // useCancelIcon is set; with the flag false the default stays.
        imgShow.setImageResource(R.drawable.icon_publish_pour_can_not_send_order_to_time);
        if (useCancelIcon) {
            imgShow.setImageResource(R.drawable.icon_publish_pour_cancel_more);
        }
        tvTitle.setText("取消倾听");
        tvBtn1.setText(btn1Text);
        tvBtn2.setText(btn2Text);
        tvDesc.setText(desc);
    }

    // Only the first listener set is kept.
    public void setListener(DoubleDialogListener listener) {
        // The public listener field can still be assigned directly, which skips this
        // first-one-wins check.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Each button fires its callback before dismiss, so the listener runs while the dialog is
     * still showing; with no listener the button just closes it, and img_dismiss never calls the
     * listener.
     */
    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.img_dismiss})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_dismiss:
                dismiss();
                break;
            case R.id.tv_btn1:
                if (listener != null) {
                    listener.onButton1Click();
                }
                dismiss();
                break;
            case R.id.tv_btn2:
                if (listener != null) {
                    listener.onButton2Click();
                }
                dismiss();
                break;
        }
    }

    /**
     * onButton1Click is bound to tv_btn1 and onButton2Click to tv_btn2, matching btn1Text and
     * btn2Text.
     */
    public interface DoubleDialogListener {
        void onButton1Click();

        void onButton2Click();
    }
}
