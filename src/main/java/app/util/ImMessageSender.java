/*
 * Sends Tencent IM custom messages for social events. Each notice method serializes a FollowStatus
 * with Gson and wraps the bytes as a custom message. It then passes the message to
 * sendCustomMessage as a one-to-one message with no group id. sendCustomMessage ignores progress
 * and success and shows a toast on failure, with the text chosen by getImErrorMessage.
 */
package app.util;

import com.google.gson.Gson;
import com.quanevan.meditation.module.chat.bean.FollowStatus;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.ui.toast.ToastManager;

/**
 * 腾讯IM消息发送
 *
 */
public class ImMessageSender {

    /**
     * 发送关注通知
     *
     * @param receiver 接收人
     */
    public static void sendFollowNotice(String receiver) {
        // Each notice type passes its own fixed value pair to FollowStatus. This notice and the
        // unfollow notice differ only in these values.
        FollowStatus followStatus = new FollowStatus(1, 390);
        String content = new Gson().toJson(followStatus);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());

        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        // Leaves the iOS badge unchanged for any offline push this notice triggers.
        offlinePushInfo.setIgnoreIOSBadge(true);
        // A null group id makes this a one-to-one message, and onlineUserOnly set to false lets it
        // be stored and pushed to an offline receiver.
        ImMessageSender.sendCustomMessage(message, receiver, null, 1, false, offlinePushInfo);
    }



    /**
     * 自定义点对点消息
     *
     * @param userId           接收方
     * @param groupId          groupId为空表示是c2c消息，否则为群消息
     * @param priority         IM 优先级
     */
    public static void sendCustomMessage(V2TIMMessage message, String userId, String groupId, int priority, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo) {
        // Sending is asynchronous. This method returns before the send completes and reports
        // nothing back to its caller.
        V2TIMManager.getMessageManager().sendMessage(message, userId, groupId, priority, onlineUserOnly, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int i, String s) {
                // Only failures are shown to the user, as a toast built from the SDK error code
                // and text.
                ToastManager.getInstance().show(getImErrorMessage(i, s));
            }
        });
    }

    /**
     * 发送好友请求通知
     *
     * @param receiver 接收人
     */
    public static void sendFriendRequestNotice(String receiver) {
        FollowStatus followStatus = new FollowStatus(2, 415);
        String content = new Gson().toJson(followStatus);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());

        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        offlinePushInfo.setIgnoreIOSBadge(true);
        ImMessageSender.sendCustomMessage(message, receiver, null, 1, false, offlinePushInfo);
    }

    /**
     * 发送取消关注通知
     *
     * @param receiver 接收人
     */
    public static void sendFollowCancelNotice(String receiver) {
        FollowStatus followStatus = new FollowStatus(2, 391);
        String content = new Gson().toJson(followStatus);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());

        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        offlinePushInfo.setIgnoreIOSBadge(true);
        ImMessageSender.sendCustomMessage(message, receiver, null, 1, false, offlinePushInfo);
    }

    /**
     * 自定义IM错误信息
     *
     * @param code    错误码
     * @param message 原错误信息
     * @return 提示文字，未识别的错误码返回原错误信息
     */
    public static String getImErrorMessage(int code, String message) {
        // Known codes are grouped into a few user-facing texts. For example, code 9512 becomes the
        // network-failure text, while an unlisted code returns the SDK's own message unchanged.
        switch (code) {
            case 6009:
                message = "消息打开失败，请检查网络或消息已过期";
                break;
            // 操作过于频繁
            case 7501:
            case 7502:
            case 9506:
            case 9511:
                message = "操作过于频繁，请稍后再试";
                break;
            // 系统繁忙
            case 9507:
            case 9513:
                message = "系统繁忙，请稍后再试";
                break;
            // 网络连接失败
            case 9512:
            case 9514:
            case 9516:
            case 9517:
                message = "网络连接失败，请稍后再试";
                break;
            // 网络连接超时
            case 9510:
            case 9519:
            case 9520:
                message = "网络连接超时，请稍后再试";
                break;
            default:
                break;
        }
        return message;
    }
}
