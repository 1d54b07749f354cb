/*
 * Decides whether an incoming IM message should raise a system notification, then posts it.
 * notifyNewMessage sorts the message into one-to-one or group. For groups it asks the IM SDK for
 * group info, so the notice carries the group name and some custom commands are skipped.
 * showMessageNotification drops messages whose peer is the current user's own IM account, or that
 * belong to the conversation already open while the app is in the foreground. It also drops groups
 * that have a row in the group push table or whose type is AVChatRoom or Private. showNotification
 * builds the notice, and every notice shares NOTIFY_ID, so a new one replaces the previous one.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.dao.IMGroupMessagePushDao;
import com.quanevan.meditation.module.chat.bean.TIMChatRoom;
import com.quanevan.meditation.ui.activity.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.base.ValueCallback;
import app.chat.message.ConversationKeyManager;
import app.chat.message.MessageUtils;
import app.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯IM通知栏弹出
 *
 */
public class ImNotifier {

    /**
     * One fixed id is used for every notice, so the notification shade holds at most one message
     * notification from this class at a time.
     */
    public static final int NOTIFY_ID = 2333;

    /**
     * Reports asynchronously whether a group may notify: false for AVChatRoom and Private types,
     * true otherwise. On an SDK error the callback is never called, so no notification is shown
     * for that group.
     */
    private static void checkGroupNotifiable(String groupId, ValueCallback<Boolean> callback) {
        List<String> groupIds = new ArrayList<>(2);
        groupIds.add(groupId);
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int i, String s) {}

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                // Only the first result is read, since exactly one group id is requested.
                String type = results.get(0).getGroupType();
                if (callback != null) {
                    boolean notifiable = !type.equals("AVChatRoom") && !type.equals("Private");
                    callback.onResult(notifiable);
                }
            }
        });
    }

    /**
     * 新消息通知栏提示
     *
     */
    public static void notifyNewMessage(V2TIMMessage message) {

        // 1: 单聊, 2: 群聊
        int chatType;
        // A non-empty user id marks a one-to-one message, and otherwise the group id is used as
        // the peer. chatType is later compared with TIMConversationType codes.
        if (message.getUserID() != null && !message.getUserID().equals("")) {
            chatType = 1;
        } else {
            chatType = 2;
        }

        String peer;
        if (message.getUserID() != null && !message.getUserID().equals("")) {
            peer = message.getUserID();
        } else {
            peer = message.getGroupID();
        }

        // 昵称为空时不提示
        if (message.getNickName() == null || message.getNickName().equals("")) return;

        // Group messages need an extra SDK round trip, so the notification is posted from the
        // callback after this method has returned.
        if (chatType == TIMConversationType.Group.value()) {
            // 群消息提示
            List<String> groupIds = new ArrayList<>();
            groupIds.add(peer);
            TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                @Override
                public void onError(int i, String s) {

                // If group info cannot be loaded, the notice uses the sender's nickname as its
                // title instead of the group name.
                showMessageNotification(peer, chatType, message.getNickName(), MessageUtils.getMessageSummary(message, true, false), null);
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                    // 判断自定义消息
                    if (message.getCustomElem() == null) {
                        // A message without a custom element ends here and raises no notification.
                        return;
                    }

                    String data = message.getCustomElem().getData() == null ? null : new String(message.getCustomElem().getData());

                    // 2: 自定义消息
                    if (message.getElemType() == 2) {
                        if (message.getCustomElem().getData() == null) return;

                        // The payload is parsed up to three times. Any cmd value in the listed set
                        // stays silent and returns before a notification is built.
                        if (JSON.parseObject(data) != null && JSON.parseObject(data).get("cmd") != null) {
                            int cmd = JSON.parseObject(data).getInteger("cmd");
                            if (cmd == 400 || cmd == 401
                                    || cmd == 402 || cmd == 403
                                    || cmd == 404 || cmd == 405
                                    || cmd == 406 || cmd == 407
                                    || cmd == 408 || cmd == 409
                                    || cmd == 410 || cmd == 411
                                    || cmd == 413) {
                                return;
                            }
                        }
                    }

                    // The group name is needed for the title, so an empty result list posts
                    // nothing.
                    if (results == null || results.isEmpty()) return;

                    // 如果已经开启群聊消息推送，不再提示
                    showMessageNotification(peer, chatType, results.get(0).getGroupName(), message.getNickName() + ": " + MessageUtils.getMessageSummary(message, true, false), null);
                }
            });
        } else {
            // 单聊提示
            showMessageNotification(peer, chatType, message.getNickName(), MessageUtils.getMessageSummary(message, true, false), null);
        }
    }

    /**
     * 消息通知
     *
     * @param peer    会话标识
     * @param content 消息内容
     */
    public static void showMessageNotification(String peer, int chatType, CharSequence nickname, CharSequence content, byte[] customData) {
        // A peer, non-empty content and a logged-in user are all required.
        if (EmptyUtils.isNullOrEmpty(peer) || EmptyUtils.isNullOrEmpty(content) || !App.isLoggedIn())
            return;
        // 自己发的消息
        if (!App.userInfo.isSessionValid() || peer.equals(App.userInfo.getImAccount())) return;
        // 群系统消息
        if (chatType == TIMConversationType.Invalid.value() || chatType == TIMConversationType.System.value())
            return;

        // The key combines the conversation type and the peer, in the same form
        // ConversationKeyManager keeps for the conversation currently open.
        String key = ConversationKeyManager.keyForTypeCode(chatType, peer);

        String notificationSummary = getNotificationSummary(content, customData);

        // 当前所处界面是指定会话，不发通知
        boolean showingCurrent = key.equals(ConversationKeyManager.getInstance().getCurrentKey());
        // Both conditions must hold to suppress the notice. With the app in the background, a
        // message for the open conversation still notifies.
        boolean isForeground = AppUtils.getCurrentProcessImportance() == 1;
        if (isForeground && showingCurrent)
            return;

        if (chatType == TIMConversationType.Group.value()) {
            // 从数据库中判断是否开启了群聊提醒
            if (DatabaseManager.getInstance().getIMGroupMessagePushDao().queryBuilder().where(IMGroupMessagePushDao.Properties.GroupId.eq(peer)).count() != 0) return;

            // The group-type check is asynchronous. notificationSummary is computed beforehand and
            // captured by the lambda.
            checkGroupNotifiable(peer, notifiable -> {
                if (notifiable) showNotification(nickname, notificationSummary);
            });
        } else {
            showNotification(nickname, notificationSummary);
        }
    }

    /**
     * 通知栏提示
     */
    public static void showNotification(CharSequence nickname, CharSequence content) {
        // If either text is empty, the notice is dropped silently.
        if (EmptyUtils.isNullOrEmpty(nickname) || EmptyUtils.isNullOrEmpty(content)) return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getApplication(), "default")
                .setContentTitle(nickname)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentText(content)
                .setSmallIcon(R.mipmap.icon_about_logo)
                .setTicker("收到一条新消息")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        Intent chatIntent = new Intent(AppContextHolder.getApplication(), MainActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 特定消息提示
        chatIntent.putExtra("IM_NOTIFY", true);
        // The request code from uptimeMillis differs between calls. Each notice therefore gets its
        // own PendingIntent instead of updating an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getApplication(), (int) SystemClock.uptimeMillis(),
                chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // From Android O a notification needs a channel. Creating the existing "default"
            // channel again only refreshes its name, so doing it for every notice is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default", "默认通知",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
    }

    /**
     * 获取通知栏摘要
     *
     * @param content    消息内容
     * @param customData 自定义消息数据
     * @return 摘要
     */
    private static String getNotificationSummary(CharSequence content, byte[] customData) {
        // A null payload is treated as empty bytes, so the greeting marker then yields an empty
        // summary.
        if (customData == null) customData = new byte[0];

        if (EmptyUtils.isNullOrEmpty(content)) return "";

        try {
            // Two marker contents are replaced. The greeting marker becomes the raw payload text,
            // and the chat room marker becomes the summary parsed from the payload. Any other
            // content is returned as it is, for example "hello" stays "hello". If the payload
            // parses to null, the marker text itself is returned.
            switch (content.toString()) {
                case "[Chat_Mentor_Greeting]":
                    return new String(customData);
                case "[Chat_Room]":
                    TIMChatRoom chatRoom = new Gson().fromJson(new String(customData), TIMChatRoom.class);
                    if (chatRoom != null) return chatRoom.getSummary();
                    break;
            }
        } catch (Exception e) {
            return "";
        }

        return content.toString();
    }
}
