/*
 * Joins the varargs into one space-separated message and prints it with android.util.Log at debug,
 * info or error priority; the many public names are aliases over these three levels. A Throwable
 * among the messages is expanded to its full stack trace. Any other value is appended through
 * StringBuilder, so null prints as null.
 */
package app.util;

import android.util.Log;

/**
 * 日志输出：第一个参数为 tag，其余参数以空格连接为内容；只有一个参数时它就是内容
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
        throw new IllegalStateException();
    }

    private static void print(int priority, String tag, Object... messages) {
        if (messages.length == 0) {
            // For example, log("ready") prints ready under the tag LogUtils.
            Log.println(priority, DEFAULT_TAG, String.valueOf(tag));
            return;
        }
        StringBuilder content = new StringBuilder();
        for (Object message : messages) {
            // The space depends on content already written, so an empty first part adds none: ("",
            // "a") gives "a".
            if (content.length() > 0) {
                content.append(' ');
            }
            content.append(message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : message);
        }
        // A null tag becomes the text null.
        Log.println(priority, String.valueOf(tag), content.toString());
    }

    public static void d(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void debug(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void log(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void logWithTag(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void print(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void f(String tag, Object... messages) {
        print(Log.DEBUG, tag, messages);
    }

    public static void info(String tag, Object... messages) {
        print(Log.INFO, tag, messages);
    }

    public static void logInfo(String tag, Object... messages) {
        print(Log.INFO, tag, messages);
    }

    public static void e(String tag, Object... messages) {
        print(Log.ERROR, tag, messages);
    }

    public static void error(String tag, Object... messages) {
        print(Log.ERROR, tag, messages);
    }

    public static void logError(String tag, Object... messages) {
        print(Log.ERROR, tag, messages);
    }
}
