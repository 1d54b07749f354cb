/* Stand-in for the China Mobile one-click login SDK's Logger: writes to the Android log when enabled. */
package quick.login.sdk.core.util;

import android.util.Log;

public class Logger {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }
}
