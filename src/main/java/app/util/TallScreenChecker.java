/*
 * Decides once per process whether the display's long side is at least 1.97 times its short side,
 * caching the answer in static flags so later calls return it without querying the window manager
 * again.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

@SuppressLint("MissingPermission")
public class TallScreenChecker {
    private static volatile boolean checked = false;
    private static volatile boolean tallScreen = false;

    public static boolean isTallScreen(Context context){
        if (checked) {
            return tallScreen;
        }
        // checked is set before measuring, so the pre-Lollipop false and a null window manager are
        // cached too.
        checked = true;
        tallScreen = false;
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下默认不是长屏幕
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int width = point.x;
            int height = point.y;
            float shortSide = 0;
            float longSide = 0;
            if (width < height) {
                shortSide = width;
                longSide = height;
            } else {
                shortSide = height;
                longSide = width;
            }
            // Orientation does not matter since the sides are sorted first: 1080x2160 gives 2.0
            // and counts as tall, 1080x1920 gives about 1.78 and does not.
            if (longSide / shortSide >= 1.97F) {
                tallScreen = true;
            }
        }
        return tallScreen;
    }
}
