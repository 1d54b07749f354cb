/*
 * Integer message type codes, each constant named after its own value, so the name says nothing
 * beyond the number itself.
 */
package app.common.constant;

/**
 * 消息类型码
 */
public class MessageCodes {
    public static final int MSG_CODE_371 = 371;
    public static final int MSG_CODE_102 = 102;
    public static final int MSG_CODE_100 = 100;
    public static final int MSG_CODE_101 = 101;
    public static final int MSG_CODE_1 = 1;
    public static final int MSG_CODE_11 = 11;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_12 = 12;
    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_13 = 13;
}
