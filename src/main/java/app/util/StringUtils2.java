/*
 * Null-tolerant checks for empty, blank and emoji-bearing text, plus newline normalization; the
 * ignore and filter methods all reduce to isBlank.
 */
package app.util;

/**
 * 文本判断与整理
 */
public final class StringUtils2 {

    private StringUtils2() {
        throw new IllegalStateException();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence text) {
        // trim strips only characters up to U+0020, so text holding just a full-width space U+3000
        // is not blank.
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * 不需要显示的文本消息（空白）
     */
    public static boolean isIgnoredText(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isFiltered(CharSequence text) {
        return isBlank(text);
    }

    public static boolean shouldIgnore(CharSequence text) {
        return isBlank(text);
    }

    /**
     * 含有系统 emoji 字符
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Any code point above U+FFFF, such as U+1F600, or in the range U+2600 to U+27BF
            // counts, and the first match ends the scan.
            if (Character.isSupplementaryCodePoint(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            // Stepping by charCount treats a surrogate pair as one code point.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 把文本中转义的换行（"\n" 两个字符）换成真正的换行
     */
    public static String formatText(String text) {
        // The literal backslash-n pair is replaced first and then CRLF collapses to LF; null gives
        // an empty string.
        return text == null ? "" : text.replace("\\n", "\n").replace("\r\n", "\n");
    }
}
