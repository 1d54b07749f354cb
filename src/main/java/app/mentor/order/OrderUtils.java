/*
 * Static helpers for the mentor order screens. They map an integer order type onto an
 * OrderDetailTypes.Kind, test strings for content, and turn numeric type and method ids into
 * display labels, keeping no state between calls.
 */
package app.mentor.order;

import app.common.constant.OrderDetailTypes;
import app.util.EmptyUtils;

public final class OrderUtils {
    /**
     * Throws if reached, so the class cannot be instantiated, even through reflection.
     */
    private OrderUtils() {
        throw new IllegalStateException();
    }

    /**
     * Order type codes. Each value from 0 to 6 matches exactly one case in toServiceType.
     */
    public static final int PHONE_CONSULT = 0;
    public static final int MENU = 1;
    public static final int TASTE = 2;
    public static final int APPOINT = 3;
    public static final int CONSULT = 4;
    public static final int POUR_OUT = 5;
    public static final int HEART = 6;

    public static OrderDetailTypes.Kind toServiceType(int type) {
        switch (type) {
            case PHONE_CONSULT:
                return OrderDetailTypes.Kind.PHONE_CONSULT;
            case MENU:
                return OrderDetailTypes.Kind.MENU;
            case TASTE:
                return OrderDetailTypes.Kind.TASTE;
            case APPOINT:
                return OrderDetailTypes.Kind.APPOINT;
            case CONSULT:
                return OrderDetailTypes.Kind.CONSULT;
            case POUR_OUT:
                return OrderDetailTypes.Kind.POUROUT;
            case HEART:
                return OrderDetailTypes.Kind.HEART;
            // Any other code, such as 9 or -1, falls back to PHONE_CONSULT, so the result is never
            // null.
            default:
                return OrderDetailTypes.Kind.PHONE_CONSULT;
        }
    }

    public static boolean isNotEmpty(String text) {
        return !EmptyUtils.isNullOrEmpty(text);
    }

    public static boolean hasCodeDigit(String text) {
        // True only for a non-empty string that contains at least one of the characters 0, 4 or 6;
        // for example "104" passes and "123" does not.
        return !EmptyUtils.isNullOrEmpty(text) && (text.contains("0") || text.contains("4") || text.contains("6")); // 0,4,6
    }

    public static String getOnlineLabel(int type) {
        switch (type) {
            case 1:
                return "在线课程";
            // Codes 3 and 0 share one label, while 2 and any unlisted code give an empty string.
            case 3:
            case 0:
                return "在线专栏";
            case 2:
                return "";
        }
        return "";
    }


    public static String getMethodLabel(int methodId) {
        switch (methodId) {
            case 2:
                return "电话";
            case 3:
                return "图文+语音条";
            case 4:
                return "通话";
            case 5:
                return "倾诉";
            case 6:
                return "心窝";
        }
        // Ids outside 2 to 6, including 0 and 1, all get this fallback label.
        return "视频";
    }

}
