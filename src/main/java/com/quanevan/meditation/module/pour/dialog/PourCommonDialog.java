/*
 * Shows a notice dialog whose title and image depend on a status code, with a message and one
 * acknowledge button. By default it uses a fixed title and image; status -2 swaps in the timeout
 * title and image. If the message contains the release-time label, the text after the label is
 * highlighted. The button calls OnConfirmListener only for status 5000 or -2, and dismisses in
 * every case.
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
import app.util.SpanBuilder;

@SuppressLint("NonConstantResourceId")
public class PourCommonDialog extends BaseDialog {
    @BindView(R.id.tv_status)
    public PFMTextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.img_show)
    public ImageView imgShow;
    @BindView(R.id.tv_btn)
    public TUITextView tvBtn;

    public OnConfirmListener listener;
    private String message;
    private int status;

    public PourCommonDialog(Context context, String message, int status) {
        super(context);
        this.message = message;
        this.status = status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_public_pour;
    }

    @Override
    public void initViews() {
        tvTitle.setText("限制发单");
        // index <= 0 covers a missing label (-1) and a label at the very start; both are shown as
        // plain text. For example, "abc解禁时间：10:00" gives index 3, so the first 8 characters stay
        // plain and "10:00" is highlighted.
        int index = message.indexOf("解禁时间：");
        if (index <= 0) {
            this.tvDesc.setText(message);
        } else {
            // Highlight the text following the five-character label
            this.tvDesc.setText(SpanBuilder.with(message.substring(0, index + 5 )).append(message.substring(index + 5)).highlight().create());
        }
        imgShow.setImageResource(R.drawable.icon_publish_pour_can_not_send_order_to_time);
        tvBtn.setText("我知道了");
        // Status -2 replaces the title and image set just above; other statuses keep the defaults.
        if (status==-2){
            tvTitle.setText("超时提醒");
            imgShow.setImageResource(R.drawable.icon_public_pour_select_mentor_time_out);
        }
    }

    public void setListener(OnConfirmListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick({R.id.tv_btn, R.id.img_dismiss})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_dismiss:
                dismiss();
                break;
            case R.id.tv_btn:
                if (listener!=null){
                    // Other statuses only dismiss, even when a listener is set.
                    if (status==5000||status==-2){
                        listener.onConfirm();
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
