/*
 * Holds process-wide session state. onCreate opens the API client and the database, restores or
 * creates a persistent device id, loads the two no-WiFi prompt flags and the last stored user, and
 * then derives the token from that user. The static fields are read by every screen, and
 * updateToken must run after any change to userInfo so that user, token and TOKEN stay in step.
 * The IM and push SDKs start only through initSdksAfterConsent, either at startup when consent was
 * stored earlier or later on. The login helpers wrap IM SDK callbacks in RxJava Observables.
 */
package com.quanevan.meditation;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import app.api.ApiServices;
import app.common.constant.AppPreferenceKeys;
import app.common.constant.PushSettings;
import app.config.AppConfig;
import app.database.DatabaseManager;
import app.database.entity.UserInfo;
import app.network.exception.ApiException2;
import app.util.AppContextHolder;
import app.util.AppForegroundMonitor;
import app.util.SpUtils;
import audio.album.AlbumCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.UUID;

/**
 * 应用入口：初始化数据库与网络，保存登录状态；SDK 在用户同意隐私协议后才初始化
 */
public class App extends Application {

    /**
     * 登录凭证，请求时放在 token 中
     */
    public static String token;
    /**
     * 与 token 相同（Kotlin 代码使用的名字），随 updateToken、logout 更新
     */
    public static String TOKEN;
    /**
     * 设备凭证，请求时放在 headToken 中
     */
    public static String headToken;
    /**
     * A random UUID made on first launch and kept in preferences, so it stays the same across
     * restarts. onCreate also copies it into headToken.
     */
    public static String deviceId;
    /**
     * 当前登录的用户，未登录时为 null
     */
    public static UserInfo userInfo;
    /**
     * 与 userInfo 是同一个对象（Kotlin 代码使用的名字），随 updateToken、logout 更新
     */
    public static UserInfo user;

    /**
     * 非 WiFi 下播放、下载前是否提示
     */
    public static boolean tipNoWifiPlay = AppPreferenceKeys.TIP_NO_WIFI_PLAY_ENABLED;
    /**
     * Both flags start at the defaults, and onCreate overwrites them from preferences, falling
     * back to the same defaults.
     */
    public static boolean tipNoWifiDownload = AppPreferenceKeys.TIP_NO_WIFI_DOWNLOAD_ENABLED;

    /**
     * Guards initSdksAfterConsent. It is set only after both SDK init calls return and is not
     * persisted, so every new process starts with false.
     */
    public static boolean sdkInitialized;

    /**
     * 设置推送别名的请求序号
     */
    private static final int PUSH_ALIAS_SEQUENCE = 1;

    /**
     * The static methods use this as their Context, so they depend on Application.onCreate having
     * run.
     */
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step, so anything started below can already reach the
        // instance.
        instance = this;
        AppContextHolder.init(this);
        AppForegroundMonitor.getInstance().register(this);
        ApiServices.initRetrofit();
        // The database must be open before the user query further down.
        DatabaseManager.getInstance().openDatabase();

