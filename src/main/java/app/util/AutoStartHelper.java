/*
 * Sends the user to a device maker's own autostart or security screen, chosen by comparing
 * Build.BRAND in lower case, and checks or requests exemption from battery optimization.
 * showAutoStartDialog is the entry point: its go-settings choice calls openAutoStartSettings,
 * which runs whichever brand opener matches. Openers either start an explicit component or launch
 * a package's launcher activity. They rely on exceptions to move on to the next candidate. The
 * class requires API 23 because the battery optimization calls need it.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.quanevan.meditation.module.mine.dialog.SwitchConfirmDialog;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AutoStartHelper {

    /**
     * Falls back to the general settings screen when the explicit startup manager component cannot
     * be started.
     */
    private static void openHuaweiSettings(Activity activity) {
        try {
            startComponent("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", activity);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static void openMeizuSettings(Activity activity) {
        launchApp("com.meizu.safe", activity);
    }


    /**
     * Tries four packages in order, and each failure throws so the next one is tried. If the last
     * one also fails, its exception reaches the caller.
     */
    private static void openOppoSettings(Activity activity) {
        try {
            launchApp("com.coloros.phonemanager", activity);
        } catch (Exception e1) {
            try {
                launchApp("com.oppo.safe", activity);
            } catch (Exception e2) {
                try {
                    launchApp("com.coloros.oppoguardelf", activity);
                } catch (Exception e3) {
                    launchApp("com.coloros.safecenter", activity);
                }
            }
        }
    }

    /**
     * Tries the first package and then the second, and a failure of both propagates to the caller.
     */
    private static void openSamsungSettings(Activity activity) {
        try {
            launchApp("com.samsung.android.sm_cn", activity);
        } catch (Exception e) {
            launchApp("com.samsung.android.sm", activity);
        }
    }

    public static void openAutoStartSettings(Activity activity) {
        // The checks are not chained with else, but each compares the same brand with different
        // names, so at most one opener runs. An unmatched brand opens nothing.
        if (isHuawei()) {
            openHuaweiSettings(activity);
        }

        if (isXiaomi()) {
            openXiaomiSettings(activity);
        }

        if (isOppo()) {
            openOppoSettings(activity);
        }

        if (isVivo()) {
            openVivoSettings(activity);
        }

        if (isMeizu()) {
            openMeizuSettings(activity);
        }

        if (isSamsung()) {
            openSamsungSettings(activity);
        }
    }

    private static void openVivoSettings(Activity activity) {
        launchApp("com.iqoo.secure", activity);
    }

    /**
     * No fallback here; a missing component throws to the caller, whose go-to-settings handler
     * opens the general system settings instead.
     */
    private static void openXiaomiSettings(Activity activity) {
        startComponent("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity", activity);
    }

    public static boolean isHuawei() {
        final String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        // Either of two brand names matches, and a null brand counts as no match.
        return brand.toLowerCase().equals("huawei") || brand.toLowerCase().equals("honor");
    }

    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        boolean isIgnoring = false;
        // A missing power service is reported as not exempt.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoring;
    }

    public static boolean isMeizu() {
        final String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("meizu");
    }

    public static boolean isOppo() {
        final String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("oppo");
    }

    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");

    }

    public static boolean isVivo() {
        final String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("vivo");
    }

    public static boolean isXiaomi() {
        final String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("xiaomi");
    }

    /**
     * Opens the system prompt asking to exempt this package. The outcome returns to
     * onActivityResult with request code 999, and a failure to start the prompt is only printed.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is absent or has no launcher
     * activity. Starting a null intent then throws, and the fallbacks in the openers depend on
     * that.
     */
    private static void launchApp(@NonNull String meizu, Activity activity) {
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(meizu));
    }

    /**
     * If the explicit component does not exist, startActivity throws ActivityNotFoundException.
     * NEW_TASK is added even though an Activity starts it.
     */
    private static void startComponent(@NonNull String packageName, @NonNull String componentName, Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, componentName));
        activity.startActivity(intent);
    }

    public static void showAutoStartDialog(Activity activity){
        final SwitchConfirmDialog dialog=new SwitchConfirmDialog(activity,5);
        dialog.setOnclick(new SwitchConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(int type) {
                // Cancel only closes the dialog and opens nothing.
                dialog.dismiss();
            }

            @Override
            public void onGoSettings(int type) {
                // Settings open before the dialog is dismissed; if no brand screen can be opened,
                // the general system settings open instead.
                try {
                    openAutoStartSettings(activity);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
