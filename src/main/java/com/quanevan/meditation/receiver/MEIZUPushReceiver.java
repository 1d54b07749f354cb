/*
 * Receives callbacks from the Meizu push SDK. Most message and notification callbacks only log
 * their content or defer to the base class, and the status callbacks for the push switch, alias,
 * tags and unregister are left empty. The registration status callback is the one with an effect:
 * it stores the reported push id in the shared PushManager and then asks it to sync. Plain and
 * notification messages are not turned into app actions here.
 */
package com.quanevan.meditation.receiver;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import app.push.PushManager;
import app.util.LogUtils;

public class MEIZUPushReceiver extends MzPushMessageReceiver {
    private final static String TAG = "MEIZUPushReceiver";

    @Override
    public void onMessage(Context context, String s) {
        // Pass-through message text is only logged.
        LogUtils.log(TAG, "onMessage method1 msg = " + s);
    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        // The second overload also logs the platform extra string next to the message.
        LogUtils.log(TAG, "onMessage method2 msg = " + s + ", platformExtra = " + s1);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        // Logs the intent's extras bundle through its toString.
        LogUtils.log(TAG, "flyme3 onMessage = " + intent.getExtras().toString());
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // Notification arrival, deletion and notify messages all go straight to the base class.
        super.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // A tap on a notification is only logged; nothing is opened from here.
        LogUtils.log(TAG, "onNotificationClicked mzPushMessage " + mzPushMessage.toString());
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        super.onNotifyMessageArrived(context, s);
    }

    /**
     * Push switch status changes are ignored.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    /**
     * The id passed to onRegister is unused; the push id is taken from onRegisterStatus instead.
     */
    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        LogUtils.log(TAG, "onRegisterStatus token = " + registerStatus.getPushId());
        // The id is stored first and the sync is called afterwards, so any sync that reads the
        // stored id sees the new value.
        PushManager.getInstance().setPushId(registerStatus.getPushId());
        PushManager.getInstance().syncPushId();
    }

    /**
     * Alias, tag and unregister results are ignored in this and the following empty callbacks.
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // The notification builder is left as the base class sets it up.
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }


}
