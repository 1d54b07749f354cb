/*
 * Stand-in for the China Unicom one-click login SDK's client (obfuscated name c_2 and its
 * obfuscated members, as the code calls them): d(context) gets the client, h(...) sets timeouts and
 * the trace logger, c(...) fetches an access code, e(...) pre-logs in, f(...) logs in. The gateway
 * is only reachable over the carrier's mobile data, which is not here, so every request answers
 * (in JSON, on the main looper) resultCode 1, a failure.
 */
package f.v.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    private static c_2 instance;
    private b_2 logger;
    private int connectTimeout;
    private int readTimeout;
    private int totalTimeout;

    private c_2() {
    }

    public static synchronized c_2 d(Context context) {
        if (instance == null) instance = new c_2();
        return instance;
    }

    public void h(int connectTimeout, int readTimeout, int totalTimeout, b_2 logger) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
        this.logger = logger;
    }

    public void c(String appId, String appKey, a_2 callback) {
        answer("getAccessCode", appId, appKey, callback);
    }

    public void e(String appId, String appKey, a_2 callback) {
        answer("preLogin", appId, appKey, callback);
    }

    public void f(String appId, String appKey, String authKey, a_2 callback) {
        answer("login", appId, appKey, callback);
    }

    private void answer(String step, String appId, String appKey, final a_2 callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", 1);
            json.put("resultMsg", appId == null || appKey == null ? "应用无效" : "网关取号失败");
        } catch (JSONException ignored) {
        }
        if (logger != null) logger.info(step + " -> " + json, null);
        final String response = json.toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(response));
    }
}
