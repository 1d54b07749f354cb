/*
 * Turns doubles and counts into display strings; the fixed-decimal methods share scale, which
 * rounds half up through BigDecimal, while the others truncate or strip zeros.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 金额与数量的显示格式
 */
public final class PriceFormatter {

    private PriceFormatter() {
        throw new IllegalStateException();
    }

    private static String scale(double value, int digits) {
        // Going through String.valueOf keeps the shortest decimal form, so 2.675 rounds to "2.68"
        // rather than following its binary value; NaN or infinity make the BigDecimal constructor
        // throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数，例如 12.5 为 "12.50"
     */
    public static String formatTwoDecimal(double value) {
        return scale(value, 2);
    }

    public static String formatKeepTwoDecimal(double value) {
        return formatTwoDecimal(value);
    }

    public static String format(double value) {
        return formatTwoDecimal(value);
    }

    /**
     * 保留一位小数，例如 8.55 为 "8.6"
     */
    public static String formatOneDecimal(double value) {
        return scale(value, 1);
    }

    /**
     * 最多两位小数，去掉末尾的 0，例如 2.4000000000000004 为 "2.4"，8.0 为 "8"
     */
    public static String formatUpToTwoDecimals(double value) {
        // toPlainString keeps whole numbers intact: 100.0 strips to 1E+2 internally but still
        // prints "100".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 整数部分，例如 12.99 为 "12"
     */
    public static String formatInteger(double value) {
        // The cast truncates toward zero, so -12.99 gives "-12".
        return String.valueOf((long) value);
    }

    /**
     * 一万及以上以"万"为单位保留一位小数，例如 12345 为 "1.2万"
     */
    public static String formatTenThousand(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounding is DOWN, so 19999 gives "1.9万" rather than "2.0万", and exactly 10000 gives
        // "1.0万".
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
    }

    /**
     * 毫秒数显示为 分:秒，例如 65000 为 "01:05"
     */
    public static String formatDurationClock(long millis) {
        long seconds = millis / 1000;
        // Minutes do not wrap into hours: 3,600,000 ms gives "60:00"; leftover milliseconds are
        // dropped.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
