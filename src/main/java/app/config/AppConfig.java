/*
 * Holds compile-time constants: numeric ids and string credential values grouped by name prefix,
 * plus a zero sentinel. Because each is a static final primitive or String, the compiler inlines
 * these values into classes that reference them, so changing one requires recompiling those
 * classes.
 */
package app.config;

public class AppConfig {

    /**
     * Zero sentinel; every id below is nonzero, so it never equals one of them.
     */
    public static final long NO_VALUE = 0;

    /**
     * The five long ids here run consecutively and are all distinct.
     */
    public static final long APP_ID = 19808;
    public static final String APP_KEY_PACKAGE = "YOUR_APP_KEY_PACKAGE";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
    public static final String PUSH_APP_SECRET_ID = "YOUR_PUSH_APP_SECRET_ID";
    public static final String PUSH_TOKEN = "YOUR_PUSH_TOKEN";

    public static final long PUSH_ID = 19809;

    public static final long HUAWEI_ID = 19810;
    public static final String HUAWEI_CODE = "YOUR_HUAWEI_CODE";
    public static final String HUAWEI_KEY = "YOUR_HUAWEI_KEY";
    public static final String HUAWEI_SECRET = "YOUR_HUAWEI_SECRET";

    public static final long MEIZU_ID = 19811;
    public static final String MEIZU_CODE = "YOUR_MEIZU_CODE";
    public static final String MEIZU_KEY = "YOUR_MEIZU_KEY";

    /**
     * This prefix has only a key, with no matching id or code constant.
     */
    public static final String OPPO_KEY = "YOUR_OPPO_KEY";

    public static final long VIVO_ID = 19812;
    public static final String VIVO_CODE = "YOUR_VIVO_CODE";
    public static final String VIVO_KEY = "YOUR_VIVO_KEY";
    public static final String VIVO_SECRET = "YOUR_VIVO_SECRET";
}
