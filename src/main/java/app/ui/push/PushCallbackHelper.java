/*
 * Turns JPush operation results into log lines. Each public handler labels the operation and
 * passes the message to logResult. logResult logs at debug level on success and at error level
 * otherwise, always with the sequence number so a result can be matched to the request that
 * started it. No state is kept, so the shared instance can take results in any order.
 */
package app.ui.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import app.util.LogUtils;

/**
 * 极光推送标签、别名、手机号操作的结果：PushMessageReceiver 收到结果后交给这里，按错误码记下成功或失败
 */
public class PushCallbackHelper {

    private static final String TAG = "PushCallbackHelper";

    private static final PushCallbackHelper INSTANCE = new PushCallbackHelper();

    private PushCallbackHelper() {
    }

    public static PushCallbackHelper getInstance() {
        return INSTANCE;
    }

    public void handleTagResult(Context context, JPushMessage message) {
        logResult("tag", message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        logResult("check tag", message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        // The alias result's label also includes the alias the message carries.
        logResult("alias " + message.getAlias(), message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        logResult("mobile number", message);
    }

    /**
     * 错误码 0 为成功
     */
    private void logResult(String action, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            LogUtils.log(TAG, action + " success, sequence = " + message.getSequence());
        } else {
            LogUtils.e(TAG, action + " failed, sequence = " + message.getSequence() + " errorCode = " + message.getErrorCode());
        }
    }
}
