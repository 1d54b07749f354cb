/*
 * User-facing texts in Chinese, loosely grouped by feature: sharing, camera and microphone,
 * profile edits, calls, orders, subscriptions and downloads, comments, live-room linking, login
 * and registration, following, publishing and recording. Each value is a complete sentence that is
 * shown as written. Editing a value changes the wording everywhere it is referenced. Renaming a
 * constant breaks every caller.
 */
package app.common.constant;

public class UiMessages {

    /**
     * Means the share succeeded; SHARE_FAILED two lines below is its failure counterpart.
     */
    public static final String SHARE_SUCCESS = "分享成功";
    public static final String OPEN_CAMERA_FAILED = "打开摄像头失败";
    public static final String SHARE_FAILED = "分享失败";
    public static final String OPEN_MIC_FAILED = "打开麦克风失败";

    public static final String MODIFY_SUCCESS = "修改成功";
    public static final String NETWORK_DISCONNECTED = "网络链接已断开";
    /**
     * The two nickname texts cover separate cases: an empty nickname, and a nickname that is not
     * in the allowed form and must be entered again.
     */
    public static final String NICKNAME_EMPTY = "昵称不能为空";
    public static final String NICKNAME_INVALID = "昵称不规范，请重新输入";
    public static final String UPLOAD_VOICE_INTRO_SUCCESS = "上传语音简介成功";

    public static final String COPIED_TO_CLIPBOARD = "已复制到粘贴板";

    public static final String LEFT_GROUP_CHAT = "您已退出群聊";
    public static final String CALL_ENDED = "通话已结束";
    public static final String CALL_CANCELED_BY_PEER = "对方已取消通话";
    public static final String CALL_REJECTED_BY_PEER = "对方拒绝了通话";
    public static final String START_CALL_FAILED = "发起通话失败";
    public static final String ANSWER_CALL_FAILED = "接听失败";
    /**
     * Asks the user to try again later because actions came too often.
     */
    public static final String OPERATION_TOO_FREQUENT = "操作过于频繁，请稍后再试";
    public static final String ORDER_CANCELED = "已取消订单";
    public static final String ORDER_CONFIRMED = "已确认订单";
    public static final String ORDER_DELETED = "已删除订单";
    public static final String CONSULTATION_CONFIRMED = "已确认咨询";

    public static final String SUBSCRIBE_SUCCESS = "订阅成功";
    public static final String UNSUBSCRIBE_SUCCESS = "取消订阅成功";
    /**
     * Both download texts end with a tilde, which is part of what the user sees.
     */
    public static final String DOWNLOAD_STARTED_IN_BACKGROUND = "已在后台开始下载~";
    public static final String DOWNLOAD_FAILED = "下载失败，请检查网络~";

    public static final String COMMENT_EMPTY = "评论不能为空";
    public static final String COMMENT_SUCCESS = "评论成功";
    public static final String EXIT_LIVE_ROOM_FAILED = "退出直播间失败";
    public static final String CREATE_LIVE_ROOM_FAILED = "创建直播间失败";
    public static final String NETWORK_WEAK = "您的网络出小差了~";
    public static final String ENTER_LIVE_ROOM_FAILED = "进入直播间失败";
    public static final String CONNECT_SERVER_FAILED = "连接服务器失败";
    /**
     * The link messages (request sent, request canceled, invite rejected, starting, success,
     * ended, invite sent, removed) are interleaved with the live-room and login texts rather than
     * kept together.
     */
    public static final String LINK_REQUEST_SENT = "已向主播申请连线";
    public static final String CHAT_SERVER_ERROR = "聊天服务器异常";
    public static final String LINK_REQUEST_CANCELED = "已取消申请连线";
    public static final String LOGIN_CHAT_SERVER_FAILED = "登录聊天服务器失败，请稍后尝试刷新页面";
    public static final String LINK_INVITE_REJECTED = "已拒绝连线邀请";
    /**
     * Both the expired-login text and the logged-in-elsewhere text end by asking the user to log
     * in again.
     */
    public static final String LOGIN_EXPIRED = "登录状态已过期，请重新登录";
    public static final String LINK_STARTING = "开始连线，请稍后~";
    public static final String ACCOUNT_LOGGED_ELSEWHERE = "账号在异地登录，请重新登录";
    public static final String LINK_SUCCESS = "连线成功";
    public static final String PRESS_BACK_AGAIN_TO_EXIT = "再按一次返回键关闭程序";
    public static final String LINK_ENDED = "已结束连线";
    /**
     * Tells a consultant account to log in with the separate expert edition of the app instead.
     */
    public static final String CONSULTANT_LOGIN_REQUIRED = "您是咨询师，请登录心语专家版";
    public static final String LINK_INVITE_SENT = "已发送连线邀请";

