/* Stand-in for the China Mobile one-click login SDK's CacheUtil: the cache of pre-login credentials ("scrips") per SIM. */
package quick.login.sdk.core.util;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtil {
    private static volatile boolean cacheEnabled;
    /** SIM key -> credential; only a successful pre-login would store one, and none succeeds here. */
    private static final Map<String, String> scrips = new ConcurrentHashMap<>();

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static boolean hasCachedScrip(Bundle params) {
        String key = params.getBoolean("keyIsSimKeyICCID", false) ? params.getString("iccid") : params.getString("imsi");
        return cacheEnabled && key != null && scrips.containsKey(key);
    }

    public static void clearScrips() {
        scrips.clear();
    }
}
