/*
 * Holds integer event codes for chat text and image messages, calls, payment, group membership
 * changes and session expiry. They are static final compile-time constants, so other classes copy
 * the numbers in when compiled.
 */
package app.chat.contract;

public class EventCodes {
    /**
     * 聊天文本消息
     */
    public static final int EVENT_CHAT_TEXT = 350;

    /**
     * 聊天图片消息
     */
    public static final int EVENT_CHAT_IMAGE = 351;

    /**
     * 通话开始了
     */
    public static final int EVENT_CALL_START = 360;

    /**
     * The call-end and the two payment codes have no description of their own; the two payment
     * codes sit next to each other, at 390 and 391.
     */
    public static final int EVENT_CALL_END = 380;
    public static final int EVENT_PAY_START = 390;
    public static final int EVENT_PAY_RESULT = 391;
    /**
     * 有新的成员加入群
     */
    public static final int EVENT_GROUP_INVITE = 414;
    /**
     * 有成员被踢出群
     */
    public static final int EVENT_GROUP_KICK = 415;
    /**
     * 有成员退出群
     */
    public static final int EVENT_GROUP_LEAVE = 416;
    /**
     * 某个群被解散
     */
    public static final int EVENT_GROUP_DISMISS = 417;

    /**
     * session过期请登录
     */
    public static final int EVENT_SESSION_EXPIRED = 600;
}