        deviceId = SpUtils.getString(PushSettings.DEVICE_ID_NEW, null);
        // isEmpty covers both the null default for a missing key and an empty stored string. In
        // either case a new UUID is generated and saved, so later launches read the same value
        // back.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpUtils.putString(PushSettings.DEVICE_ID_NEW, deviceId);
        }
        // The device id is sent as headToken whether or not a user is logged in.
        headToken = deviceId;

        tipNoWifiPlay = SpUtils.getBoolean(AppPreferenceKeys.TIP_NO_WIFI_PLAY_KEY, AppPreferenceKeys.TIP_NO_WIFI_PLAY_ENABLED);
        tipNoWifiDownload = SpUtils.getBoolean(AppPreferenceKeys.TIP_NO_WIFI_DOWNLOAD_KEY, AppPreferenceKeys.TIP_NO_WIFI_DOWNLOAD_ENABLED);

        // 上次登录的用户
        userInfo = DatabaseManager.getInstance().getUserDao().queryBuilder().limit(1).unique();
        // limit(1) keeps unique() from failing when several user rows exist, and an empty table
        // yields null. updateToken then fills token, TOKEN and user, so a returning user starts
        // logged in without a network call.
        updateToken();

        // 已同意过隐私协议
        if (!SpUtils.getBoolean(AppPreferenceKeys.FIRST_INSTALL_PROTOCOL_KEY, true)) {
            // The preference defaults to true, which marks a fresh install that has not agreed
            // yet. Only a stored false starts the SDKs here.
            initSdksAfterConsent();
        }
    }

    /**
     * 同意隐私协议后初始化 SDK，只执行一次
     */
    public static void initSdksAfterConsent() {
        // Repeated calls return here, so each SDK is initialised at most once per process.
        if (sdkInitialized) {
            return;
        }
        // APP_ID is narrowed to int because the IM SDK's initSDK takes an int app id.
        V2TIMManager.getInstance().initSDK(instance, (int) AppConfig.APP_ID, new V2TIMSDKConfig());
        JPushInterface.init(instance);
        sdkInitialized = true;
    }

    public static boolean isLoggedIn() {
        // Both a user row and a non-empty key are required, so a stored user whose key is null or
        // empty counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(token);
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 从当前用户取出登录凭证
     */
    public static void updateToken() {
        user = userInfo;
        // The user's key is the token. With no user, user, token and TOKEN all become null.
        token = userInfo == null ? null : userInfo.getKey();
        TOKEN = token;
    }

    /**
     * 以用户 id 作为推送别名
     */
    public static void bindPushAlias() {
        // Does nothing when there is no user or the user has no id. Every alias request uses the
        // same fixed sequence number.
        if (userInfo != null && userInfo.getId() != null) {
            JPushInterface.setAlias(instance, PUSH_ALIAS_SEQUENCE, String.valueOf(userInfo.getId()));
        }
    }

    /**
     * 登录 IM，成功后发出 passThrough
     */
    public static <T> Observable<T> loginImAccount(final T passThrough, final String imAccount, final String sig) {
        // Observable.create defers the IM login until subscription, and each subscriber triggers
        // its own login call.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                V2TIMManager.getInstance().login(imAccount, sig, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // The callback can arrive after the subscriber has disposed, and this
                        // check stops emission into a finished stream.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(passThrough);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Without this check, an error arriving after disposal would be routed to
                        // RxJavaPlugins as undeliverable.
                        if (!emitter.isDisposed()) {
                            // Carries the IM error code and description to the subscriber.
                            emitter.onError(new ApiException2(code, desc));
                        }
                    }
                });
            }
        });
    }

    /**
     * 已登录时确保 IM 也已登录：发出 true；未登录或 IM 登录失败时发出 false
     */
    public static Observable<Boolean> loginChatIfSessionValid() {
        if (!isLoggedIn()) {
            // A user who is not logged in gets false at once, and the IM SDK is never touched.
            return Observable.just(Boolean.FALSE);
        }
        String imAccount = userInfo.getImAccount();
        // When the IM SDK already reports this account as its login user, no new login is made.
        if (imAccount != null && imAccount.equals(V2TIMManager.getInstance().getLoginUser())) {
            return Observable.just(Boolean.TRUE);
        }
        return loginImAccount(Boolean.TRUE, imAccount, userInfo.getImSign())
                .onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * 退出登录：清除用户、凭证与 IM 登录
     */
    public static void logout() {
        // Stored user rows are deleted first, so the next onCreate finds no user. Then the
        // in-memory user is cleared and updateToken nulls the derived fields.
        DatabaseManager.getInstance().getUserDao().deleteAll();
        userInfo = null;
        updateToken();
        // With a null callback, the result of the IM logout is ignored.
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * 清除图片与专辑缓存（在子线程调用）
     */
    public static void clearCachedData() {
        // Glide's clearDiskCache blocks on disk work and rejects calls made on the main thread.
        Glide.get(instance).clearDiskCache();
        AlbumCache.getInstance().clear();
    }
}
