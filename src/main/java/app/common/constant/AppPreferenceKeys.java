/*
 * Gathers preference key names, feature switches, a few numeric limits and a source-retained
 * annotation that lists four connection levels. Most members are compile-time literals. The splash
 * guide key instead is built once, during class initialization, by appending
 * AppUtils.getVersionName() to a prefix, so each version name gets its own key. Because that call
 * runs during class initialization, an exception from it would fail loading this class.
 */
package app.common.constant;

import app.util.AppUtils;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用 SharedPreferences 键常量
 * <p>
 * 包含应用中使用的 SharedPreferences 键名和常量定义
 */

public final class AppPreferenceKeys {

    // ==================== 首次安装相关键 ====================

    /**
     * 首次安装隐私协议标识键
     */
    public static final String FIRST_INSTALL_PROTOCOL_KEY = "first_install_protocol";

    // ==================== WiFi 提示相关键 ====================

    /**
     * 非 WiFi 下播放提示键
     */
    public static final String TIP_NO_WIFI_PLAY_KEY = "tip_no_wifi_play";

    /**
     * 非 WiFi 下播放提示功能开关
     */
    public static final boolean TIP_NO_WIFI_PLAY_ENABLED = true;

    /**
     * 非 WiFi 下下载提示键
     */
    public static final String TIP_NO_WIFI_DOWNLOAD_KEY = "tip_no_wifi_download";

    /**
     * 非 WiFi 下下载提示功能开关
     */
    public static final boolean TIP_NO_WIFI_DOWNLOAD_ENABLED = true;

    // ==================== 媒体相关键 ====================

    /**
     * 媒体键
     */
    public static final String MEDIA_KEY = "media";

    /**
     * 声音缓存键
     */
    public static final String SOUND_CACHE_KEY = "sound_cache";
    /**
     * 播放模式键
     */
    public static final String MEDIA_PLAY_MODE_KEY = "media_play_mode";
    // ==================== 数值常量 ====================
    public static final int DEFAULT_TIMEOUT_SECONDS = 86;

    /**
     * Both limits are 10 but are separate constants, so changing one leaves the other untouched.
     */
    public static final int MAX_LIST_SIZE = 10;
    public static final int PAGE_SIZE = 10;

    /**
     * Unlike the splash guide key, this is a fixed literal and is not read from the installed app.
     */
    public static final int VERSION_CODE = 1;


    // ==================== 主页面提示相关键 ====================

    /**
     * 主页面是否显示权限提示键
     */
    public static final String MAIN_SHOW_PERMISSION_ALERT_KEY = "main_show_permission_alert";

    // ==================== 其他键 ====================


    /**
     * 极光推送 ml 渠道键
     */
    public static final String JPUSH_ML_CHANNEL_KEY = "jpush_ml_channel";

    /**
     * 启动页面引导键，按版本区分
     */
    public static final String SPLASH_GUIDE_KEY = "splash_guide" + AppUtils.getVersionName();

    /**
     * 连接质量等级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionLevel {
        /**
         * With source-only retention, the annotation leaves no runtime marker on annotated values.
         * Its fields are implicitly public static final and range from 1 to 4.
         */
        int LEVEL_1 = 1;

        int LEVEL_2 = 2;

        int LEVEL_3 = 3;

        int LEVEL_4 = 4;
    }


}
