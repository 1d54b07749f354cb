/*
 * Base click listener that drops clicks arriving within 1000 ms of the last accepted click.
 * lastClickTime is static, so the window is shared by every instance: tapping one view also blocks
 * another view's click for that second.
 */
package app.util;

import android.view.View;

/**
 * 点击事件--防重复点击
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private final static int CLICK_INTERVAL = 1000;//1秒内不能连续点击
    private static long lastClickTime;//用于保存上次点击的时间

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long dTime = currentTime - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged. With a click at 0 ms, a click at 600 ms
        // is dropped and the next one passes at 1000 ms.
        if (dTime >= CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
