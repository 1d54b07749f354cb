/*
 * Dialog shown while notifications are off; either button stores the answer in preferences and
 * closes the dialog, and only confirm then opens the app's settings page.
 */
package com.quanevan.meditation.module.index.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ActivityUtils;
import app.util.SpUtils;

/**
 * 通知权限未开启时的提示：去设置打开通知，或不再提示
 */
@SuppressLint("NonConstantResourceId")
public class MessageAlertDialog extends BaseDialog {

    public MessageAlertDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message_alert;
    }

    @OnClick({R.id.view_cancel, R.id.view_confirm})
    public void onClick(View view) {
        // 用户已答复过，主页面不再弹出
        SpUtils.putBoolean("main_show_permission_alert", true);
        // Dismissing before opening settings means the dialog is already gone when the user comes
        // back.
        dismiss();
        if (view.getId() == R.id.view_confirm) {
            ActivityUtils.openAppSettings();
        }
    }
}
