/*
 * Reads screen size from the resources' DisplayMetrics and can briefly turn the screen on with a
 * timed wake lock; the overloads without a Context use the application from AppContextHolder.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import app.density.DensityUtils;

/**
 * 屏幕尺寸与点亮屏幕
 */
public final class ScreenUtils {

    /**
     * 点亮屏幕后保持亮屏的时长
     */
    private static final long WAKE_UP_MILLIS = 10_000L;

    private ScreenUtils() {
        throw new IllegalStateException();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Delegates to DensityUtils, so this class and DensityUtils convert dp identically.
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContextHolder.getApplication());
    }

    public static int getSystemScreenWidth() {
        return getScreenWidth();
    }

    public static int getSystemScreenHeight() {
        return metrics(AppContextHolder.getApplication()).heightPixels;
    }

    /**
     * 屏幕关闭时点亮屏幕（例如来电时），wakeUp 为 false 时不处理
     */
    @SuppressWarnings("deprecation")
    public static void wakeUpScreen(boolean wakeUp) {
        PowerManager powerManager = (PowerManager) AppContextHolder.getApplication().getSystemService(Context.POWER_SERVICE);
        // Nothing is done when the screen is already interactive, so a screen that is on is never
        // locked again.
        if (!wakeUp || powerManager == null || powerManager.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:wakeUpScreen");
        // The timeout releases the lock by itself after WAKE_UP_MILLIS, which is why no reference
        // to it is kept.
        wakeLock.acquire(WAKE_UP_MILLIS);
    }
}
