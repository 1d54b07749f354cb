/* Stand-in for the China Mobile one-click login SDK's NetworkTypeUtil: 0 no network, 1 mobile data, 2 Wi-Fi only, 3 both. */
package quick.login.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkTypeUtil {
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return 0;
        boolean wifi = false;
        boolean cellular = false;
        for (Network network : connectivity.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            if (capabilities == null) continue;
            wifi |= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            cellular |= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        return cellular ? (wifi ? 3 : 1) : (wifi ? 2 : 0);
    }
}
