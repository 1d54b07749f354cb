/* Stand-in for the China Mobile one-click login SDK's StatUtil: statistics kept for the next report. */
package quick.login.sdk.core.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatUtil {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void init(Context context) {
        values.put("packageName", context.getPackageName());
    }

    public static void putString(String key, String value) {
        values.put(key, value);
    }
}
