/*
 * Thin getters and setters over the application's default SharedPreferences, looked up again on
 * every call through AppContextHolder.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认 SharedPreferences 的读写
 */
public final class SpUtils {

    private SpUtils() {
        throw new IllegalStateException();
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getApplication());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException rather than
        // returning the default.
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
