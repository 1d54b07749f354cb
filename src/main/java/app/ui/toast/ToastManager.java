/*
 * Keeps one process-wide instance that shows short toasts built with AppContextHolder's
 * application, taking either a string resource or plain text. A new message cancels an earlier
 * toast that is still attached and replaces it.
 */
package app.ui.toast;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.util.AppContextHolder;
import app.util.EmptyUtils;

/**
 * 负责管理显示到主线程的toast
 */
public class ToastManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ToastManager instance;
    private Toast toast;

    private ToastManager() {}

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Show.
     *
     * @param msg the msg
     */
    public void show(@StringRes int msg) {
        String message = AppContextHolder.getApplication().getString(msg);
        show(message);
    }

    /**
     * Show.
     *
     * @param msg the msg
     */
    public void show(String msg) {
        if (EmptyUtils.isNullOrEmpty(msg)) return;
        // Messages from threads other than the main one are silently dropped.
        if (Looper.myLooper() != Looper.getMainLooper())
            return;
        // A parent on the view means the earlier toast is still attached, so it is cancelled
        // first.
        if (toast != null && toast.getView() != null && toast.getView().getParent() != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContextHolder.getApplication(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
