/*
 * Keeps one process-wide manager that runs three flows through authClient: fetchAccessCode,
 * preGetPhoneInfo and loginAuth. Each flow reports its outcome by calling complete with a numeric
 * code on the LoginRequest it was given. A successful pre-login result is cached in resultHolder,
 * and its token is kept in authKey. loginAuth reuses that cached result, or runs a pre-login
 * first, then starts CtLoginActivity. startLogin needs the session that loginAuth set; it arms a
 * 15-second timeout on the main-thread handler and hands the callback's result to session and
 * verifyListener. The timeout, onAuthFailed and release each clear session and verifyListener
 * under lock, so whichever comes later finds no session to complete.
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
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.model.AuthInfo;
import cn.jiguang.verifysdk.model.LoginRequest;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CuLoginManager implements CarrierAuth {
    /**
     * Guards session and verifyListener, which the timeout handler, onAuthFailed and release all
     * read and clear.
     */
    private final Object lock = new Object();
    private f.v.a.a.c_2 authClient;
    private WeakReference<AuthPage> controllerRef;
    /**
     * Holds the AuthInfo from the last successful pre-login. While it is non-null, loginAuth and
     * preGetPhoneInfo skip the client call; clearPreLoginCache empties it.
     */
    private ValueHolder<AuthInfo> resultHolder;
    private String logo;
    /**
     * The request of the login in progress. loginAuth sets it; startLogin and startLoginActivity
     * (for autoFinish) read it; the timeout, onAuthFailed and release null it.
     */
    private LoginRequest session;
    private Context appContext;
    private VerifyListener verifyListener;
    /**
     * Becomes true once startLogin's callback arrives, after which onAuthFailed no longer
     * completes the session; loginAuth resets it.
     */
    private boolean loginFinished;
    private Handler handler;
    /**
     * Token from the last successful pre-login, handed to authClient.f by startLogin.
     */
    private String authKey;

    /**
     * Stays null when creating or configuring the client throws, so getInstance tries again on its
     * next call.
     */
    private static CuLoginManager instance = null;

    private CuLoginManager(Context appContext) {
        this.loginFinished = false;
        // Bound to the main looper, so the timeout message is handled on the main thread; only
        // message 2005 does anything.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // login timed out
                    case 2005:
                        // Unlocked check is only a shortcut; session is checked again inside lock
                        // because release or onAuthFailed may clear it in between.
                        if (session != null) {
                            synchronized (lock) {
                                if (verifyListener != null) {
                                    // The listener gets the same fixed arguments that startLogin's
                                    // callback passes, then is dropped so this path calls it at
                                    // most once.
                                    verifyListener.onResult(0, "", "");
                                    verifyListener = null;
                                }
                                if (session != null) {
                                    session.complete(2005);
                                    session = null;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };
        this.resultHolder = new PreLoginCache<>();
        if (appContext != null) {
            // Only the application context is kept, so the singleton does not hold on to an
            // Activity; a null context leaves appContext null.
            this.appContext = appContext.getApplicationContext();
        }
    }


    /**
     * Double-checked creation: the context matters only on the first successful call, and later
     * calls ignore it. If d or h throws, the error is logged, nothing is published and null is
     * returned, so callers must check the result.
     */
    public static CuLoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CuLoginManager.class) {
                if (instance == null) {
                    try {
                        f.v.a.a.c_2 authClient = f.v.a.a.c_2.d(context);
                        CuLoginManager manager = new CuLoginManager(context);
                        manager.authClient = authClient;
                        // Passes three numeric values, plus a logger adapter that forwards every
                        // level to Logger.info with the message and its id; error and warn also
                        // print the stack trace.
                        authClient.h(20000, 20000, 40000, new f.v.a.a.b_2() {
                            @Override
                            public void debug(String msg, String verifyId) {
                                Logger.info("JVerificationInterface", "[CuTraceLogger] debug . s = " + msg + " s1 = " + verifyId);
                            }

                            @Override
                            public void error(String msg, String verifyId, Throwable throwable) {
                                Logger.info("JVerificationInterface", "[CuTraceLogger] error . s = " + msg
                                        + " s1 = " + verifyId + " throwable ." + throwable.getMessage());
                                throwable.printStackTrace();
                            }

                            @Override
                            public void info(String msg, String verifyId) {
                                Logger.info("JVerificationInterface", "[CuTraceLogger] info . s = " + msg + " s1 = " + verifyId);
                            }

                            @Override
                            public void verbose(String msg, String verifyId) {
                                Logger.info("JVerificationInterface", "[CuTraceLogger] verbose . s = " + msg + " s1 = " + verifyId);
                            }

                            @Override
                            public void warn(String msg, String verifyId, Throwable throwable) {
                                Logger.info("JVerificationInterface", "[CuTraceLogger] warn . s = " + msg
                                        + " s1 = " + verifyId + " throwable ." + throwable.getMessage());
                                throwable.printStackTrace();
                            }
                        });
                        // Published only after h returns, so a manager whose client setup threw is
                        // never visible to other callers.
                        instance = manager;
                    } catch (Throwable e) {
                        Logger.error("JVerificationInterface", "init cucc sdk failed:" + e);
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Runs under lock and completes the current session with errorCode, unless startLogin's
     * callback has already set loginFinished. Only 6002 and 6003 replace the message; other codes
     * keep the existing one. The stored AuthInfo gets result 6010 whatever errorCode is. Session
     * and listener are cleared even when nothing was completed, so a later timeout skips its work.
     */
    @Override
    public void onAuthFailed(int errorCode) {
        synchronized (lock) {
            if (session != null && !loginFinished) {
                if (errorCode == 6002) {
                    session.message = "用户取消登录";
                } else if (errorCode == 6003) {
                    session.message = "UI 资源加载异常";
                }
                session.operator = "CU";
                AuthInfo authInfo = new AuthInfo("CU");
                authInfo.setResult("CU", 6010, "用户取消登录", null);
                session.detail.authInfo = authInfo;
                session.complete(errorCode);
            }
            session = null;
            verifyListener = null;
        }
    }


    @Override
    public void setAuthPage(AuthPage controller) {
        // Held weakly so the manager does not keep the page alive after it is gone.
        controllerRef = new WeakReference<>(controller);
    }


    @Override
    public void clearAuthPage() {
        if (controllerRef != null) {
            controllerRef.clear();
            controllerRef = null;
        }
    }


    @Override
    public void closeAuthPage() {
        // Does nothing when no page was set or it has already been collected; otherwise closes the
        // page and drops the reference.
        if (controllerRef != null && controllerRef.get() != null) {
            controllerRef.get().close();
            clearAuthPage();
        }
    }

    @Override
    public void clearPreLoginCache() {
        // After this, the next loginAuth or preGetPhoneInfo calls the client again instead of
        // reusing a result.
        resultHolder.setValue(null);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    /**
     * Requires loginAuth to have set session. The fresh AuthInfo stored on it is the one the
     * callback parses. Result mapping: a parseLoginResult success gives 6000 with the token as
     * message and operator "CU"; code 1 gives 6001, or 2017 or 6006 when the message holds one of
     * the listed phrases; code 2 gives 6002 with its message; anything else gives 6001. For
     * example, a result with code 2 completes the session with 6002.
     */
    public void startLogin(String appId, String appKey, VerifyListener listener) {
        AuthInfo authInfo = new AuthInfo("CU");
        session.detail.authInfo = authInfo;
        // If no callback arrives within 15000 ms, the handler completes the session with 2005; the
        // callback removes this message first.
        handler.sendEmptyMessageDelayed(2005, 15 * 1000);
        verifyListener = listener;
        session.detail.markStart();
        authClient.f(appId, appKey, authKey,
                new f.v.a.a.a_2() {
                    @Override
                    public void onResult(String resultString) {
                        // Set before parsing, so an onAuthFailed that arrives after this point no
                        // longer completes the request with a cancel code.
                        loginFinished = true;
                        try {
                            handler.removeMessages(2005);
                            Logger.debug("JVerificationInterface", "cu login=" + resultString);
                            JSONObject jsonObject = new JSONObject(resultString);
                            // If the timeout, a cancel or release has already nulled session, this
                            // line throws and the catch only logs, because session is null there
                            // too.
                            AuthInfo authInfo = session.detail.authInfo;
                            int errorCode;
                            String msg = null;
                            String operator = null;
                            if (authInfo.parseLoginResult(jsonObject)) {
                                errorCode = 6000;
                                msg = authInfo.token;
                                operator = "CU";
                            } else if (authInfo.code == 1) {
                                errorCode = 6001;
                                msg = authInfo.message;
                                if (msg != null) {
                                    // msg and authInfo.message are the same string here, so all
                                    // three checks read one message.
                                    if (msg.contains("验签失败") || authInfo.message.contains("应用无效")) {
                                        errorCode = 2017;
                                    } else if (authInfo.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                                        // A result carrying this phrase drops the cached
                                        // pre-login, so the next login fetches a new one.
                                        clearPreLoginCache();
                                        errorCode = 6006;
                                    }
                                }
                            } else if (authInfo.code == 2) {
                                errorCode = 6002;
                                msg = authInfo.message;
                            } else {
                                errorCode = 6001;
                            }
                            if (session != null) {
                                session.message = msg;
                                session.operator = operator;
                                session.complete(errorCode);
                            }
                            if (verifyListener != null) {
                                verifyListener.onResult(0, "", "");
                            }

                        } catch (Throwable e) {
                            Logger.error("JVerificationInterface", "cucc loginAuth e: " + e);
                            if (session != null) {
                                session.complete(6001);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Reports only to the request passed in and never touches session. An empty appId or appKey
     * completes at once with 2, leaving code 2006 on the AuthInfo. Otherwise authClient.c's
     * callback maps results: parseAccessCodeResult success gives 2000, with the token as message
     * and the parsed operator or "CU"; the first two phrases give 2017; the third clears the cache
     * and gives 6006; any other failure or exception gives 2.
     */
    public void fetchAccessCode(final String appId, final String appKey, final LoginRequest request) {
        AuthInfo authInfo = new AuthInfo("CU");
        try {
            request.detail.authInfo = authInfo;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                authInfo.code = 2006;
                authInfo.message = "fetch config failed";
                request.complete(2);
            } else {
                Logger.info("JVerificationInterface", "start cu getAccessCode");
                authClient.c(appId, appKey, new f.v.a.a.a_2() {
                    @Override
                    public void onResult(String resultString) {
                        try {
                            Logger.debug("JVerificationInterface", "cu getAccessCode=" + resultString);
                            JSONObject jsonObject = new JSONObject(resultString);
                            if (authInfo.parseAccessCodeResult(jsonObject)) {
                                // Falls back to "CU" when the parsed operator is empty.
                                request.operator = StringUtils.isEmpty(authInfo.operator) ? "CU" : authInfo.operator;
                                request.message = authInfo.token;
                                request.complete(2000);
                            } else {
                                if (authInfo.message != null) {
                                    request.message = authInfo.message;
                                    if (authInfo.message.contains("验签失败") || authInfo.message.contains("应用无效")) {
                                        request.complete(2017);
                                        return;
                                    } else if (authInfo.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                                        clearPreLoginCache();
                                        request.complete(6006);
                                        return;
                                    }
                                }
                                request.complete(2);
                            }
                        } catch (Throwable e) {
                            Logger.error("JVerificationInterface", "cucc getAccessCode e: " + e);
                            request.complete(2);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Covers exceptions thrown while starting the call, as opposed to those thrown inside
            // the callback.
            Logger.error("JVerificationInterface", "cucc getAccessCode e:" + e);
            request.complete(2);
        }
    }

    /**
     * A cached result completes the request with 7000 without calling the client. An empty appId
     * or appKey completes it with 6001. When the caller supplies a callback, this method completes
     * nothing itself after starting the call, and the callback owns the result. The default
     * callback caches a successful parse and its token and gives 7000; the listed phrases give
     * 2017 or 6006; any other failure or exception gives 7001.
     */
    public void preGetPhoneInfo(final String appId, final String appKey, final LoginRequest request, final f.v.a.a.a_2 callback) {
        Logger.info("JVerificationInterface", "CU start preGetPhoneInfo");
        final AuthInfo resultHolderValue = resultHolder.getValue();
        if (resultHolderValue != null) {
            request.detail.authInfo = resultHolderValue;
            request.operator = "CU";
            request.complete(7000);
        } else {
            AuthInfo authInfo = new AuthInfo("CU");
            request.detail.authInfo = authInfo;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                authInfo.code = 2006;
                authInfo.message = "fetch config failed";
                request.complete(6001);
            } else {
                f.v.a.a.a_2 myCallback = callback;
                if (callback == null) {
                    myCallback = new f.v.a.a.a_2() {
                        @Override
                        public void onResult(String resultString) {
                            try {
                                Logger.debug("JVerificationInterface", "cu preGetPhoneInfo=" + resultString);
                                JSONObject jsonObject = new JSONObject(resultString);
                                // This is the AuthInfo created just above, which the parse fills
                                // in.
                                AuthInfo authInfo = request.detail.authInfo;
                                if (authInfo.parsePreLoginResult(jsonObject)) {
                                    authKey = authInfo.token;
                                    resultHolder.setValue(authInfo);
                                    request.operator = "CU";
                                    request.complete(7000);
                                } else {
                                    if (authInfo.message != null) {
                                        request.message = authInfo.message;
                                        if (authInfo.message.contains("验签失败") || authInfo.message.contains("应用无效")) {
                                            request.complete(2017);
                                            return;
                                        } else if (authInfo.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                                            clearPreLoginCache();
                                            request.complete(6006);
                                            return;
                                        }
                                    }
                                    request.complete(7001);
                                }
                            } catch (Throwable e) {
                                Logger.error("JVerificationInterface", "cucc getAccesscode e: " + e);
                                request.complete(7001);
                            }
                        }
                    };
                }

                authClient.e(appId, appKey, myCallback);
            }
        }
    }

    /**
     * Called for each new login. It makes request the session and opens the login page, taking the
     * phone number from the cached pre-login or from a fresh pre-login run first.
     */
    public void loginAuth(final String appId, final String appKey, final LoginRequest request) {
        Logger.info("JVerificationInterface", "start cu loginAuth");
        // Reset for each new login so onAuthFailed can act again; the session it sets is what
        // startLogin, timeouts and cancels work on.
        loginFinished = false;
        session = request;
        final AuthInfo authInfo = resultHolder.getValue();
        if (authInfo != null) {
            // Recorded before the finished check, so the step is logged even when the request has
            // already ended and no page opens.
            request.markStep(2005);
            if (!request.finished) {
                startLoginActivity(appId, appKey, authInfo.mobile);
            }
        } else {
            // Supplies its own callback, so preGetPhoneInfo's default handling is skipped. Here
            // success opens the login page instead of completing with 7000, and plain failures
            // complete with 6001 instead of 7001.
            preGetPhoneInfo(appId, appKey, request, new f.v.a.a.a_2() {
                        @Override
                        public void onResult(String resultString) {
                            try {
                                request.markStep(2005);
                                // A request that was already finished, for example by release
                                // cancelling it, stops here before anything is parsed or cached.
                                if (request.finished) {
                                    return;
                                }
                                Logger.debug("JVerificationInterface", "cu getAccessCode=" + resultString);
                                JSONObject jsonObject = new JSONObject(resultString);
                                AuthInfo authInfo = request.detail.authInfo;
                                if (authInfo.parsePreLoginResult(jsonObject)) {
                                    resultHolder.setValue(authInfo);
                                    authKey = authInfo.token;
                                    request.operator = "CU";
                                    startLoginActivity(appId, appKey, authInfo.mobile);
                                } else {
                                    if (authInfo.message != null) {
                                        request.message = authInfo.message;
                                        if (authInfo.message.contains("验签失败") || authInfo.message.contains("应用无效")) {
                                            request.complete(2017);
                                            return;
                                        } else if (authInfo.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                                            clearPreLoginCache();
                                            request.complete(6006);
                                            return;
                                        }
                                    }
                                    request.complete(6001);
                                }
                            } catch (Throwable e) {
                                Logger.error("JVerificationInterface", "cucc getAccesscode e: " + e);
                                request.complete(6001);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Cancels rather than completes the session, and drops the listener without calling it.
     */
    @Override
    public void release() {
        synchronized (lock) {
            if (session != null) {
                session.cancel();
                session = null;
            }
            verifyListener = null;
        }
    }


    /**
     * Started from the application context, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
     * session must be set because autoFinish is read from it. Any exception is only logged: no
     * page opens and the request is not completed here.
     */
    private void startLoginActivity(String appId, String appKey, String phoneNum) {
        try {
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", phoneNum);
            intent.putExtra("operator", "CU");
            intent.putExtra("appId", appId);
            intent.putExtra("appSecret", appKey);
            intent.putExtra("autoFinish", session.autoFinish);
            // The logo extra is added only after setLogo has supplied a non-null value.
            if (logo != null) {
                intent.putExtra("logo", logo);
            }
            appContext.startActivity(intent);
        } catch (Throwable e) {
            Logger.warn("JVerificationInterface", "CU startLoginActivity failed:" + e);
        }
    }

}
