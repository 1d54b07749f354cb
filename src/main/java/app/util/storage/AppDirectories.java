/*
 * Picks one base directory for app files, preferring the app-specific external files directory.
 */
package app.util.storage;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录：优先外部存储中的应用目录，不可用时为内部存储
 */
public final class AppDirectories {

    private AppDirectories() {
        throw new IllegalStateException();
    }

    public static File getBaseDir(Context context) {
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, which selects
        // internal storage instead.
        return external != null ? external : context.getFilesDir();
    }

    public static File getAppDirectory(Context context) {
        return getBaseDir(context);
    }
}
