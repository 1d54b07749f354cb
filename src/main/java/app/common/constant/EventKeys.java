package app.common.constant;

/**
 * EventBus 事件键常量类
 * 
 * 功能说明：
 * - 定义应用中 EventBus 事件的常量键
 * - 统一管理事件名称，避免硬编码和拼写错误
 */
public final class EventKeys {

    /** 订单支付事件 - 发起订单支付流程 */
    public static final String EVENT_PAY_FOR_ORDER = "pay_for_order";
    /** 优惠券网页完成页面事件 - 优惠券网页操作完成 */
    public static final String EVENT_COUPON_WEB_FINISH_PAGE = "coupon_web_finish_page";
    /** 订单支付成功发送消息事件 */
    public static final String EVENT_PAY_FOR_ORDER_SUCCESS_SEND_MESSAGE = "pay_for_order_success_send_message";
    /** 领取优惠券结束事件 - 优惠券领取流程结束 */
    public static final String EVENT_GET_COUPON_END = "get_coupon_end";
    /** 刷新面对面导师聊天订单变化事件 */
    public static final String EVENT_REFRESH_FACE_MENTOR_CHAT_ORDER_CHANGE = "refresh_face_mentor_chat_order_change";
    /** 登录领取优惠券事件 */
    public static final String EVENT_LOGIN_GET_COUPON = "LOGIN_GET_COUPON";
    /** 订单状态变化事件 - 订单状态发生变化时触发 */
    public static final String EVENT_ORDER_STATUS_CHANGE = "order_status_change";
    /** APP前台事件 - APP切换到前台时触发 */
    public static final String EVENT_APP_FOREGROUND = "app_foreground";
    /** 我的订单刷新评价事件 */
    public static final String EVENT_MINE_ORDER_REFRESH_EVALUATE = "mine_order_refresh_evaluate";
    /** 设置接收电话事件 */
    public static final String EVENT_SET_RECEIVE_PHONE = "set_receive_phone";
    /** 订单状态刷新事件 */
    public static final String EVENT_ORDER_STATUS_REFRESH = "order_status_refresh";
    /** 时间选择回调事件 - 时间选择器完成选择 */
    public static final String EVENT_TIME_SELECT_CALLBACK = "time_select_callback";
    /** 音频专栏录音评论成功事件 */
    public static final String EVENT_AUDIO_COLUMN_RECORD_COMMENT_SUCCESS = "audio_column_record_comment_success";

    /** 冥想开始播放事件 - 开始播放冥想内容 */
    public static final String EVENT_MEDITATION_PLAY_START = "meditation_play_start";
    /** 冥想额外操作事件 */
    public static final String EVENT_MEDITATION_EXTRA = "meditation_extra";
    /** 冥想暂停播放事件 - 暂停播放冥想内容 */
    public static final String EVENT_MEDITATION_PLAY_PAUSE = "meditation_play_pause";
    /** 刷新媒体播放历史事件 */
    public static final String EVENT_REFRESH_MEDIA_PLAY_HISTORY = "refresh_media_play_history";
    /** 冥想时间结束停止事件 - 冥想时长结束 */
    public static final String EVENT_MEDITATION_TIME_OUT_STOP = "meditation_time_out_stop";
    /** 刷新我的资产事件 */
    public static final String EVENT_REFRESH_MINE_ASSET = "refresh_mine_asset";
    /** 冥想完成事件 - 冥想播放完成 */
    public static final String EVENT_MEDITATION_FINISH = "meditation_finish";
    /** 聊天会话已读事件 - 标记聊天会话为已读 */
    public static final String EVENT_CHAT_CONVERSATION_READ = "chat_conversation_read";
    /** 冥想浮动显示事件 - 显示冥想浮动控件 */
    public static final String EVENT_MEDITATION_FLOAT_SHOW = "meditation_float_show";
    /** 聊天会话请求事件 - 请求聊天会话相关操作 */
    public static final String EVENT_CHAT_CONVERSATION_REQUEST = "chat_conversation_request";
    /** 图片相册预览事件 - 预览相册中的图片 */
    public static final String EVENT_PHOTO_ALBUM_PREVIEW = "photo_album_preview";
    /** 直播间刷新封面浮窗事件 */
    public static final String EVENT_LIVE_REFRESH_COVER_FLOAT = "live_refresh_cover_float";

