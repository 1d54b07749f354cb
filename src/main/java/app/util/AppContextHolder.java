/*
 * Holds the process-wide Application in a static field so code without a Context can reach it.
 * Call init before getApplication, which otherwise throws a NullPointerException with the message
 * "should init first !".
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Objects;

/** 用于获取Application */

public final class AppContextHolder {

    private AppContextHolder() {
        throw new IllegalStateException();
    }

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    public static Application getApplication() {
        Objects.requireNonNull(application, "should init first !");
        return application;
    }

    public static void init(@NonNull Application application) {
        AppContextHolder.application = application;
    }
}
