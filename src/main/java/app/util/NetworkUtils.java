/*
 * Answers connectivity questions from the system's active network. activeNetwork does the one
 * ConnectivityManager lookup, and the availability and Wi-Fi checks read its connected state and
 * type. The variants without arguments use the application from AppContextHolder. isEmulator
 * stands apart and reads only android.os.Build fields.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络状态
 */
public final class NetworkUtils {

    private NetworkUtils() {
        // Throwing, rather than only hiding the constructor, makes even a reflective instantiation
        // fail.
        throw new IllegalStateException();
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which every caller treats as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting is reported as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContextHolder.getApplication());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isNotConnected(Context context) {
        return !isNetworkAvailable(context);
    }

    /**
     * 当前连接的是 WiFi
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        NetworkInfo info = activeNetwork(AppContextHolder.getApplication());
        // Connected mobile data or Ethernet gives false; only a connected Wi-Fi active network
        // gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    /**
     * 按系统编译信息判断是否运行在模拟器上
     */
    public static boolean isEmulator(Context context) {
        // One matching field is enough; the tests are case-sensitive, so "Emulator" in MODEL and
        // "emulator" in FINGERPRINT are checked separately.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
