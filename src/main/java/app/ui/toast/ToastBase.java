package app.ui.toast;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of toast.
 */
public abstract class ToastBase {
    /**
     * The Context.
     */
    public Context context;

    /**
     * Instantiates a new Toast base.
     *
     * @param context the context
     */
    public ToastBase(@NonNull Context context) {
        // The application context is kept when one exists, so the toast does not hold on to an
        // Activity. The given context is the fallback.
        Context application = context.getApplicationContext();

        if (application != null) {
            this.context = application;
        } else {
            this.context = context;
        }
    }

    /**
     * Whether showing.
     *
     * @return the boolean
     */
    public abstract boolean isShowing();

    /**
     * Show.
     *
     * @param msg the msg
     */
    public abstract void show(String msg);

    /**
     * Cancel.
     */
    public abstract void cancel();
}
