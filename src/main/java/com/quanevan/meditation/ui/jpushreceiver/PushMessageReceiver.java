package com.quanevan.meditation.ui.jpushreceiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.PushCustomContentBean;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceRefundDetailActivity;
import com.quanevan.meditation.module.pour.activity.CouponActivity;

import com.alibaba.fastjson.JSON;
import app.database.DatabaseManager;
import app.event.EventBusHelper;
import app.chat.message.UnreadPrefs;
import app.ui.push.PushCallbackHelper;

import org.json.JSONObject;

/**
 * Receives push events: arrival updates unread counts and stores the message, opening a
 * notification navigates to a page.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public Notification getNotification(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[getNotification] getNotification");
        return super.getNotification(context, message);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + message);
        // The extras are processed as the notification arrives, before the user opens it.
        handleNotificationExtras(message.notificationExtras, context);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] " + message);

        Intent intent = null;
        try {
            // notificationExtras must hold an int "type" and a string "id"; if either is missing
            // the exception is caught and nothing opens.
            JSONObject jsonObject = new JSONObject(message.notificationExtras);
            int type = jsonObject.getInt("type");
            String idStr = jsonObject.getString("id");
            switch (type) {

                case 14:
                case 16:
                case 39:
                case 40:
                    // Order types all open the order detail page, which takes the id under the key
                    // "data".
                    intent = new Intent(context, MentorServiceOrderDetailActivity.class);
                    intent.putExtra("data", idStr);
                    break;
                case 19:
                    intent = new Intent(context, MentorServiceRefundDetailActivity.class);
                    intent.putExtra("id", Long.parseLong(idStr));
                    break;
                case 20:
                    intent = new Intent(context, MentorDetailActivity.class);
                    intent.putExtra("extra_mentor_id", idStr);
                    break;
                case 37:
                    intent = new Intent(context, CouponActivity.class);
                    break;

                // Switches the main pager and the message pager by event instead of opening a
                // page, so intent stays null.
                case 33:
                    EventBusHelper.postEvent("main_pager", 3);
                    EventBusHelper.postEvent("message_pager", 1);
                    break;
                //点击动态
                case 21:
                case 22:
                case 23:
                    intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("extra_dynamic_id", Long.parseLong(idStr));
                    break;
                //不做处理
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pages open only for a logged-in user; NEW_TASK is needed because a receiver context has
        // no activity task.
        if (intent != null && App.isLoggedIn()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    // Parses the push extras, updates unread counters and stores the message
    private void handleNotificationExtras(String extras, Context context) {
        // Parsed before the login check, so bad extras can throw here even for a logged-out user.
        String data = JSON.parse(extras).toString();
        if (!App.isLoggedIn())
            return;
        PushCustomContentBean bean;
        try {
            bean = new Gson().fromJson(data, PushCustomContentBean.class);
            // Tags the message with the current user's id so stored messages can be told apart per
            // account.
            bean.setMasterId(App.userInfo.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Type 0, and types 23 and 371 to 373 below, return early, so they are neither counted as
        // unread nor stored.
        if (bean.getType() == 0) {
            return;
        }

        if (bean.getType() == 23) {
            UnreadPrefs.setDynamicPointShow(true);
            EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
            return;
        }

        // These counters are forwarded as events and not stored.
        if (bean.getType() == 371) {
            EventBusHelper.postEvent("pour_out_extra_notify_number", bean.getNoticeCount());

            return;
        }

        if (bean.getType() == 372) {
            EventBusHelper.postEvent("pour_out_extra_sign_up_number", bean.getSignCount());
            return;
        }

        if (bean.getType() == 373) {

            return;
        }

        // Type 14 counts as an unread order and refreshes that mentor; every other remaining type
        // counts as an unread system message.
        if (bean.getType() == 14) {
            int oldNumber = UnreadPrefs.getOrderUnreadCount();
            UnreadPrefs.setOrderUnreadCount(++oldNumber);
            EventBusHelper.postEvent("refresh_face_mentor", bean.getMentorUserId());
        } else {
            int oldNumber = UnreadPrefs.getPlatformSystemUnreadCount();
            UnreadPrefs.setPlatformSystemUnreadCount(++oldNumber);
        }
        // Stored after the counter is raised, and the indicators are refreshed last so they read
        // the new count.
        DatabaseManager.getInstance().getPushCustomContentBeanDao().insert(bean);
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
        EventBusHelper.postEmptyEvent("refresh_chat_tip_by_push");
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e("PushMessageReceiver", "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e("PushMessageReceiver", "[onConnected] " + connected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + message);
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        Log.e("PushMessageReceiver", "[onMessage] " + message);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        // The result goes to the helper first, then to the default handling.
        PushCallbackHelper.getInstance().handleTagResult(context, message);
        super.onTagOperatorResult(context, message);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        PushCallbackHelper.getInstance().handleCheckTagResult(context, message);
        super.onCheckTagOperatorResult(context, message);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        PushCallbackHelper.getInstance().handleAliasResult(context, message);
        super.onAliasOperatorResult(context, message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        PushCallbackHelper.getInstance().handleMobileNumberResult(context, message);
        super.onMobileNumberOperatorResult(context, message);
    }
}
