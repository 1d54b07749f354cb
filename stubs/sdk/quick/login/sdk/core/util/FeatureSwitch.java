/*
 * Stand-in for the China Mobile one-click login SDK's FeatureSwitch: the switches the SDK's config
 * server would send. That server is not here, so every switch keeps its default (nothing suspended,
 * blocked or disabled) and no certificate is fetched.
 */
package quick.login.sdk.core.util;

import android.content.Context;
import android.os.Bundle;

public class FeatureSwitch {
    public static boolean isSmsLoginDisabled() { return false; }
    public static boolean isCertVerifyClosed() { return false; }
    public static boolean isOperatorTwoBlocked() { return false; }
    public static boolean isOperatorThreeBlocked() { return false; }
    public static boolean isReportDisabled() { return false; }
    public static boolean isServiceSuspended() { return false; }
    public static boolean isAuthSuspended() { return false; }
    public static boolean shouldFetchCert() { return false; }

    public static void fetchCert(Context context, Bundle params) {
        Logger.debug("FeatureSwitch", "certificate server unreachable; traceId=" + params.getString("traceId"));
    }
}
