/*
 * Shows a call notice dialog from popup_call_type whose text depends on type. For type 1 it
 * replaces tv_content's text; for any other type the layout's own text stays. The confirm button
 * only dismisses the dialog.
 */
package app.shared.core.module.call.popup;

import android.content.Context;
import android.widget.TextView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

/**
 * 通话提示：type 1 为咨询师在线但未开启通话，已发出通话请求，请等待咨询师开启
 */
public class CallTypePopup extends BaseDialog {

    private final int type;

    public CallTypePopup(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_call_type;
    }

    @Override
    public void initViews() {
        TextView content = findViewById(R.id.tv_content);
        if (type == 1) {
            content.setText("已告诉咨询师你想和TA通话，TA开启通话后可直接拨打");
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
