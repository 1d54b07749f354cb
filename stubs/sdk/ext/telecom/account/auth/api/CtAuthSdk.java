/*
 * Stand-in for the China Telecom one-click login SDK's CtAuthSdk. Its gateway is only reachable
 * over the carrier's mobile data, which is not here, so pre-login and login answer (in JSON, on the
 * main looper) that the gateway could not be reached.
 */
package ext.telecom.account.auth.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuthSdk {
    /** The gateway could not be reached over a carrier data connection. */
    static final int CODE_GATEWAY_UNREACHABLE = 80000;
    static final int CODE_NOT_INITIALIZED = 80001;

    private static final CtAuthSdk INSTANCE = new CtAuthSdk();
    private SdkLogger logger;
    private String appKey;

    public static CtAuthSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, SdkLogger logger) {
        this.appKey = appKey;
        this.logger = logger;
    }

    public void requestPreLogin(SdkConfig config, ResultCallback callback) {
        answer("preLogin", callback);
    }

    public void requestLogin(String timeOut, SdkConfig config, ResultCallback callback) {
        answer("login", callback);
    }

    private void answer(String step, final ResultCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", appKey == null ? CODE_NOT_INITIALIZED : CODE_GATEWAY_UNREACHABLE);
            json.put("resultMsg", appKey == null ? "not initialized" : "carrier gateway unreachable");
        } catch (JSONException ignored) {
        }
        if (logger != null) logger.info("CtAuthSdk", step + " -> " + json);
        final String response = json.toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(response));
    }
}
