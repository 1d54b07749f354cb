/*
 * Entry point for phone-number login requests: one shared instance takes a call from the app and
 * gathers device, SIM and network details into a Bundle on a background task. It checks those
 * details, then sends an auth request, switches to an SMS login flow, or ends the request with a
 * result code. Each request gets a trace id that keys its TokenListener in SessionManager, and
 * finishRequest removes that listener and posts its callback on the main thread. A TimeoutTask
 * posted with each auth request races the request's callback, and whichever claims it first
 * decides the outcome.
 */
package auth.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import quick.login.sdk.core.CustomWidget;
import quick.login.sdk.core.LoginConfig;
import quick.login.sdk.core.PhoneStateManager;
import quick.login.sdk.core.SdkConfig;
import quick.login.sdk.core.report.ErrorCollector;
import quick.login.sdk.core.report.ReportSender;
import quick.login.sdk.core.util.CacheUtil;
import quick.login.sdk.core.util.ConnectionMonitor;
import quick.login.sdk.core.util.FeatureSwitch;
import quick.login.sdk.core.util.KeystoreUtil;
import quick.login.sdk.core.util.LoginDispatcher;
import quick.login.sdk.core.util.Logger;
import quick.login.sdk.core.util.NetworkTypeUtil;
import quick.login.sdk.core.util.PageManager;
import quick.login.sdk.core.util.PermissionUtil;
import quick.login.sdk.core.util.SessionManager;
import quick.login.sdk.core.util.SimInfoUtil;
import quick.login.sdk.core.util.StatUtil;
import quick.login.sdk.core.util.TaskRunner;
import quick.login.sdk.core.util.TimeUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static final String TAG = "AuthnHelper";
    public static final String SDK_VERSION = "quick_login_android_5.6.6.1";

    /**
     * Holds the application context rather than the caller's, so this static reference keeps no
     * Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static AuthnHelper instance;
    /**
     * Static, so setConfig on any instance replaces it for all of them; getConfig builds a default
     * when none was set.
     */
    private static SdkConfig config;
    private AuthRequester authRequester;
    private Context appContext;
    /**
     * Gates SMS fallback: loginAuth adds "2" to the auth type only when this is true, and the
     * empty-operator and no-data paths in validateAndFill check it.
     */
    private boolean cellularEnabled = false;
    /**
     * Filled by addDynamicView and read through getDynamicViews; clearDynamicViews sets it to null
     * rather than emptying it.
     */
    private HashMap<String, CustomWidget> dynamicViews = new HashMap<>();
    /**
     * Bound to the main looper, so listener callbacks and timeouts run on the UI thread.
     */
    private Handler mainHandler;
    private ResultListener resultListener = null;

    public static void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }

    /**
     * Runs once, through getInstance. The keystore key is created on a background task so
     * construction doesn't wait for it, and only its outcome is logged.
     */
    private AuthnHelper(Context context) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.appContext = context.getApplicationContext();
        this.authRequester = AuthRequester.getInstance(appContext);
        StatUtil.init(this.appContext);

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void runTask() {
                if (KeystoreUtil.createKey(appContext)) {
                    Logger.verbose(TAG, "生成androidkeystore成功");
                } else {
                    Logger.verbose(TAG, "生成androidkeystore失败");
                }
            }
        });
    }


    /**
     * Posted with the request's timeout. It and the request callback each call claim(), and only
     * the first caller acts, so a request ends by timeout or by response but never both.
     */
    public class TimeoutTask implements Runnable {

        private Bundle bundle;
        private volatile boolean claimed = false;

        /**
         * Synchronized test-and-set that returns true to the first caller only and false to every
         * later one.
         */
        private synchronized boolean claim() {
            boolean prevClaimed = claimed;
            claimed = true;
            return !prevClaimed;
        }

        public TimeoutTask(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // The request callback already claimed this request, so its result stands.
            if (!claim()) {
                return;
            }
            try {
                // SMS fallback on timeout needs all of these: a loginAuth request, "2" in both the
                // configured and the requested auth types, and SMS login not switched off.
                // mobileAuth and preGetMobile never meet this and end with 200023.
                if (1 == bundle.getInt("logintype") && LoginConfig.getAuthType().contains("2") && bundle.getString("authTypeInput", "").contains("2") && !FeatureSwitch.isSmsLoginDisabled()) {
                    Logger.debug(TAG, "短信验证码登录，进入");

                    // Marks the session as timed out, then hands the same bundle, now carrying
                    // transCode 200023, to the SMS flow.
                    SessionManager.markTimeout(bundle.getString("traceId"));
                    bundle.putString("transCode", "200023");
                    LoginDispatcher.startSmsLogin(appContext, bundle);
                } else {
                    JSONObject resultJo = new JSONObject();
                    resultJo.put("resultCode", "200023");
                    resultJo.put("resultString", "登录超时");
                    finishRequest("200023", "登录超时", bundle, resultJo, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /***
     *
     * @param bundle 请求参数
     * @param appid 请求参数
     * @param appkey 请求参数
     * @param loginMethod 请求方法名
     * @param logintype 登录类型
     * @param timeout 超时时间
     * @param listener 结果回调
     * @return 是否校验通过
     */
    private boolean validateAndFill(Bundle bundle, String appid, String appkey, String loginMethod, int logintype, long timeout, TokenListener listener) {
        // Fills the bundle with trace, timing, device and network data before any check, so every
        // failure below reaches finishRequest and the report with those fields set. Returns true
        // only when the caller should send the auth request; a false return has already ended the
        // request or handed it to the SMS flow.
        String traceId = LoginDispatcher.createTraceId();
        bundle.putString("traceId", traceId);
        // Registered under the trace id before the null check; finishRequest looks the listener up
        // here and posts no callback when it gets none back.
        SessionManager.putListener(traceId, listener);
        long starttimemills = System.currentTimeMillis();
        bundle.putString("starttime", TimeUtil.format(starttimemills));
        bundle.putLong("starttimemills", starttimemills);


        bundle.putString("loginMethod", loginMethod);
        bundle.putString("appkey", appkey);
        bundle.putString("appid", appid);
        bundle.putString("timeOut", timeout + "");
        bundle.putInt("logintype", logintype);
        bundle.putBoolean("CLOSE_CERT_VERIFY", FeatureSwitch.isCertVerifyClosed());
        boolean hsaReadPhoneStatePermission = PermissionUtil.hasPermission(appContext, "android.permission.READ_PHONE_STATE");
        Logger.debug(TAG, "有READ_PHONE_STATE权限？" + hsaReadPhoneStatePermission);

        bundle.putBoolean("hsaReadPhoneStatePermission", hsaReadPhoneStatePermission);
        // PhoneStateManager is initialized on every request before networkClass and the SIM count
        // are read from it.
        PhoneStateManager.getInstance().init(appContext, hsaReadPhoneStatePermission);
        bundle.putString("networkClass", PhoneStateManager.getInstance().getNetworkClass(appContext));
        bundle.putString("simCardNum", (PhoneStateManager.getInstance().getSimInfo().getSimCardNum()) + "");
        int networkType = NetworkTypeUtil.getNetworkType(appContext);
        bundle.putInt("startnetworkType", networkType);
        String imsi = SimInfoUtil.getInstance(appContext).getImsi();
        String imei = SimInfoUtil.getInstance(appContext).getImei();
        String iccid = SimInfoUtil.getInstance(appContext).getIccid();

        String operatorType = SimInfoUtil.getInstance(appContext).getOperatorType(false);
        Logger.verbose(TAG, "iccid=" + iccid);
        Logger.verbose(TAG, "imsi=" + imsi);

        // Set before hasCachedScrip reads the bundle, so the cache lookup already sees the flag
        // when the IMSI is missing.
        if (TextUtils.isEmpty(imsi)) {
            Logger.debug(TAG, "使用iccid作为缓存key");
            bundle.putBoolean("keyIsSimKeyICCID", true);
        }
        bundle.putString("imsi", imsi);
        bundle.putString("imei", imei);
        bundle.putString("iccid", iccid);
        bundle.putString("operatorType", operatorType);

        boolean isCachePhoneScrip = CacheUtil.hasCachedScrip(bundle);
        bundle.putBoolean("isCacheScrip", isCachePhoneScrip);
        Logger.verbose(TAG, "isCachePhoneScrip = " + isCachePhoneScrip);


        // Checks run in this order and the first failure wins: listener, appid, appkey (blank
        // after trim counts as empty), network type 0, blocked operator types "2" and "3", empty
        // operator type, then network type 2 without a cached scrip.
        if (listener == null) {
            finishRequest("200026", "listener不能为空", bundle, null, null);
            return false;
        }
        if (TextUtils.isEmpty(appid == null ? "" : appid.trim())) {
            finishRequest("200026", "appId 不能为空", bundle, null, null);
            return false;
        }

        if (TextUtils.isEmpty(appkey == null ? "" : appkey.trim())) {
            finishRequest("200026", "appkey不能为空", bundle, null, null);
            return false;
        }

        if (networkType == 0) {
            finishRequest("200022", "未检测到网络", bundle, null, null);
            return false;
        }


        if ("2".equals(operatorType) && FeatureSwitch.isOperatorTwoBlocked()) {

            finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
            return false;
        }
        if ("3".equals(operatorType) && FeatureSwitch.isOperatorThreeBlocked()) {
            finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
            return false;
        }

        // An empty operator type sets authtype "0". preGetMobile (logintype 3) then fails with
        // 200010. loginAuth with "2" configured and cellular enabled goes to SMS with transCode
        // 200048, or returns 200082 when SMS is disabled. Every other case gets 200048.
        if (TextUtils.isEmpty(operatorType)) {
            bundle.putString("authtype", "0");
            if (logintype == 3) {
                finishRequest("200010", "imsi获取失败或者没有sim卡，预取号失败", bundle, null, null);
                return false;
            } else if (logintype == 1 && LoginConfig.getAuthType().contains("2") && isCellularEnabled() && FeatureSwitch.isSmsLoginDisabled()) {
                finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
                return false;
            } else if (logintype == 1 && LoginConfig.getAuthType().contains("2") && isCellularEnabled()) {
                bundle.putString("transCode", "200048");
                LoginDispatcher.startSmsLogin(appContext, bundle);
                return false;
            } else {
                finishRequest("200048", "手机未安装SIM卡", bundle, null, null);
                return false;
            }
        }

        // Network type 2 still proceeds when a scrip is cached. Otherwise loginAuth goes to SMS
        // when "2" is configured, cellular is enabled and SMS isn't switched off, and every other
        // request ends with 200027.
        if (networkType == 2 && !isCachePhoneScrip) {
            if (logintype == 1 && LoginConfig.getAuthType().contains("2") && isCellularEnabled() && !FeatureSwitch.isSmsLoginDisabled()) {
                bundle.putString("transCode", "200027");
                LoginDispatcher.startSmsLogin(appContext, bundle);
                return false;
            }
            finishRequest("200027", "无数据网络", bundle, null, null);
            return false;
        }

        bundle.putString("imsi", imsi);
        return true;
    }

    /***
     * 拿到调用SDK方法的调用链
     * @return 调用方类名，以;分隔；获取失败时为 null
     */
    private String getCallerStack() {
        // Finds the first frame whose class name contains "AuthnHelper" and records the class
        // names two and three frames past it. For example, a match at index 2 records frames 4 and
        // 5 as "A;B;". With no match, stackIndex equals the stack length, nothing is appended and
        // the result is empty; null comes back only when an exception is thrown.
        String callerStack = null;
        try {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            StringBuilder buffer = new StringBuilder();
            int stackIndex = 0;
            for (StackTraceElement ste : stacks) {
                String className = ste.getClassName();
                if (!TextUtils.isEmpty(className)) {
                    if (className.contains("AuthnHelper")) {
                        break;
                    }
                }
                stackIndex++;
            }
            if (stackIndex + 2 < stacks.length) {
                buffer.append(stacks[stackIndex + 2].getClassName());
                buffer.append(";");
            }
            if (stackIndex + 3 < stacks.length) {
                buffer.append(stacks[stackIndex + 3].getClassName());
                buffer.append(";");
            }
            callerStack = buffer.toString();
        } catch (Exception e) {
        }
        return callerStack;
    }

    /**
     * Double-checked creation: the first call's context is used, and contexts passed later are
     * ignored.
     */
    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnHelper.class) {
                if (instance == null) {
                    instance = new AuthnHelper(context);
                }
            }
        }
        return instance;
    }

    private boolean isCellularEnabled() {
        return cellularEnabled;
    }

    public void setConfig(SdkConfig config) {
        AuthnHelper.config = config;
    }

    public void setResultListener(ResultListener listener) {

        this.resultListener = listener;
    }

    /**
     * Does nothing when no ResultListener is set, and runs the listener on the calling thread.
     */
    public void notifyResult(String code, JSONObject data) {
        if (this.resultListener != null) {
            resultListener.onResult(code, data);
        }
    }

    public void setCellularEnabled(boolean cellularEnabled) {
        this.cellularEnabled = cellularEnabled;
    }

    /**
     * Recreates the map when clearDynamicViews nulled it. A repeated key replaces the earlier
     * widget, and this is returned for chaining.
     */
    public AuthnHelper addDynamicView(String key, CustomWidget customWidget) {
        try {
            if (dynamicViews == null) {
                dynamicViews = new HashMap<>();
            }
            dynamicViews.put(key, customWidget);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "动态添加控件失败");
        }
        return this;
    }

    public void finishRequest(String resultCode, String resultMsg, Bundle params, JSONObject result
            , Throwable throwable) {
        // Called from the timeout, the auth callback and validateAndFill. The isRemoved check and
        // the lookup-then-remove under this lock stop two calls for one trace id from both reading
        // the listener. Exceptions are printed and swallowed, so callers never see a failure here.
        try {
            String traceId = params.getString("traceId");
            // Set to -1 when the request set no code, and passed back unchanged to the listener.
            final int SDKRequestCode = params.getInt("SDKRequestCode", -1);

            if (!SessionManager.isRemoved(traceId)) {
                final TokenListener tokenListener;
                synchronized (this) {
                    tokenListener = SessionManager.getListener(traceId);
                    SessionManager.removeListener(traceId);
                }
                if (null != tokenListener) {
                    final JSONObject response;
                    int logintype = params.getInt("logintype", -1);
                    // A missing result is built from the code and message. preGetMobile (logintype
                    // 3) gets that result as is, and other requests get it wrapped by
                    // buildResponse together with the request parameters.
                    if (result == null) {
                        result = ResponseBuilder.buildResult(resultCode, resultMsg);
                    }
                    if (logintype != 3) {
                        response = ResponseBuilder.buildResponse(resultCode, resultMsg, params, result);
                    } else {
                        response = result;
                    }

                    // Posted to the main thread, so the listener runs after this method returns.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tokenListener.onGetTokenComplete(SDKRequestCode, response);
                        }
                    });


                }
                // Reporting and the certificate step run for every request that gets here, even
                // when no listener was found.
                if (!FeatureSwitch.isReportDisabled()) {
                    new ReportSender().send(appContext, resultCode, params, throwable);
                }

                // Runs off the calling thread. A bundle flag forces a certificate fetch and
                // records isGetCert; otherwise FeatureSwitch decides whether to fetch.
                TaskRunner.execute(new TaskRunner.Task(appContext, params) {
                    @Override
                    public void runTask() {
                        // 需要重新获取证书时
                        if (params.getBoolean("isNeedToGetCert", false)) {
                            // 重新获取证书
                            StatUtil.putString("isGetCert", "1");
                            FeatureSwitch.fetchCert(appContext, params);
                        } else {
                            if (FeatureSwitch.shouldFetchCert()) {
                                FeatureSwitch.fetchCert(appContext, params);
                            }
                        }
                    }

                });
            }

            // Checked on every call, even for a trace id already removed, so the connection
            // monitor is released once no sessions remain.
            if (SessionManager.isEmpty()) {
                ConnectionMonitor.getInstance(appContext).release();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Failures are kept in ErrorCollector.errors as well as printed.
     */
    public void enableCache() {
        try {
            CacheUtil.setCacheEnabled(true);
        } catch (Exception e) {
            ErrorCollector.errors.add(e);
            e.printStackTrace();
        }

    }

    /**
     * Forgets the cached pre-login credentials, so the next request fetches them again.
     */
    public void delScrip() {
        CacheUtil.clearScrips();
    }

    public HashMap<String, CustomWidget> getDynamicViews() {
        return dynamicViews;
    }

    /**
     * Builds a default SdkConfig the first time when setConfig was never called, and stores it in
     * the shared static field.
     */
    public SdkConfig getConfig() {
        if (config == null) {
            config = new SdkConfig.SdkConfigBuilder().build();
        }
        return config;
    }

    /**
     * Uses the given context rather than the stored one, and passes true to getOperatorType where
     * validateAndFill passes false. On any exception only errorDes is added, so fields put before
     * the failure stay in the result.
     */
    public JSONObject getNetworkInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            boolean hsaReadPhoneStatePermission = PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE");
            PhoneStateManager.getInstance().init(context, hsaReadPhoneStatePermission);
            String operatorType = SimInfoUtil.getInstance(context).getOperatorType(true);
            int networkType = NetworkTypeUtil.getNetworkType(context);
            // 获取状态
            json.put("operatorType", operatorType);
            json.put("networkType", networkType);
            Logger.info(TAG, "网络类型: " + networkType);
            Logger.info(TAG, "运营商类型: " + operatorType);
        } catch (Exception e) {
            try {
                json.put("errorDes", "发生未知错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return json;
    }

    public void preGetMobile(final String appId, final String appKey, final long timeout, final TokenListener listener) {

        // Passes -1 as the request code.
        preGetMobileWithCode(appId, appKey, timeout, listener, -1);

    }

    public void preGetMobileWithCode(final String appId, final String appKey, final long timeout, final TokenListener listener, final int SDKRequestCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("SDKRequestCode", SDKRequestCode);
        bundle.putString("serviceType", "general");
        // Taken here on the caller's thread, because inside the background task the stack would no
        // longer hold the app's frames.
        bundle.putString("caller", getCallerStack());
        bundle.putLong("methodTimes", System.currentTimeMillis());
        TaskRunner.execute(new TaskRunner.Task(appContext, bundle) {
            @Override
            public void runTask() {
                // Timeouts from 2000 to 8000 ms are kept and any other value becomes 8000: 5000
                // stays 5000, while 1500 and 9000 both become 8000. The same rule is repeated for
                // the log and for sendAuthRequest.
                if (validateAndFill(bundle, appId, appKey, "preGetMobile", 3, timeout >= 2 * 1000 && timeout <= 8000 ? timeout : 8000, listener)) {
                    Logger.debug(TAG, "超时时间：" + (timeout < 2 * 1000 || timeout > 8000 ? 8000 : timeout));
                    // Either suspension switch ends the request with 200082 only after validation,
                    // so the bundle is already filled for the report.
                    if (FeatureSwitch.isServiceSuspended() || FeatureSwitch.isAuthSuspended()) {
                        finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
                    } else {
                        sendAuthRequest(String.valueOf(3),
                                bundle, timeout >= 2 * 1000 && timeout <= 8000 ? timeout : 8000);
                    }

                }
            }
        });
    }


    public void loginAuth(String appid, String appkey, final TokenListener listener) {
        loginAuthWithCode(appid, appkey, listener, -1);
    }

    public void loginAuthWithCode(String appid, String appkey, final TokenListener listener, final int SDKRequestCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("SDKRequestCode", SDKRequestCode);
        bundle.putString("serviceType", "login");
        bundle.putString("caller", getCallerStack());
        bundle.putLong("methodTimes", System.currentTimeMillis());
        TaskRunner.execute(new TaskRunner.Task(appContext, bundle) {
            @Override
            public void runTask() {
                // loginAuth uses logintype 1 and a fixed 8000 ms.
                if (validateAndFill(bundle, appid, appkey, "loginAuth", 1, 8000, listener)) {
                    if (FeatureSwitch.isServiceSuspended() || FeatureSwitch.isAuthSuspended()) {
                        finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
                    } else {
                        // Auth type is "3", or "32" when cellular is enabled; the "2" is what lets
                        // the timeout and result handlers fall back to SMS.
                        String authtype = String.valueOf(3);

                        if (isCellularEnabled()) {
                            authtype += String.valueOf(2);
                        }

                        long timeout = 8000;
                        Logger.debug(TAG, "超时时间：" + timeout);
                        sendAuthRequest(authtype, bundle, timeout);

                    }

                }
            }
        });
    }

    public void mobileAuth(String appid, String appkey, final TokenListener listener) {
        mobileAuthWithCode(appid, appkey, listener, -1);
    }

    public void mobileAuthWithCode(String appid, String appkey, final TokenListener listener, final int SDKRequestCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("SDKRequestCode", SDKRequestCode);
        bundle.putString("serviceType", "authentication");
        // Unlike preGetMobileWithCode and loginAuthWithCode, this entry point records no caller
        // stack.
        bundle.putLong("methodTimes", System.currentTimeMillis());
        TaskRunner.execute(new TaskRunner.Task(appContext, bundle) {
            @Override
            public void runTask() {
                // Uses logintype 0 and a fixed 8000 ms. With auth type "3" only, its results are
                // never rerouted to SMS.
                if (validateAndFill(bundle, appid, appkey, "mobileAuth", 0, 8000, listener)) {
                    long timeout = 8000;
                    Logger.debug(TAG, "超时时间：" + timeout);
                    if (FeatureSwitch.isServiceSuspended() || FeatureSwitch.isAuthSuspended()) {
                        finishRequest("200082", "服务器繁忙，请稍后重试", bundle, null, null);
                    } else {
                        sendAuthRequest(String.valueOf(3),
                                bundle, timeout);
                    }
                }
            }
        });
    }

    private void sendAuthRequest(String authType, Bundle bundle, long timeout) {

        // The timeout is scheduled before the request starts, so a request that never calls back
        // still ends after timeout ms.
        final TimeoutTask timeoutTask = new TimeoutTask(bundle);
        mainHandler.postDelayed(timeoutTask, timeout);
        // Stored so TimeoutTask can tell whether SMS fallback was requested.
        bundle.putString("authTypeInput", authType);
        this.authRequester.request(authType, bundle, new RequestCallback() {
            @Override
            public void onResult(String resultCode, String resultMsg, Bundle resultBundle, JSONObject result) {
                // 如果超时任务未执行, 则抢占此次请求的Callback所有权
                if (timeoutTask.claim()) {
                    // This callback claimed first, so the pending timeout is removed. If the
                    // timeout had claimed first, this whole result would be dropped.
                    mainHandler.removeCallbacks(timeoutTask);

                    // A canceled session gets no callback and no report.
                    if (SessionManager.isCanceled(resultBundle.getString("traceId"))) {
                        return;
                    }
                    int logintype = resultBundle.getInt("logintype");
                    // A loginAuth success with this message opens the auth page instead of
                    // finishing. Codes 200012, 200007 and 200082 switch to SMS when "2" was
                    // requested and SMS isn't off. Any other result ends the request.
                    if (1 == logintype && "显示登录取号成功".equals(resultMsg)) {
                        LoginDispatcher.showAuthPage(appContext, resultBundle);
                    } else if (("200012".equals(resultCode) || "200007".equals(resultCode)) && authType.contains("2") && !FeatureSwitch.isSmsLoginDisabled()) {
                        Logger.debug(TAG, "短信验证码登录，进入");
                        bundle.putString("transCode", resultCode);
                        LoginDispatcher.startSmsLogin(appContext, resultBundle);
                    } else if ("200082".equals(resultCode) && authType.contains("2") && !FeatureSwitch.isSmsLoginDisabled()) {
                        Logger.debug(TAG, "关闭业务，短信验证码登录，进入");
                        bundle.putString("transCode", resultCode);
                        LoginDispatcher.startSmsLogin(appContext, resultBundle);
                    } else {
                        finishRequest(resultCode, resultMsg, resultBundle, result, null);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no auth page is registered; errors while closing are logged and swallowed.
     */
    public void closeAuthPage() {
        try {
            if (PageManager.getInstance().getAuthPage() != null)
                PageManager.getInstance().getAuthPage().close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "关闭授权页失败");
        }
    }

    public void closeSmsPage() {
        try {
            if (PageManager.getInstance().getSmsPage() != null)
                PageManager.getInstance().getSmsPage().close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "关闭短验页失败");
        }
    }

    /**
     * getDynamicViews returns null from here until the next addDynamicView.
     */
    public void clearDynamicViews() {
        try {
            dynamicViews = null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "清除失败");
        }
    }
}
