/*
 * Shared constants for instant messaging. They hold preference keys for the IM sound switch, the
 * unread counts and pinned conversations. They also hold chat type names with numeric codes, and
 * string tags for chat room, start-push, mentor greeting, comment and notification kinds.
 */
package app.common.constant;

public final class ImConstants {
    /**SP KEY - IM声音开关*/
    public static final String IM_SOUND_KEY = "im_sound";

    //会话类型
    public static final String CHAT_TYPE_C2C = "C2C";
    public static final String CHAT_TYPE_GROUP = "Group";
    public static final String CHAT_TYPE_SYSTEM = "System";
    public static final String CHAT_TYPE_INVALID = "Invalid";
    public static final String CHAT_TYPE_PLATFORM_SYSTEM = "PlatformSystem";
    public static final String CHAT_TYPE_PLATFORM_CUSTOM_SERVICE = "PlatformCustomService";
    /**
     * The numeric chat type codes are declared among the names, but nothing in this class ties a
     * code to a particular name.
     */
    public static final int CHAT_TYPE_CODE_2 = 2;
    public static final String CHAT_TYPE_ORDER = "Order";
    public static final int CHAT_TYPE_CODE_3 = 3;
    public static final int CHAT_TYPE_CODE_1 = 1;
    /**SP KEY - 平台系统未读数*/
    public static final String PLATFORM_SYSTEM_UNREAD_COUNT_KEY = "sp_platform_system_unread_count";
    /**SP KEY - 订单未读数*/
    public static final String ORDER_UNREAD_COUNT_KEY = "sp_order_unread_count";
    /**SP KEY - 动态评论点显示*/
    public static final String DYNAMIC_POINT_SHOW_KEY = "sp_dynamic_point_show";
    /**SP KEY - 会话置顶，后接会话 key*/
    public static final String CONVERSATION_PINNED_KEY = "sp_conversation_pinned_";
    /**
     * 聊天室
     */
    public static final String CHAT_ROOM_TYPE = "Chat_Room";
    /**
     * Agora 聊天室
     */
    public static final String AGORA_CHAT_ROOM_TYPE = "Agora_Chat_Room";
    /**
     * 聊天室开课推送
     */
    public static final String CHAT_ROOM_START_PUSH = "Chat_Room_Start_Push";
    /**
     * 导师问候
     */
    public static final String CHAT_MENTOR_GREETING = "Chat_Mentor_Greeting";
    /**
     * 动态评论通知
     */
    public static final String DYNAMIC_COMMENT = "Dynamic_Comment";

    /**
     * IM 通知
     */
    public static final String IM_NOTIFY = "IM_NOTIFY";
    /**
     * IM 通知索引
     */
    public static final String IM_NOTIFY_INDEX = "IM_NOTIFY_INDEX";
}
