/*
 * Stand-in for JVerification's JVerificationInterface. The carriers' one-click login gateways
 * cannot be reached from here, so verification is never enabled and loginAuth answers that it
 * failed (not 6000); the app then falls back to its other logins.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Code of a one-click login that could not get a token. */
    static final int CODE_LOGIN_FAILED = 6001;

    private static JVerifyUIConfig uiConfig;

    /**
     * Always false here, whatever the network, unlike JVerification, which reports whether the
     * current network and SIM allow one-click login.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** Forgets any number fetched in advance (none is ever fetched here). */
    public static void clearPreLoginCache() {
    }

    /** No login page is shown; the listener hears on the main looper that no token was obtained. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener, AuthPageEventListener eventListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onResult(CODE_LOGIN_FAILED, "一键登录不可用", null);
        });
    }

    /** Closes the login page; none is open here. */
    public static void dismissLoginAuthActivity() {
    }
}
