/*
 * Shows short centered toasts: white text in a custom view on a rounded, partly transparent black
 * background, built from the application context. One lazily created instance keeps the current
 * Toast, so each new message cancels the previous one instead of queuing behind it.
 */
package app.chat.conversation2;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.util.AppContextHolder;
import app.density.DensityUtils;

public class ToastHelper {


    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToastHelper instance;

    private Toast toast;

    private ToastHelper() {
    }

    private static GradientDrawable createToastBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dpToPx(4f));
        // ARGB value with alpha 0x88, a partly transparent black.
        drawable.setColor(0x88000000);
        return drawable;
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void showToastResId(@StringRes int resId) {
        showToast(AppContextHolder.getApplication().getString(resId));
    }

    public void showToast(String message) {
        // Calls made off the main thread return without showing anything, which keeps the toast
        // field used only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Cancelling the previous toast lets a new message replace one still on screen.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContextHolder.getApplication(), message, Toast.LENGTH_SHORT);
        TextView content = new TextView(AppContextHolder.getApplication());
        content.setGravity(Gravity.CENTER);
        content.setText(message);
        content.setTextColor(0xFFFFFFFF);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setMinWidth(DensityUtils.dpToPx(200));
        content.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
        content.setBackground(createToastBackground());
        toast.setView(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
