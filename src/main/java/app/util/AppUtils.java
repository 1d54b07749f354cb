/*
 * Static helpers that query the running app and device through the package, activity and runtime
 * services, and that start the system install or uninstall screens by intent. Several lookups take
 * the package name and services from AppContextHolder's application, so they need that application
 * to be available; the rest take a Context. Process and service checks scan the lists
 * ActivityManager returns and match by exact process or class name. Failed package lookups give -1
 * or an empty string instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;

public final class AppUtils {

    private static boolean enabled = true;

    /**
     * Throwing here stops instantiation even through reflection, so the class is used only through
     * its static methods.
     */
    private AppUtils() {
        throw new IllegalStateException();
    }

    /**
     * 单位 : kb
     */
    public static long getMaxMemoryKb() {
        // maxMemory is the heap ceiling in bytes, and integer division truncates; for example,
        // 268435456 bytes gives 262144 KB.
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    //安卓SDK版本
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads this package's own info, and returns -1 when the package manager cannot find it.
     */
    public static int getVersionCode() {      
        int verCode = -1;      
        try {      
               String pkgName = AppContextHolder.getApplication().getPackageName();
            // versionCode is the int form of the version, and the flag 0 requests no optional
            // package details.
            verCode = AppContextHolder.getApplication().getPackageManager().getPackageInfo(pkgName, 0).versionCode;      
        } catch (PackageManager.NameNotFoundException e) {      
              e.printStackTrace();    
        }      
        return verCode;      
    }  

    //获取app版本名称
    public static String getVersionName() {    
        // Starts empty, so a failed lookup yields an empty string.
        String verName = "";      
        try {      
               String pkgName = AppContextHolder.getApplication().getPackageName();
            verName = AppContextHolder.getApplication().getPackageManager().getPackageInfo(pkgName, 0).versionName;    
        } catch (PackageManager.NameNotFoundException e) {      
               e.printStackTrace();      
        }      
        return verName;      
    }    

    /**
     * Opens the system installer for a URI the caller has already prepared. NEW_TASK lets this
     * start from a non-Activity context such as the application.
     */
    public static void installApk(@NonNull Context context, Uri uri) {
        Intent intent = new Intent();  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(Intent.ACTION_VIEW);  
        intent.setDataAndType(uri,"application/vnd.android.package-archive"); 
        context.startActivity(intent);  
    }   

    public static void installApkFile(@NonNull Context context, @NonNull File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkFileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标记
            // The grant flags let the installer open the content URI without holding storage
            // permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 7.0以上要加上
            apkFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标记
            // Below API 24 the installer still accepts a plain file URI.
            apkFileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);// 执行安装
    }

    public static boolean isDebuggable(@NonNull Context context) {
        // A null ApplicationInfo is treated as an error rather than reported as not debuggable.
        if (context.getApplicationInfo() == null) {
            throw new RuntimeException("Application is null");
        }
        // Tests a single bit of the flags mask; other bits set in the mask do not affect the
        // result.
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Returns true only when this package's process has foreground importance; false when it is in
     * the background or the process is not listed.
     */
    public static boolean isAppInForeground(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name counts, so a separately named
            // process of the app never decides the answer.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     *返回重要性：0表示进程 importance 为 IMPORTANCE_BACKGROUND，1表示其他状态
     * @return -1任务未运行
     */
    public static int getCurrentProcessImportance() {
        return getProcessImportance(AppContextHolder.getApplication().getPackageName());
    }

    public static int getProcessImportance(@NonNull String processName) {
        ActivityManager am = (ActivityManager) AppContextHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list is reported the same way as a process that was not found.
        if (processes == null) {
            return -1;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(processName)) {
                // Only IMPORTANCE_BACKGROUND maps to 0. Every other level, such as foreground or
                // visible, maps to 1; for example, IMPORTANCE_FOREGROUND returns 1.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ? 0 : 1;
            }
        }
        return -1;
    }

    //判断是否是app的主进程
    public static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) AppContextHolder.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String mainProcessName = AppContextHolder.getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Both tests are needed. The pid ties the entry to the calling process, and the name
            // requires that process to be the one named after the package. So a secondary process
            // such as one named "<package>:remote" returns false.
            if (myPid == info.pid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前进程是否在运行
     */
    public static boolean isCurrentProcessRunning() {
        return isProcessRunning(AppContextHolder.getApplication().getPackageName());
    }

    /**
     *判断进程是否在运行
     */
    public static boolean isProcessRunning(String processName) {
        final ActivityManager activityManager = (ActivityManager) AppContextHolder.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            // Exact, case-sensitive match on the full process name, and the first hit ends the
            // scan.
            if (processName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断servie是否在运行
     *
     * @param context      上下文
     * @param serviceClass 服务类名
     * @return true代表正在运行，false代表未运行.
     */
    public static boolean isServiceRunning(@NonNull Context context, @NonNull String serviceClass) {
        boolean running = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
        while (l.hasNext()) {
            ActivityManager.RunningServiceInfo si = (ActivityManager.RunningServiceInfo) l.next();
            // Compares the fully qualified class name, so a simple class name never matches. The
            // loop keeps scanning after a hit, and the result stays true.
            if (serviceClass.equals(si.service.getClassName())) {
                running = true;
            }
        }
        return running;
    }

    /**
     * 卸载程序
     * @param packageName 包名
     */
    public static void uninstallPackage(@NonNull Context context, @NonNull String packageName) {
        // The package: URI names the app whose uninstall screen opens. No NEW_TASK flag is added,
        // so the context must be able to start an activity without one, such as an Activity.
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

}
