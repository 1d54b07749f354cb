/*
 * Adjusts an activity window's status bar through window flags and decor-view system UI bits.
 * setStatusBarColor and setStatusBarAlpha paint the bar and decide, through setLayoutFullscreen,
 * whether content extends beneath it. setLightMode toggles dark icons, and adjustForStatusBar uses
 * getStatusBarHeight to pad a view that sits under the bar.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色（透明时内容延伸到状态栏下）、浅色模式（深色图标）与高度
 */
public final class StatusBarUtils2 {

    private StatusBarUtils2() {
        throw new IllegalStateException();
    }

    public static int getStatusBarHeight() {
        Resources resources = AppContextHolder.getApplication().getResources();
        // The height comes from the platform's own dimension resource; 0 is returned when the
        // identifier is not found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 设置状态栏颜色，透明色时页面内容延伸到状态栏下
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // With FLAG_TRANSLUCENT_STATUS set, the window ignores setStatusBarColor, so the flag is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, and the color has no
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Only a fully transparent color lays content under the bar: Color.TRANSPARENT does, while
        // 0x80000000 with alpha 128 clears the layout bits.
        setLayoutFullscreen(window, Color.alpha(color) == 0);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarMode(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarStyle(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * 白色状态栏背景，alpha 为 0~255
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: alpha 128 gives 0x80FFFFFF; content is laid under the bar for every alpha,
        // including 255.
        window.setStatusBarColor(Color.argb(alpha, 255, 255, 255));
        setLayoutFullscreen(window, true);
    }

    public static void setTranslucent(Activity activity, boolean translucent) {
        setLayoutFullscreen(activity.getWindow(), translucent);
    }

    /**
     * light 为 true 时状态栏图标为深色
     */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps the other system UI bits, including the layout
        // bits set by setLayoutFullscreen.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons) {
        // A darkIcons value of true means light mode, since light mode is what draws dark icons.
        setLightMode(activity, darkIcons);
    }

    /**
     * 给延伸到状态栏下的 view 加上状态栏高度的顶部内边距
     */
    public static void adjustForStatusBar(View view) {
        // The height is added to the current top padding, so a second call on the same view adds
        // it again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void applyToolbarInset(View view) {
        adjustForStatusBar(view);
    }

    private static void setLayoutFullscreen(Window window, boolean fullscreen) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Both layout bits are set or cleared together, leaving every other bit as it was.
        decor.setSystemUiVisibility(fullscreen ? flags | layout : flags & ~layout);
    }
}
