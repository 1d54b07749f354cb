/*
 * Stand-in for JPush's JPushMessageReceiver: turns the push broadcasts (see
 * JPushInterface.ACTION_RECEIVE_MESSAGE) into the callbacks the app overrides.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (kind == null) return;
        // Only registration, alias results, notification arrival and opening, and custom messages
        // are dispatched; nothing here ever calls onConnected, onTagOperatorResult,
        // onNotifyMessageDismiss or the other callbacks, which the library calls.
        switch (kind) {
            case JPushInterface.KIND_REGISTER:
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case JPushInterface.KIND_ALIAS:
                onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"),
                        intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0)));
                break;
            case JPushInterface.KIND_NOTIFICATION_ARRIVED:
            case JPushInterface.KIND_NOTIFICATION_OPENED:
                NotificationMessage notification = new NotificationMessage();
                notification.notificationExtras = intent.getStringExtra("extras");
                if (JPushInterface.KIND_NOTIFICATION_ARRIVED.equals(kind)) onNotifyMessageArrived(context, notification);
                else onNotifyMessageOpened(context, notification);
                break;
            case JPushInterface.KIND_MESSAGE:
                CustomMessage message = new CustomMessage();
                message.message = intent.getStringExtra("message");
                message.extra = intent.getStringExtra("extra");
                onMessage(context, message);
                break;
        }
    }

    /** The notification to show for a push; null shows the default one. */
    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
