/*
 * Shows short Android toasts, each message replacing the previous one, using the context ToastBase
 * keeps, which is the application context when one exists.
 */
package app.ui.toast;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Android toast impl.
 */
public class ToastImpl extends ToastBase {
    private Toast toast;

    /**
     * Instantiates a new Toast.
     *
     * @param context the context
     */
    public ToastImpl(@NonNull Context context) {
        super(context);
        // Starts with an empty-text toast so that toast is non-null and cancel works before any
        // message has been shown.
        this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        return toast != null && toast.getView() != null && toast.getView().getParent() != null;
    }

    @Override
    public void show(String msg) {
        // Calls from any thread other than the main one are dropped and show nothing.
        if (Looper.myLooper() != Looper.getMainLooper())
            return;
        if (isShowing()) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
