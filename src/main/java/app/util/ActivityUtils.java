/*
 * Static helpers that open the dialer, start or finish activities with paired enter and exit
 * animations, start an intent only when some activity can handle it, and open this app's page in
 * system settings. The navigation helpers return without doing anything when the activity, context
 * or target class is null. The private constructor throws, so the class is never instantiated.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quanevan.meditation.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUtils {
    /**
     * Throwing here also blocks construction through reflection, not just a direct call.
     */
    private ActivityUtils() {
        throw new IllegalStateException();
    }

    public static void dial(@Nullable Context context, @NonNull String phoneNumber) {
        if (context == null) {
            return;
        }
        // ACTION_DIAL only fills in the number in the dialer and does not place the call; the
        // number is appended as given, so "123" becomes tel:123.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void finishActivityLeft(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
        // overridePendingTransition is called right after finish() so that this pair of animations
        // replaces the default close transition.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void finishActivityBottom(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }

    public static void openActivityRight(@Nullable Activity activity, @Nullable Class<?> targetClass, boolean isCurrentProcess) {
        if (activity == null || targetClass == null) {
            return;
        }
        Intent intent = new Intent(activity, targetClass);
        // NO_ANIMATION suppresses the system transition, so when isCurrentProcess is false the new
        // activity appears with no animation at all.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        if (isCurrentProcess) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * start activity if the intent can be resolved
     *
     * @param context which attend to start
     * @param intent  which specify activity to start
     * @return true if started, false otherwise
     */
    public static boolean startIfResolvable(@Nullable Context context, @Nullable Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // An empty match list means startActivity would throw ActivityNotFoundException, so the
        // method returns false instead.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        } else {
            context.startActivity(intent);
            return true;
        }
    }

    public static void openAppSettings() {
        openAppDetails(AppContextHolder.getApplication().getPackageName());
    }

    public static void openAppDetails(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a package: URI from the name, for example package:com.example.app.
        intent.setData(Uri.fromParts("package", packageName, null));
        AppContextHolder.getApplication().startActivity(intent);
    }

    public static void openActivityFromBottom(@Nullable Activity activity, @Nullable Class<?> targetClass) {
        if (activity == null || targetClass == null) {
            return;
        }
        Intent intent = new Intent(activity, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
    }
}