    /** 首页文字变化事件 - 更新首页显示文字 */
    public static final String EVENT_INDEX_HOME_TEXT_CHANGE = "index_home_text_change";
    /** 直播间退出事件 - 退出直播间 */
    public static final String EVENT_LIVE_EXIT = "live_exit";
    /** 首页位置切换事件 */
    public static final String EVENT_INDEX_POSITION_CHANGE = "index_position_change";
    /** 刷新我的银行卡事件 */
    public static final String EVENT_REFRESH_MINE_BANKCARD = "refresh_mine_bankcard";
    /** 导师列表页文字变化事件 */
    public static final String EVENT_MENTOR_LIST_HOME_TEXT_CHANGE = "mentor_list_home_text_change";
    /** 面对面导师配置事件 */
    public static final String EVENT_FACE_MENTOR_CONFIG = "face_mentor_config";
    /** 咨询页位置切换事件 */
    public static final String EVENT_CONSULT_POSITION_CHANGE = "consult_position_change";
    /** 刷新面对面导师事件 */
    public static final String EVENT_REFRESH_FACE_MENTOR = "refresh_face_mentor";
    /** 收到推送后刷新聊天提示事件 */
    public static final String EVENT_REFRESH_CHAT_TIP_BY_PUSH = "refresh_chat_tip_by_push";
    /** 更新聊天室聊天事件 */
    public static final String EVENT_UPDATE_CHAT_ROOM_CHAT = "update_chat_room_chat";
    /** 更新聊天中支付订单状态事件 */
    public static final String EVENT_UPDATE_PAYMENT_ORDER_STATUS_CHAT = "update_payment_order_status_chat";
    /** 刷新主页面消息小红点事件 - 刷新首页消息红点 */
    public static final String EVENT_REFRESH_MAIN_MSG_INDICATOR = "refresh_main_msg_indicator";
    /** 微信支付结果事件 - 微信支付完成回调 */
    public static final String EVENT_WECHAT_PAY_RESULT = "wechat_pay_result";
    /** 切换动态预热事件 - 动态预热状态切换 */
    public static final String EVENT_SWITCH_DYNAMIC_WARM = "switch_dynamic_warm";
    /** 删除动态事件 */
    public static final String EVENT_REMOVE_DYNAMIC = "remove_dynamic";

    /** 刷新我的动态事件 */
    public static final String EVENT_REFRESH_MINE_DYNAMIC = "refresh_mine_dynamic";
    /** 消息tab聊天消息小红点显示事件 */
    public static final String EVENT_MESSAGE_TAB_CHAT_POINT_SHOW = "message_tab_chat_point_show";
    /** 注册事件 - 用户注册成功 */
    public static final String EVENT_REGISTER = "register";
    /** 消息tab动态小红点显示事件 */
    public static final String EVENT_MESSAGE_TAB_DYNAMIC_POINT_SHOW = "message_tab_dynamic_point_show";
    /** 登录事件 - 用户登录成功 */
    public static final String EVENT_LOGIN_IN = "login_in";
    /** 主页悬浮窗显示/隐藏事件 */
    public static final String EVENT_MAIN_FLOAT_VIEW_SHOW_HIDE_BY_DY = "main_float_view_show_hide_by_dy";
    /** 退出登录事件 - 用户退出登录 */
    public static final String EVENT_LOGIN_OUT = "login_out";
    /** 关闭媒体播放事件 */
    public static final String EVENT_CLOSE_MEDIA_PLAY = "close_media_play";
    /** 登录推送事件 */
    public static final String EVENT_LOGIN_PUSH = "login_push";
    /** 订单支付咨询协议打开事件 */
    public static final String EVENT_ORDER_PAY_CONSULT_PROTOCOL_OPEN = "order_pay_consult_protocol_open";
    /** 登录过期事件 - 登录状态过期 */
    public static final String EVENT_LOGIN_EXPIRE = "login_expire";
    /** 订单支付咨询协议关闭事件 */
    public static final String EVENT_ORDER_PAY_CONSULT_PROTOCOL_CLOSE = "order_pay_consult_protocol_close";
    /** 关闭登录事件 - 关闭登录页面 */
    public static final String EVENT_CLOSE_LOGIN = "close_login";
    /** 倾诉额外通知数量事件 */
    public static final String EVENT_POUR_OUT_EXTRA_NOTIFY_NUMBER = "pour_out_extra_notify_number";
    /** 关闭注册事件 - 关闭注册页面 */
    public static final String EVENT_CLOSE_REGISTER = "close_register";
    /** 倾诉额外报名数量事件 */
    public static final String EVENT_POUR_OUT_EXTRA_SIGN_UP_NUMBER = "pour_out_extra_sign_up_number";
    /** 用户数据变化事件 */
    public static final String EVENT_USER_DATA_CHANGE = "user_data_change";
    /** 倾诉选择优惠券事件 */
    public static final String EVENT_POUR_SELECT_COUPON = "pour_select_coupon";
    /** 语音通话界面位置变化事件 */
    public static final String EVENT_AGORA_POSITION_CHANGE = "agora_position_change";
    /** 倾诉更新优惠券事件 */
    public static final String EVENT_POUR_UPDATE_COUPON = "pour_update_coupon";
    /** 关闭语音通话界面悬浮窗事件 - 关闭语音通话界面悬浮窗 */
    public static final String EVENT_AGORA_CLOSE_FLOAT = "agora_close_float";
    /** 倾诉发布取消事件 */
    public static final String EVENT_POUR_PUBLISH_CANCEL = "pour_publish_cancel";
    /** 语音通话完全关闭事件 - 关闭语音通话页面 */
    public static final String EVENT_AGORA_CLOSE_PROCESS = "agora_close_process";
    /** 呼叫导师被拒接事件 */
    public static final String EVENT_POUR_CALL_MENTOR_REJECT = "pour_call_mentor_reject";
    /** 关闭页面事件 */
    public static final String EVENT_FINISH_PAGE = "finish_page";
    /** 上传图片事件 */
    public static final String EVENT_UP_LOAD_IMG = "up_load_img";
    /** 主页面刷新事件 */
    public static final String EVENT_MAIN_PAGER = "main_pager";
    /** 上传图片成功事件 */
    public static final String EVENT_UP_LOAD_IMG_SUCCESS = "up_load_img_success";
    /** 消息页面刷新事件 */
    public static final String EVENT_MESSAGE_PAGER = "message_pager";
    /** 上传图片 AccessKeyId 失效事件 */
    public static final String EVENT_UP_LOAD_INVALID_ACCESS_KEY_ID = "up_load_invalid_access_key_id";
    /** 问答动态页面刷新事件 */
    public static final String EVENT_QA_DYNAMIC_PAGER = "qa_dynamic_pager";
    /** 修改资料成功事件 */
    public static final String EVENT_MODIFY_DATA_SUCCESS = "modify_data_success";
    /** 热门动态页面刷新事件 */
    public static final String EVENT_HOT_DYNAMIC_PAGER = "hot_dynamic_pager";
    /** 首页倾诉弹框显示事件 */
    public static final String EVENT_INDEX_POUR_SHOW = "index_pour_show";
    /** 更新自定义信息事件 */
    public static final String EVENT_UPDATE_CUSTOM = "update_custom";
    /** 显示倾诉签约事件 */
    public static final String EVENT_SHOW_POUR_SIGN = "show_pour_sign";
    /** 请求用户数据事件 */
    public static final String EVENT_REQUEST_USER_DATA = "request_user_data";
    /** 撤回消息重新编辑事件 */
    public static final String EVENT_REVOKED_MESSAGE_EDIT = "revoked_message_edit";
    /** 电台页面刷新事件 */
    public static final String EVENT_RADIO_PAGER = "radio_pager";
    
