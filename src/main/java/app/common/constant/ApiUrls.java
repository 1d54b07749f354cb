/*
 * Gathers fixed endpoint strings for program, user, mentor, anchor and web-topic requests as
 * compile-time constants. It also holds two detail-page action names and a banner jump key.
 */
package app.common.constant;

public final class ApiUrls {
    /**
     * All endpoints share one host and differ only by path, so moving hosts means editing each
     * constant. Being static final Strings, they are inlined into callers at compile time, so
     * dependent classes must be recompiled after a change.
     */
    public static final String PROGRAM_INDEX_URL = "https://api.service.example/program/index";
    public static final String PROGRAM_HOT_URL = "https://api.service.example/program/hot";
    public static final String PROGRAM_CHANNEL_URL = "https://api.service.example/program/channel";
    public static final String PROGRAM_ANCHOR_URL = "https://api.service.example/program/anchor";
    public static final String PROGRAM_FREE_DETAIL_URL = "https://api.service.example/program/free-detail";
    public static final String PROGRAM_RADIO_DETAIL_URL = "https://api.service.example/program/radio-detail";
    public static final String PROGRAM_SEARCH_URL = "https://api.service.example/program/search";
    public static final String PROGRAM_EVEN_MORE_URL = "https://api.service.example/program/even-more";

    public static final String USER_INFO_URL = "https://api.service.example/user/user-info";
    public static final String MENTOR_RULES_URL = "https://api.service.example/mentor/rules";
    public static final String ANCHOR_INFO_URL = "https://api.service.example/anchor/info";


    /**
     * 详情页面动作
     */
    public static final String ACTION_BACK = "back";
    public static final String ACTION_FOLLOW = "follow";

    /**
     * This is a key name, not a URL, even though it sits among the endpoints.
     */
    public static final String BANNER_JUMP_KEY = "bannerJump";

    /**
     * 话题详情 h5 页面
     */
    public static final String WEB_TOPIC_DETAIL_URL = "https://api.service.example/webTopic/detail";

}
