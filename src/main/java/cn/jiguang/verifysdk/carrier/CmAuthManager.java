/*
 * Wraps the carrier AuthnHelper in a lazily created singleton that implements CarrierAuth. It runs
 * pre-login (preGetMobile), number verification (mobileAuth) and one-tap login (loginAuth), and
 * reports every outcome by calling finish on the LoginRequest with a status code. A successful
 * pre-login AuthInfo is kept in tokenStore, so loginAuth and preGetPhoneInfo(true, ...) can skip a
 * new pre-login; clearPreLoginCache drops it together with the helper's scrip. loginAuth stores
 * its request in pendingRequest and resets loginInProgress, the login callback sets that flag, and
 * release or closeAuthPage later read and clear pendingRequest. Each TokenListener callback
 * catches Throwable, so a failure inside it still finishes the request.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jiguang.verifysdk.AuthPage;
import cn.jiguang.verifysdk.entity.AuthInfo;
import cn.jiguang.verifysdk.entity.LoginRequest;
import cn.jiguang.verifysdk.utils.Logger;
import auth.api.AuthnHelper;
import auth.api.TokenListener;

public class CmAuthManager implements CarrierAuth {
    /**
     * Set once by getInstance and left null if the helper fails to initialise, so a later call
     * tries again.
     */
    private static CmAuthManager instance;
    /**
     * Static so the application context from the first non-null context outlives the caller's
     * Activity.
     */
    private static Context appContext;
    /**
     * Holds the AuthInfo of the last pre-login whose resultCode was 103000 with desc true; null
     * means no cached pre-login.
     */
    private ValueHolder<AuthInfo> tokenStore = new PreLoginCache<>();
    private AuthnHelper authnHelper;
    /**
     * False from loginAuth until doLoginAuth's callback runs; release only reports a user cancel
     * while it is false.
     */
    private boolean loginInProgress = false;
    /**
     * The request of the latest loginAuth, kept so release, closeAuthPage and clearAuthPage can
     * act on it.
     */
    private LoginRequest pendingRequest;
    private String appId;

    private CmAuthManager() {
    }

    /**
     * Double-checked lock: the outer test avoids locking once created, the inner one stops two
     * threads from both building the helper. On any Throwable it logs and returns null.
     */
    public static CmAuthManager getInstance(Context context) {
        if (instance == null) {
            //加锁
            synchronized (CmAuthManager.class) {
                if (instance == null) {
                    try {
                        if (null != context) {
                            appContext = context.getApplicationContext();
                        }
                        AuthnHelper sdk = AuthnHelper.getInstance(appContext);
                        CmAuthManager manage = new CmAuthManager();
                        manage.authnHelper = sdk;
                        instance = manage;
                    } catch (Throwable e) {
                        Logger.error("JVerificationInterface", "init cmcc sdk failed:" + e);
                        return null;
                    }
                }
            }
        }
        return instance;
    }


    @Override
    public void clearPreLoginCache() {
        // Drops the local pre-login and asks the helper to delete its scrip as well, so both
        // layers start fresh.
        tokenStore.setValue(null);
        if (authnHelper != null) authnHelper.delScrip();
    }

    @Override
    public void onAuthFailed(int status) {

    }

    @Override
    public void setAuthPage(AuthPage page) {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 预取号成功后获取号码认证 token
     */
    public void mobileAuth(String appId, String appKey, LoginRequest request) {
        // Passes requiredLogin false, so a cached pre-login is neither reused nor discarded. A
        // result with resultCode 103000 and desc true is cached and leads on to the token request.
        // Code 103119 finishes with 2017, and any other code or a null result finishes with 1.
        preGetPhoneInfo(false, appId, appKey, request, new TokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, JSONObject result) {
                try {
                    if (null == result) {
                        Logger.warn("JVerificationInterface", "CM getToken result error, result is null ! ");
                    } else {
                        AuthInfo authInfo = request.cache.info;
                        authInfo.code = result.optInt("resultCode");
                        boolean success = result.optBoolean("desc");
                        if (authInfo.code == 103000 && success) {
                            Logger.info("JVerificationInterface", "start cm getToken");

                            tokenStore.setValue(authInfo);
                            authnHelper.mobileAuth(appId, appKey, new TokenListener() {
                                @Override
                                public void onGetTokenComplete(int requestCode, JSONObject result) {
                                    try {
                                        Logger.debug("JVerificationInterface", "cm getToken=" + (result == null ? null : result.optInt("resultCode")));
                                        AuthInfo authInfo = request.cache.info;
                                        // parseToken decides success. The token is copied only on
                                        // success, while the operator is copied on both branches.
                                        if (authInfo.parseToken(result)) {
                                            request.result = authInfo.token;
                                            request.operator = authInfo.operator;
                                            request.finish(2000);

                                        } else {
                                            request.operator = authInfo.operator;
                                            request.finish(1);
                                        }

                                    } catch (Throwable e) {
                                        Logger.error("JVerificationInterface", "cmcc getToken e:" + e);
                                        request.finish(1);
                                    }
                                }
                            });
                            return;
                        } else if (authInfo.code == 103119) {
                            request.finish(2017);
                            return;
                        }
                        Logger.warn("JVerificationInterface", "CM getToken result error, resultCode is : " + authInfo.code);
                    }
                    request.finish(1);
                } catch (Throwable e) {
                    Logger.error("JVerificationInterface", "cmcc getToken e:" + e);
                    request.finish(1);
                }

            }
        });
    }

    public void setSdkDebug(boolean enable) {
        if (authnHelper != null) {
            // The flag is set statically on AuthnHelper and only once the helper exists.
            AuthnHelper.setLogEnabled(enable);
        }
    }


    /**
     * 手机网络预登录
     *
     * @param requiredLogin 是否优先使用已缓存的预取号结果
     */
    public void preGetPhoneInfo(boolean requiredLogin, String appId, String appKey, LoginRequest request, TokenListener listener) {
        Logger.info("JVerificationInterface", "CM start preGetPhoneInfo");
        // Cached path: it finishes with 7000 at once and never calls the listener or the helper.
        if (requiredLogin && tokenStore.getValue() != null) {
            request.cache.info = tokenStore.getValue();
            request.operator = "CM";
            request.finish(7000);
            return;
        }
        // requiredLogin with no cache: the helper's scrip is deleted so preGetMobile cannot answer
        // from it.
        if (requiredLogin) {
            authnHelper.delScrip();
        }
        AuthInfo info = new AuthInfo("CM");
        try {
            // The info is attached before validation, so on a missing appId or appKey the caller
            // still reads code 2006 from request.cache.info.
            request.cache.info = info;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                info.code = 2006;
                info.message = "fetch config failed";
                request.finish(7001);
                return;
            }
            // Default handling when the caller passes no listener: success caches the info and
            // finishes with 7000, 103119 finishes with 2017, and anything else records a message
            // and finishes with 7001.
            if (null == listener) {
                listener = new TokenListener() {
                    @Override
                    public void onGetTokenComplete(int requestCode, JSONObject result) {
                        try {
                            if (null == result) {
                                Logger.warn("JVerificationInterface", "CM getPhoneInfo result error, result is null ! ");
                            } else {
                                AuthInfo authInfo = request.cache.info;
                                authInfo.code = result.optInt("resultCode");
                                boolean success = result.optBoolean("desc");
                                if (authInfo.code == 103000 && success) {
                                    tokenStore.setValue(authInfo);
                                    request.operator = "CM";
                                    request.finish(7000);
                                    return;
                                } else if (authInfo.code == 103119) {
                                    request.finish(2017);
                                    return;
                                }
                                Logger.warn("JVerificationInterface", "CM getPhoneInfo result error, resultCode is : " + authInfo.code);
                                authInfo.message = "getPhoneInfo result failed";
                            }
                            request.finish(7001);
                        } catch (Throwable e) {
                            Logger.error("JVerificationInterface", "CM getPhoneInfo result error." + e.getMessage(), e);
                            request.finish(7001);
                        }
                    }
                };
            }
            authnHelper.preGetMobile(appId, appKey, 12000L, listener);
        } catch (Throwable e) {
            Logger.error("JVerificationInterface", "cmcc getToken e:" + e);
            request.finish(7001);
        }
    }

    /**
     * 获取网络（运营商）信息
     */
    public JSONObject getPhoneInfo(Context context) {
        // Returns null when the helper was never created or no context is given.
        if (authnHelper != null && context != null) {
            return authnHelper.getNetworkInfo(context.getApplicationContext());
        }

        return null;
    }

    @Override
    public void release() {
        // Only a LoginAuth request whose login callback has not yet arrived is finished as
        // cancelled: 6010 on the AuthInfo and 6002 on the request.
        if (pendingRequest != null) {
            if (pendingRequest.type == LoginRequest.Type.LoginAuth && !loginInProgress) {
                String result = "用户取消登录";
                pendingRequest.result = result;
                AuthInfo info = new AuthInfo("CM");
                info.setError("CM", 6010, result, null);
                pendingRequest.cache.info = info;
                pendingRequest.finish(6002);
            }
        }
        UiHelper.dismissLoading();
        // Cleared in every case, so a second release or closeAuthPage does nothing.
        pendingRequest = null;
    }

    /**
     * 一键登录
     *
     * @param appId   appId
     * @param appKey  appKey
     * @param request 登录请求
     */
    public void loginAuth(String appId, String appKey, final LoginRequest request) {
        Logger.debug("JVerificationInterface", "start cm loginAuth");
        // Recorded before any work, so a release or closeAuthPage that arrives while login runs
        // can still find the request.
        pendingRequest = request;
        authnHelper.setCellularEnabled(false);
        loginInProgress = false;
        // With a cached pre-login it goes straight to login, but on a fresh AuthInfo, so the
        // cached one is not overwritten by parseLogin.
        if (tokenStore.getValue() != null) {
            request.setStatus(2005);
            // Checked after setStatus(2005), so a request that is already finished is not logged
            // in again.
            if (request.finished) return;
            AuthInfo authInfo = new AuthInfo("CM");
            request.operator = "CM";
            request.cache.info = authInfo;
            doLoginAuth(appId, appKey, request);
        } else {
            // Without a cache the scrip is deleted here. preGetPhoneInfo then sees requiredLogin
            // with an empty store and deletes it again before the fresh pre-login.
            authnHelper.delScrip();
            preGetPhoneInfo(true, appId, appKey, request, new TokenListener() {
                @Override
                public void onGetTokenComplete(int requestCode, JSONObject result) {
                    try {
                        request.setStatus(2005);
                        if (request.finished) {
                            return;
                        }
                        if (null == result) {
                            Logger.warn("JVerificationInterface", "CM getPhoneInfo result error, result is null ! ");
                        } else {
                            // This is the new AuthInfo("CM") that preGetPhoneInfo attached just
                            // before calling preGetMobile.
                            AuthInfo authInfo = request.cache.info;
                            authInfo.code = result.optInt("resultCode");
                            boolean success = result.optBoolean("desc");
                            if (authInfo.code == 103000 && success) {
                                tokenStore.setValue(authInfo);
                                doLoginAuth(appId, appKey, request);
                                return;
                            } else if (authInfo.code == 103119) {
                                request.finish(2017);
                                return;
                            }
                            Logger.warn("JVerificationInterface", "CM getPhoneInfo result error, resultCode is : " + authInfo.code);
                        }
                        // A null result or an unhandled code ends as 6001 here. An appId or appKey
                        // check that fails inside preGetPhoneInfo finishes with 7001 and never
                        // reaches this listener.
                        request.finish(6001);
                    } catch (Throwable e) {
                        Logger.error("JVerificationInterface", "CM getPhoneInfo result error." + e.getMessage());
                        request.finish(6001);
                    }
                }
            });
        }
    }

    /**
     * 开始登录授权
     */
    private void doLoginAuth(String appId, String appKey, final LoginRequest request) {

        // Maps the helper's code to a request status: success gives 6000, 200020 gives 6002,
        // 200040 gives 6003, 103119 gives 2017, 103902 gives 6006 and any other code gives 6001.
        // For example, code 200040 sets the UI text result and finishes with 6003.
        authnHelper.loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, JSONObject result) {
                try {
                    Logger.debug("JVerificationInterface", "cm loginAuth=" + (result == null ? null : result.optInt("resultCode")));
                    // Set before the result is handled, so a release arriving after this
                    // callback no longer overwrites the outcome with a user-cancel result.
                    loginInProgress = true;
                    AuthInfo authInfo = new AuthInfo("CM");
                    request.cache.info = authInfo;
                    if (authInfo.parseLogin(result)) {
                        request.result = authInfo.token;
                        request.operator = authInfo.operator;
                        request.finish(6000);
                    } else {
                        request.operator = authInfo.operator;
                        int code = authInfo.code;
                        if (code == 200020) {
                            request.finish(6002);
                        } else if (code == 200040) {
                            request.result = "UI 资源加载异常";
                            request.finish(6003);
                        } else if (code == 103119) {
                            request.finish(2017);
                        } else if (code == 103902) {
                            // Clearing the cache sends the next loginAuth through a fresh
                            // pre-login rather than reusing the rejected one.
                            clearPreLoginCache();
                            request.result = "prelogin result expired.";
                            request.finish(6006);
                        } else {
                            request.finish(6001);
                        }
                    }
                    // The loading view is hidden only on request, while UiHelper.release runs
                    // after every parsed result.
                    if (request.dismissOnDone) {
                        UiHelper.dismissLoading();
                    }
                    UiHelper.release();
                } catch (Throwable e) {
                    Logger.error("JVerificationInterface", "cmcc loginAuth e:" + e);
                    // A Throwable from parsing or from the UI calls still finishes the request,
                    // but with 6001 whatever the helper returned.
                    request.finish(6001);
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void closeAuthPage() {
        if (pendingRequest != null) {
            // The request is dismissed and dropped, so a later release finds no pending
            // request and only hides the loading view.
            pendingRequest.dismiss();
            pendingRequest = null;
        }
    }

    @Override
    public void clearAuthPage() {
        // Needs both the request and its cache, since either may be absent after closeAuthPage or
        // before any login.
        if (pendingRequest != null && pendingRequest.cache != null) {
            pendingRequest.cache.clear();
        }
    }
}
