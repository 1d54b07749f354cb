/* Stand-in for JVerification's internal screen helper used by the carrier login pages: dp to px, and the page window's status bar colour. */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

class ScreenUtils {
    static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Paints the status bar of the page's window in the page's colour. */
    static void applyWindowColor(Window window, JVerifyUIConfig config, int color) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }
}
