/* Stand-in for the China Mobile one-click login SDK's TimeUtil. */
package quick.login.sdk.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String format(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(millis));
    }
}
