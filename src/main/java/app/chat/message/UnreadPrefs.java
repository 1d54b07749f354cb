/*
 * Static getters and setters over SpUtils for the order and platform-system unread counts and for
 * the dynamic dot flag. Each value has its own ImConstants key, so it outlives the process. Only
 * initialized lives in memory.
 */
package app.chat.message;

import android.text.TextUtils;

import app.common.constant.ImConstants;
import app.util.SpUtils;

/**
 * 消息未读数与提示点，保存在 SharedPreferences 中
 */
public final class UnreadPrefs {

    /**
     * 通话界面已打开（只在内存中），打开时不再打开新的通话界面
     */
    public static boolean initialized;

    private UnreadPrefs() {
    }

    /**
     * Reads 0 when nothing has been stored yet; the platform-system count works the same way.
     */
    public static int getOrderUnreadCount() {
        return SpUtils.getInt(ImConstants.ORDER_UNREAD_COUNT_KEY, 0);
    }

    public static void setOrderUnreadCount(int count) {
        SpUtils.putInt(ImConstants.ORDER_UNREAD_COUNT_KEY, count);
    }

    public static int getPlatformSystemUnreadCount() {
        return SpUtils.getInt(ImConstants.PLATFORM_SYSTEM_UNREAD_COUNT_KEY, 0);
    }

    public static void setPlatformSystemUnreadCount(int count) {
        SpUtils.putInt(ImConstants.PLATFORM_SYSTEM_UNREAD_COUNT_KEY, count);
    }

    public static boolean isDynamicPointShow() {
        return SpUtils.getBoolean(ImConstants.DYNAMIC_POINT_SHOW_KEY, false);
    }

    public static void setDynamicPointShow(boolean show) {
        SpUtils.putBoolean(ImConstants.DYNAMIC_POINT_SHOW_KEY, show);
    }

    /**
     * 输入与当前值相同（如昵称未改）时为 true
     */
    public static boolean matchesMeditationCode(String input, String current) {
        // TextUtils.equals treats two nulls as equal and null against any string as unequal.
        return TextUtils.equals(input, current);
    }
}
