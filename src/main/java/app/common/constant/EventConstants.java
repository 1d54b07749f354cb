/*
 * String keys name the upload results during registration and the feedback image upload, next to
 * two integer codes: one default and one for errors.
 */
package app.common.constant;

public class EventConstants {
    /**
     * 注册-上传头像成功
     */
    public static final String EVENT_REGISTER_UPLOAD_HEAD = "event_register_upload_head";
    /**
     * 注册-上传头像失败
     */
    public static final String EVENT_REGISTER_UPLOAD_ERROR = "event_register_upload_error";

    /**
     * 反馈-上传图片
     */
    public static final String EVENT_FEED_BACK_IMG = "event_feed_back_img";

    public static final int DEFAULT_EVENT_CODE = 1;
    public static final int ERROR_EVENT_CODE = 110;
}
