/* Stand-in for JVerification's China Telecom gateway client: the gateway cannot be reached from here, so pre-login reports an error. */
package cn.jiguang.verifysdk.ctcc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CtSdkClient {
    /** The gateway could not be reached over a carrier data connection. */
    static final int CODE_GATEWAY_UNREACHABLE = 80000;

    private static final CtSdkClient INSTANCE = new CtSdkClient();
    private String appKey;

    public static CtSdkClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret) {
        this.appKey = appKey;
    }

    public void requestPreCode(final PreGetPhoneCallback callback) {
        final String message = appKey == null ? "not initialized" : "carrier gateway unreachable";
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(CODE_GATEWAY_UNREACHABLE, message));
    }
}
