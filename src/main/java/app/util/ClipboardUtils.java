/*
 * Puts text on the system clipboard as a plain-text clip with no label, replacing whatever was
 * there. If the clipboard service is unavailable, it does nothing.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
        throw new IllegalStateException();
    }

    public static void copy(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
