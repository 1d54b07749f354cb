/*
 * Runs "CT" carrier authentication through two client SDKs: ctClient fetches a pre-code, and
 * authClient performs pre-login and the final login. One lazily built instance holds the pending
 * LoginRequest, the listener, a cache of the last successful pre-login AuthInfo and a weak
 * reference to the auth page. The usual order is preGetPhoneInfo or getPreCode, then loginAuth
 * (which reuses the cached pre-login or runs one, then opens CtLoginActivity), then login, which
 * requests the token under a 15-second timeout message. Parsed carrier results become completion
 * codes on the request: codes in retryCodes give 2017, and 30901 clears the cache and gives 6006.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.ctcc.CtSdkClient;
import cn.jiguang.verifysdk.ctcc.PreGetPhoneCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.model.AuthInfo;
import cn.jiguang.verifysdk.model.LoginRequest;
import cn.jiguang.verifysdk.util.Logger;
import ext.telecom.account.auth.api.CtAuthSdk;
import ext.telecom.account.auth.api.ResultCallback;
import ext.telecom.account.auth.api.SdkConfig;
import ext.telecom.account.auth.api.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CtLoginManager implements CarrierAuth {
    private CtSdkClient ctClient;

    /**
     * Used for pre-login and login; ctClient is used only by getPreCode.
     */
    private CtAuthSdk authClient;

    /**
     * Assigned only after both SDK instances were obtained, so it stays null when initialisation
     * throws.
     */
    private static CtLoginManager instance;

    /**
     * A non-null value lets loginAuth and preGetPhoneInfo skip the network pre-login. It is
     * cleared on carrier code 30901, after a parsed login result, or through clearPreLoginCache.
     */
    private ValueHolder<AuthInfo> preLoginCache;
    private static final List<Integer> retryCodes;

    static {

        // Carrier result codes that every callback here reports as 2017 instead of a failure code.
        retryCodes = new ArrayList<Integer>() {
            {
                add(-6);
                add(-20005);
                add(-20006);
            }
        };
    }

    private String logo;

    private VerifyListener verifyListener;

    /**
     * Guards pendingRequest and verifyListener in the timeout handler, onAuthFailed and release;
     * the login callback reads them without it.
     */
    private Object lock;

    /**
     * Set true once the login callback arrives, so onAuthFailed no longer completes the request;
     * loginAuth resets it for each new attempt.
     */
    private boolean loginInProgress;

    private LoginRequest pendingRequest;

    /**
     * Weak, so the long-lived singleton does not keep a closed page alive.
     */
    private WeakReference<AuthPage> authPage;

    /**
     * Runs on the main looper. login posts message 2005 with a 15000 ms delay, and the login
     * callback removes it. If the message fires first, the listener is called once and nulled, and
     * the request completes with 2005.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2005 && pendingRequest != null) {
                synchronized (lock) {
                    if (verifyListener != null) {
                        verifyListener.onResult(0, "", "");
                        verifyListener = null;
                    }

                    // Checked again under the lock because onAuthFailed or release may have
                    // cleared it after the unlocked check above.
                    if (pendingRequest != null) {
                        pendingRequest.complete(2005);
                        pendingRequest = null;
                    }
                }
            }
        }
    };

    private CtLoginManager() {
        lock = new Object();
        loginInProgress = false;

        preLoginCache = new PreLoginCache();
    }

    /**
     * If either SDK getInstance throws, a warning is logged and null is returned; the next call
     * tries again because instance is still null.
     */
    public static CtLoginManager getInstance() {
        if (instance == null) {
            synchronized (CtLoginManager.class) {
                if (instance == null) {
                    try {
                        CtLoginManager newInstance = new CtLoginManager();

                        newInstance.ctClient = CtSdkClient.getInstance();

                        newInstance.authClient = CtAuthSdk.getInstance();

                        instance = newInstance;
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "init ctcc sdk failed:" + tr);
                    }
                }
            }
        }

        return instance;
    }

    @Override
    public void setAuthPage(AuthPage page) {
        authPage = new WeakReference<AuthPage>(page);
    }

    public void setLogo(String logoName) {
        logo = logoName;
    }

    /**
     * Attaches the new AuthInfo to the report first, so each exit path carries it. An empty key or
     * secret completes with 3 without calling the SDK.
     */
    public void getPreCode(final Context context, final String appKey, final String appSecret, final LoginRequest request) {
        final AuthInfo info = new AuthInfo("CT");
        try {
            request.report.authInfo = info;

            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                info.code = 2006;
                info.message = "fetch config failed";
                request.complete(3);
                return;
            }

            Logger.verbose("JVerificationInterface", "start ct getPreCode");

            ctClient.init(context, appKey, appSecret);
            ctClient.requestPreCode(new PreGetPhoneCallback() {
                @Override
                public void onResult(int code, String token, String message, String operator) {

                    try {
                        Logger.verbose("JVerificationInterface", "ctcc getPreCode code=" + code + " token=" + token + " message=" + message + " op=" + operator);

                        // On success the access code and operator go on the request with code
                        // 2000. For example, a failed parse leaving info.code at -6 completes with
                        // 2017.
                        if (info.parsePreCode(code, token, message, operator)) {
                            request.content = info.accessCode;
                            request.operator = info.operator;
                            request.complete(2000);
                        } else if (retryCodes.contains(info.code)) {
                            request.complete(2017);
                        } else if (info.code == 30901) {
                            clearPreLoginCache();
                            request.complete(6006);
                        } else {
                            // The operator is still copied on this generic failure, though content
                            // is not.
                            request.operator = info.operator;
                            request.complete(3);
                        }
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "ctcc getPreCode e:" + tr + " code=" + code + " msg=" + token);
                        request.complete(3);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    try {
                        Logger.warn("JVerificationInterface", "ctcc getPreCode e: code=" + code + " msg=" + message);

                        // Only records the error into info for the report; the request result is 3
                        // whatever the code.
                        info.parsePreCode(code, null, message, null);

                        request.complete(3);
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "ctcc getPreCode e:" + tr + " code=" + code + " msg=" + message);
                        request.complete(3);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.warn("JVerificationInterface", "ctcc getPreCode e:" + tr);

            info.message = tr.toString();

            request.complete(3);
        }
    }

    @Override
    public void clearPreLoginCache() {
        preLoginCache.setValue(null);
    }

    /**
     * Takes ownership of the request as pendingRequest. This must happen before
     * launchLoginActivity, which reads pendingRequest.autoFinish.
     */
    public void loginAuth(final Context context, final String appKey, final String appSecret, final LoginRequest request) {
        Logger.debug("JVerificationInterface", "CT start loginAuth");

        loginInProgress = false;

        pendingRequest = request;

        AuthInfo cache = preLoginCache.getValue();

        if (cache != null) {
            // Stops the request's 2005 timer. If the timer already fired, the request is treated
            // as finished and no page opens.
            request.cancelTimer(2005);

            if (request.timedOut) {
                return;
            }

            launchLoginActivity(context, appKey, appSecret, cache);

            return;
        }

        // No cache, so this callback replaces preGetPhoneInfo's default. Success opens the login
        // page instead of completing with 7000.
        preGetPhoneInfo(
            context, appKey, appSecret, request,
            new ResultCallback() {
                @Override
                public void onResult(String response) {
                    try {
                        request.cancelTimer(2005);

                        if (request.timedOut) {
                            return;
                        }

                        Logger.verbose("JVerificationInterface", "ct prelogin get result:" + response);

                        JSONObject json = new JSONObject(response);
                        // This is the AuthInfo that preGetPhoneInfo attached just before
                        // requestPreLogin.
                        AuthInfo info = request.report.authInfo;

                        if (info.parsePreLogin(json)) {
                            // Cached so a later loginAuth can open the page straight away.
                            preLoginCache.setValue(info);

                            request.operator = info.operator;

                            launchLoginActivity(context, appKey, appSecret, info);
                        } else if (retryCodes.contains(info.code)) {
                            request.complete(2017);
                        } else if (info.code == 30901) {
                            clearPreLoginCache();
                            request.complete(6006);
                        } else {
                            // Here failure maps to 6001, while the default preGetPhoneInfo
                            // callback uses 7001.
                            request.complete(6001);
                        }
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "ct prelogin e: " + tr);

                        request.complete(6001);
                    }
                }
            }
        );
    }

    /**
     * With a cached pre-login, the request completes with 7000 right away and the carrier SDK is
     * not called.
     */
    public void preGetPhoneInfo(final Context context, final String appKey, final String appSecret, final LoginRequest request, ResultCallback callback) {
        Logger.debug("JVerificationInterface", "CT start preGetPhoneInfo");

        if (preLoginCache.getValue() != null) {
            request.report.authInfo = preLoginCache.getValue();
            request.operator = "CT";
            request.complete(7000);
            return;
        }

        AuthInfo info = new AuthInfo("CT");
        request.report.authInfo = info;

        // Re-initialised on each call, with a logger that forwards SDK output to Logger.
        authClient.init(
            context, appKey, appSecret,
            new SdkLogger() {
                @Override
                public void debug(String tag, String message) {
                    Logger.debug(tag, message);
                }

                @Override
                public void info(String tag, String message) {
                    Logger.info(tag, message);
                }

                @Override
                public void warn(String tag, String message, Throwable throwable) {
                    // throwable may be null here.
                    Logger.warn(tag, message + " throwable = " + (throwable == null ? null : throwable.getMessage()));
                }
            }
        );

        SdkConfig config = new SdkConfig(10000, 10000, 20000);

        // A supplied callback, such as the one from loginAuth, is used as given; only a null one
        // gets this default, which completes with 7000 on success and 7001 on failure.
        if (callback == null) {
            callback = new ResultCallback() {
                @Override
                public void onResult(String response) {
                    try {
                        Logger.verbose("JVerificationInterface", "ct prelogin get result:" + response);

                        JSONObject json = new JSONObject(response);
                        AuthInfo info = request.report.authInfo;

                        if (info.parsePreLogin(json)) {
                            preLoginCache.setValue(info);
                            request.operator = info.operator;
                            request.complete(7000);
                        } else if (retryCodes.contains(info.code)) {
                            request.complete(2017);
                        } else if (info.code == 30901) {
                            clearPreLoginCache();
                            request.complete(6006);
                        } else {
                            request.complete(7001);
                        }
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "ct prelogin e: " + tr);

                        request.complete(7001);
                    }
                }
            };
        }

        authClient.requestPreLogin(config, callback);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Failures are only
     * logged; the request is not completed here.
     */
    private void launchLoginActivity(Context context, String key, String secret, AuthInfo info) {
        try {
            Intent intent = new Intent();

            intent.setClass(context, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", info.mobile);
            intent.putExtra("operator", info.operator);
            intent.putExtra("appId", key);
            intent.putExtra("accessCode", info.accessCode);
            intent.putExtra("appSecret", secret);
            // Reads pendingRequest, so this must only be called after loginAuth has set it.
            intent.putExtra("autoFinish", pendingRequest.autoFinish);

            if (logo != null) {
                intent.putExtra("logo", logo);
            }

            context.startActivity(intent);
        } catch (Throwable tr) {
            Logger.error("JVerificationInterface", "CT startLoginActivity failed:" + tr);
        }
    }

    @Override
    public void onPause() {
        //  Do nothing
    }

    /**
     * Completes the request only while the login callback has not yet arrived. Codes 6002 and 6003
     * set a message in content, other codes leave it. The report always gets an AuthInfo with
     * result 6010.
     */
    @Override
    public void onAuthFailed(int code) {
        synchronized (lock) {
            if (pendingRequest != null) {
                if (!loginInProgress) {
                    if (code == 6002) {
                        pendingRequest.content = "用户取消登录";
                    } else if (code == 6003) {
                        pendingRequest.content = "UI 资源加载异常";
                    }

                    pendingRequest.operator = "CT";

                    AuthInfo info = new AuthInfo("CT");
                    info.setResult("CT", 6010, "用户取消登录", null);

                    pendingRequest.report.authInfo = info;

                    pendingRequest.complete(code);
                }
            }

            // Cleared even when login is in progress, so a later login callback finds null and
            // skips completion and the listener.
            pendingRequest = null;
            verifyListener = null;
        }
    }

    @Override
    public void closeAuthPage() {
        // When the page has already been collected, the stale reference is kept until
        // clearAuthPage.
        if (authPage != null && authPage.get() != null) {
            authPage.get().close();
            clearAuthPage();
        }
    }

    @Override
    public void clearAuthPage() {
        if (authPage != null) {
            authPage.clear();
            authPage = null;
        }
    }

    @Override
    public void release() {
        // Cancels rather than completes the request, and drops the listener so no late callback
        // reaches it.
        synchronized (lock) {
            if (pendingRequest != null) {
                pendingRequest.cancel();
                pendingRequest = null;
            }

            verifyListener = null;
        }
    }

    /**
     * Requires a prior loginAuth, because pendingRequest is used here without a null check.
     */
    public void login(String timeOut, VerifyListener listener) {
        // Replaces the pre-login AuthInfo on the report, so the report describes this login
        // attempt.
        final AuthInfo info = new AuthInfo("CT");
        pendingRequest.report.authInfo = info;

        SdkConfig config = new SdkConfig(6000, 6000, 12000);

        // Posted before the request, so a callback that never comes still ends the request with
        // 2005 through timeoutHandler.
        timeoutHandler.sendEmptyMessageDelayed(2005, 15000L);

        verifyListener = listener;
        pendingRequest.report.markLoginStart();

        // Completion runs here on the SDK callback, not inside lock, so it can race with the 2005
        // timeout handler and with onAuthFailed; pendingRequest and verifyListener may already be
        // null, hence the checks below.
        authClient.requestLogin(
            timeOut, config,
            new ResultCallback() {
                @Override
                public void onResult(String response) {
                    // Set before parsing so a concurrent onAuthFailed stops completing the
                    // request.
                    loginInProgress = true;

                    int code = 0;
                    String token = null;
                    String operator = null;

                    try {
                        timeoutHandler.removeMessages(2005);

                        Logger.verbose("JVerificationInterface", "ct login=" + response);

                        JSONObject json = new JSONObject(response);

                        // Success gives 6000 with the access code as content and operator "CT". A
                        // retry code gives 2017 with null content. Other failures give 6001 with
                        // the carrier message as content, and 30901 clears the cache and gives
                        // 6006.
                        if (info.parseLogin(json)) {
                            code = 6000;
                            token = info.accessCode;
                            operator = "CT";
                        } else if (retryCodes.contains(info.code)) {
                            code = 2017;
                        } else if (info.code != 30901) {
                            token = info.message;
                            code = 6001;
                        } else {
                            clearPreLoginCache();

                            code = 6006;
                        }

                        if (pendingRequest != null) {
                            pendingRequest.content = token;
                            pendingRequest.operator = operator;
                            pendingRequest.complete(code);
                        }

                        if (verifyListener != null) {
                            // The listener gets the same (0, "", "") call as on timeout, whatever
                            // the outcome; the result itself travels through the request.
                            verifyListener.onResult(0, "", "");
                        }

                        // After a parsed login the cached pre-login is dropped, so the next
                        // loginAuth runs a fresh pre-login. An exception before this line leaves
                        // the cache in place.
                        preLoginCache.setValue(null);
                    } catch (Throwable tr) {
                        Logger.warn("JVerificationInterface", "ct login e: " + tr);

                        // On a parse or other error the listener is not called, though the timeout
                        // may already have been removed.
                        if (pendingRequest != null) {
                            pendingRequest.complete(6001);
                        }
                    }
                }
            }
        );
    }
}
