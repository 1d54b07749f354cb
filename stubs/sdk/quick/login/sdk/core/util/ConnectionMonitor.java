/* Stand-in for the China Mobile one-click login SDK's ConnectionMonitor: would hold a forced mobile-data network for requests; none is requested here. */
package quick.login.sdk.core.util;

import android.content.Context;

public class ConnectionMonitor {
    private static ConnectionMonitor instance;

    public static synchronized ConnectionMonitor getInstance(Context context) {
        if (instance == null) instance = new ConnectionMonitor();
        return instance;
    }

    public void release() {
    }
}
