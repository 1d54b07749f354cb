package app.util.update;

import android.content.Intent;
import android.net.Uri;

import app.util.AppContextHolder;

/**
 * Hands the new version's download link to the system, which downloads the package.
 */
public final class AppUpdateHelper {

    private AppUpdateHelper() {
    }

    public static void openDownload(String downloadUrl, String version) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }
}