    public static final String LOGIN_SUCCESS = "登录成功";
    public static final String SEND_FAILED = "发送失败";

    public static final String REGISTER_SUCCESS = "注册成功";
    public static final String LINK_REMOVED = "已请离连线";
    public static final String NETWORK_ERROR_LOGIN_FAILED = "网络错误，登录失败";
    public static final String REMOVED_FROM_LIVE_ROOM = "您被请出直播间";
    public static final String NETWORK_ERROR_REGISTER_FAILED = "网络错误，注册失败";
    public static final String NETWORK_POOR_QUALITY = "当前网络质量不佳";
    public static final String NETWORK_EXCEPTION = "网络异常，请检查当前APP网络";
    /**
     * Holds exactly the same text as OPERATION_TOO_FREQUENT, so changing one leaves the other as
     * it was.
     */
    public static final String OPERATION_TOO_FREQUENT_2 = "操作过于频繁，请稍后再试";
    public static final String LOGIN_REQUIRED = "请先登录";
    public static final String MIC_ERROR = "麦克风异常";
    public static final String SEND_SUCCESS = "发送成功，请注意查收";
    public static final String COINS_INSUFFICIENT = "您的金币不足，请先充值";

    public static final String PASSWORD_MISMATCH = "确认密码不一致，请重新输入";
    public static final String LIVE_ROOM_DISCONNECTED = "直播间已断开";
    public static final String RESET_SUCCESS = "重置成功！";
    public static final String INIT_LIVE_ROOM_FAILED = "初始化直播间失败";
    /**
     * Asks the user to bind a phone number and gives account security as the reason.
     */
    public static final String BIND_PHONE_REQUIRED = "为了您的账户安全，请绑定手机号";
    public static final String LIVE_ENDED = "直播已结束";
    public static final String FOLLOW_SUCCESS = "关注成功";
    public static final String CLOSE_LIVE_ROOM_FIRST = "请先关闭您的直播间";
    public static final String UNFOLLOW_SUCCESS = "已取消关注";
    public static final String WARM_SUCCESS = "温暖成功";
    public static final String CONSULTANT_UNAVAILABLE = "该咨询师暂时无法下单";
    public static final String CANCEL_WARM_SUCCESS = "取消温暖成功";
    public static final String NO_CACHE = "暂无缓存";
    public static final String PUBLISH_SUCCESS = "发布成功";
    public static final String LOGGED_OUT_SAFELY = "已安全退出~";
    public static final String DELETE_SUCCESS= "删除成功";
    public static final String ALREADY_LATEST_VERSION= "当前已是最新版本";
    /**
     * This text and END_CALL_BEFORE_RECORD each tell the user which activity to leave before
     * recording: the live room or the call.
     */
    public static final String EXIT_LIVE_BEFORE_RECORD= "请先退出直播间再录音";
    public static final String CREATE_PREVIEW_SUCCESS= "创建预告成功";
    public static final String END_CALL_BEFORE_RECORD= "请先结束通话再录音";
    public static final String SHARING_IN_PROGRESS= "正在分享，请稍候";
    public static final String NETWORK_ERROR_CALL_DISCONNECTED= "网络异常，通话已断开";
}
