/* Stand-in for the China Mobile one-click login SDK's PhoneStateManager: the device's network class and SIM cards, read from the system services. */
package quick.login.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class PhoneStateManager {
    private static final PhoneStateManager INSTANCE = new PhoneStateManager();
    private final SimInfo simInfo = new SimInfo();

    public static PhoneStateManager getInstance() {
        return INSTANCE;
    }

    public static class SimInfo {
        int simCardNum;

        public int getSimCardNum() {
            return simCardNum;
        }
    }

    public void init(Context context, boolean hasReadPhoneStatePermission) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simInfo.simCardNum = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }

    public SimInfo getSimInfo() {
        return simInfo;
    }

    /** "WIFI", "MOBILE" or "" when there is no connection. */
    @SuppressWarnings("deprecation")
    public String getNetworkClass(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
