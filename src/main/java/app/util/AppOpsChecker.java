/*
 * Asks AppOpsManager, through reflection on checkOpNoThrow, whether this app's uid and package may
 * perform a numbered app operation, and reports true only when the mode is MODE_ALLOWED.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.umeng.socialize.utils.ContextUtil;

import java.lang.reflect.Method;

public class AppOpsChecker {
    private static final String EMPTY_STRING = "";

    private boolean isOpAllowed(Activity context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class clazz = appOpsManager.getClass();
            Class[] argClasses = {int.class, int.class, String.class};
            Method method = clazz.getMethod("checkOpNoThrow", argClasses);
            // The uid comes from the running process and the package name from ContextUtil, not
            // from the passed activity.
            Object[] args = {10021, Process.myUid(), ContextUtil.getPackageName()};
            int mode = (int) method.invoke(appOpsManager, args);
            //返回值必须为 AppOpsManager.MODE_ALLOWED
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection or cast failure lands here, is logged under an empty tag, and yields
            // false.
            LogUtils.log(EMPTY_STRING, "not support");
        }
        return false;
    }
}
