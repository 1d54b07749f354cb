/* Stand-in for the China Mobile one-click login SDK's SimInfoUtil: the SIM's ids and carrier, read from the telephony service ("" when unknown or not permitted). */
package quick.login.sdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SimInfoUtil {
    private static SimInfoUtil instance;
    private final TelephonyManager telephony;

    private SimInfoUtil(Context context) {
        telephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized SimInfoUtil getInstance(Context context) {
        if (instance == null) instance = new SimInfoUtil(context);
        return instance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            String imsi = telephony == null ? null : telephony.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Device ids are not readable by apps on current Android versions. */
    public String getImei() {
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIccid() {
        try {
            String iccid = telephony == null ? null : telephony.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "" no SIM or another carrier. */
    public String getOperatorType(boolean refresh) {
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) return "";
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "";
        }
    }
}
