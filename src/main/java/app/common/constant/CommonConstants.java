/*
 * Holds shared timing, response-code, token-key and notice-text constants.
 */
package app.common.constant;

public final class CommonConstants {

    public static final int TIMEOUT_MS = 1000;

    /**
     * 0 and 200 are separate success constants and are not interchangeable.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int RESPONSE_CODE_OK = 200;
    /**
     * 动态已删除提示文案
     */
    public static final String DYNAMIC_DELETED_TIP = "动态已被删除了哦";

    public static final String HEAD_TOKEN_KEY = "headToken";
    public static final String TOKEN_KEY = "token";

    public static final int DELAY_SECONDS = 30;
}
