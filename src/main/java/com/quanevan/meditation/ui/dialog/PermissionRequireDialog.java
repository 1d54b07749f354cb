/*
 * Two-button dialog shown when a permission is needed. It fills the title and content text each
 * time it is shown, labels and colors the buttons in initViews, and on either click dismisses
 * itself and then calls the PermissionActionListener.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class PermissionRequireDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.btn_function_1)
    public TextView btnFunction1;

    @BindView(R.id.btn_function_2)
    public TextView btnFunction2;

    private PermissionActionListener listener;

    public PermissionRequireDialog(Context context, String title, String content) {
        super(context);
        // The title and content captured from the constructor are applied on show, when the bound
        // text views are in place, rather than in the constructor.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                tvTitle.setText(title);
                tvContent.setText(content);
            }
        });
    }

    @Override
    public void initViews() {
        // Both buttons are forced visible, so the layout's default visibility does not matter.
        btnFunction1.setVisibility(View.VISIBLE);
        btnFunction2.setVisibility(View.VISIBLE);

        btnFunction1.setText("取消");
        btnFunction2.setText("去设置");

        btnFunction1.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_919191));
        btnFunction2.setTextColor(ContextCompat.getColor(getContext(), R.color.baseColorDark));
    }

    public void setListener(PermissionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_layout;
    }


    @OnClick({R.id.btn_function_1, R.id.btn_function_2})
    public void onViewClicked(View view) {
        // Each click dismisses before notifying, and a null listener just closes the dialog. The
        // first button calls onConfirm and the second calls onCancel.
        switch (view.getId()) {
            case R.id.btn_function_1:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_function_2:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives exactly one call per button click.
     */
    public interface PermissionActionListener {
        void onConfirm();
        void onCancel();
    }
}
