/*
 * Handles the push SDK's registration callback and can create the notification channel that its
 * messages use.
 */
package com.quanevan.meditation.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import app.push.PushManager;
import app.util.LogUtils;

/**
 * OPPO 推送注册回调：注册成功的 registerID 交给 PushManager 同步
 */
public class OPPOPushImpl implements ICallBackResultService {

    private static final String TAG = "OPPOPushImpl";

    /**
     * OPPO 推送的通知走应用的默认通知渠道
     */
    public void createNotificationChannel(Context context) {
        // Notification channels exist only from Android O, so on older versions this does nothing.
        // Creating a channel again with the id "default" does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel("default", "默认通知",
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        LogUtils.log(TAG, "onRegister responseCode = " + responseCode + " registerID = " + registerID);
        // 0 为注册成功
        if (responseCode == 0) {
            PushManager.getInstance().setPushId(registerID);
            PushManager.getInstance().syncPushId();
        }
    }
}