    /** heart room 状态改变事件 */
    public static final String EVENT_HEART_ROOM_STATUS_MODIFY = "heart_room_status_modify";
    /** 关注状态改变事件 - 用户关注状态切换 */
    public static final String EVENT_USER_FOLLOW_SWITCH = "user_follow_switch";
    /** heart 结束事件 */
    public static final String EVENT_HEART_END_FINISH = "heart_end_finish";
    /** 电台专辑订阅开关事件 */
    public static final String EVENT_RADIO_ALBUM_SUBSCRIPTION_SWITCH = "radio_album_subscription_switch";
    /** 用户隐私设置事件 - 用户隐私设置变化 */
    public static final String EVENT_USER_PRIVACY = "user_privacy";
    /** 取消订阅音频专栏事件 */
    public static final String EVENT_UNSUBSCRIBE_AUDIO_COLUMN = "unsubscribe_audio_column";
    
    /** 刷新首页事件 */
    public static final String EVENT_REFRESH_INDEX = "refresh_index";
    
    /** 刷新下载大小事件 */
    public static final String EVENT_REFRESH_DOWNLOAD_SIZE = "refresh_download_size";
    
    /** 刷新发现页事件 */
    public static final String EVENT_REFRESH_DISCOVER = "refresh_discover";
    /** 媒体项下载完成事件 */
    public static final String EVENT_MEDIA_ITEM_DOWNLOAD_COMPLETE = "media_item_download_complete";
    /** 聊天页客服弹框打开事件 */
    public static final String EVENT_OPEN_CHAT_PAGE_SERVICE_DIALOG = "open_chat_page_service_dialog";
    /** 媒体项删除事件 */
    public static final String EVENT_MEDIA_ITEM_DELETE = "media_item_delete";
    /** 聊天页客服弹框关闭事件 */
    public static final String EVENT_CLOSE_CHAT_PAGE_SERVICE_DIALOG = "close_chat_page_service_dialog";
    /** 网页事件 */
    public static final String EVENT_WEB = "web";
    /** 购买会员刷新页面数据事件 */
    public static final String EVENT_BUY_VIP_REFRESH_PAGE_DATA = "buy_vip_refresh_page_data";


}
