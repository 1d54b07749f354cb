/*
 * Turns integer codes from the voice-call layer into Chinese display text through five independent
 * static switch lookups: connection state plus reason, error code, last-mile quality, network type
 * and remote leave reason. The methods share no state and can be called in any order. Every
 * unrecognised code yields an empty string rather than null, so callers can test for emptiness to
 * decide whether to show anything. getStatusMessage switches on its own state numbers 3 to 5, not
 * on the STATE_ constants above.
 */
package app.common.constant;

/**
 * 语音通话状态和错误消息常量
 *
 * 包含内容：
 * - 通话状态码定义
 * - 连接状态提示
 * - 错误码和错误消息映射
 * - 网络质量提示
 * - 网络切换提示
 * - 用户离开原因提示
 */
public class CallStatusMessages {
    
    // ==================== 通话状态码定义 ====================
    
    /** 准备中状态 */
    public static final int STATE_PREPARING = 200;
    
    /** 已准备状态 */
    public static final int STATE_PREPARED = 201;
    
    /** 启动中状态 */
    public static final int STATE_STARTING = 210;
    
    /** 已启动状态 */
    public static final int STATE_STARTED = 211;
    
    /** 停止中状态 */
    public static final int STATE_STOPPING = 220;
    
    /** 已停止状态 */
    public static final int STATE_STOPPED = 221;
    
    /** 暂停中状态 */
    public static final int STATE_PAUSING = 230;
    
    /** 已暂停状态 */
    public static final int STATE_PAUSED = 231;
    
    /** 重连中状态 */
    public static final int STATE_RECONNECTING = 370;
    
    /** 已重连状态 */
    public static final int STATE_RECONNECTED = 371;
    
    // ==================== 连接状态提示 ====================
    
    /**
     * 根据连接状态和状态变化原因获取提示消息
     *
     * @param callState 连接状态
     * @param callError 状态变化原因
     * @return 提示消息
     */
    public static String getStatusMessage(int callState, int callError) {
        // Starts empty so that reason 3, which assigns nothing, returns an empty string.
        String message = "";
        // 连接状态对应的默认提示，原因码没有专门提示时使用
        String stateMessage;
        // Every branch assigns stateMessage, which the compiler requires because the second
        // switch's default branch reads it.
        switch (callState) {
            case 3:
                stateMessage = "网络已连接";
                break;
                
            case 4:
                stateMessage = "重新建立网络连接中";
                break;
                
            case 5:
                stateMessage = "网络连接失败";
                break;
                
            // States outside 3 to 5, such as 1, give an empty fallback, so state 1 with an
            // unlisted reason returns an empty string.
            default:
                stateMessage = "";
                break;
        }

        
        // The reason takes precedence over the state. For example, state 5 with reason 2 returns
        // the interruption text rather than the failure text, while state 4 with reason 0 falls to
        // default and returns the reconnecting text.
        switch (callError) {
            case 2:
                message = "网络连接中断";
                break;
            // Reason 3 also hides the state text. With state 3 and reason 3 the result is empty,
            // not the connected text, because message keeps its initial empty value.
            case 3:
                // 不显示提示
                break;
            case 6:
                message = "不是有效的 APP ID。请更换有效的 APP ID 重新加入频道";
                break;
            case 7:
                message = "不是有效的频道名。请更换有效的频道名重新加入频道";
                break;
            case 9:
                message = "当前使用的 Token 过期，不再有效，需要重新在您的服务端申请生成 Token";
                break;
            // Reason 14 returns its own text whatever the state, so state 4 with reason 14 never
            // shows the reconnecting text.
            case 14:
                message = "SDK 和服务器连接保活超时，进入自动重连状态";
                break;
            // Any reason not listed, including 0, falls back to the state text chosen above.
            default:
                message = stateMessage;
                break;
        }

        
        // The result is never null, because message is always either a literal or stateMessage,
        // and stateMessage is itself always a literal.
        return message;
    }
    
    // ==================== 错误码和错误消息映射 ====================
    
    /**
     * 获取错误消息
     *
     * @param errorCode 错误码
     * @return 错误消息，如果找不到对应的错误码则返回空字符串
     */
    public static String getErrorMessage(int errorCode) {
        // Each listed code returns its literal at once, so no case falls through. A code between
        // listed values, such as 5 or 1006, reaches default and yields an empty string.
        switch (errorCode) {
            case 3:
                // 错误码：3
                // 错误消息："SDK 初始化失败"
                return "SDK 初始化失败";
                
            case 4:
                // 错误码：4
                // 错误消息："SDK 当前状态不支持此操作"
                return "SDK 当前状态不支持此操作";
                
            case 7:
                // 错误码：7
                // 错误消息："SDK 尚未初始化"
                return "SDK 尚未初始化";
                
            case 10:
                // 错误码：10
                // 错误消息："API 调用超时"
                return "API 调用超时";
                
            case 14:
                // 错误码：14
                // 错误消息："网络不可用"
                return "网络不可用";
                
            case 16:
                // 错误码：16
                // 错误消息："初始化视频功能失败"
                return "初始化视频功能失败";
                
            case 102:
                // 错误码：102
                // 错误消息："不是有效的频道名"
                return "不是有效的频道名";
                
            case 1001:
                // 错误码：1001
                // 错误消息："加载媒体引擎失败"
                return "加载媒体引擎失败";
                
            case 1005:
                // 错误码：1005
                // 错误消息："设备被占用"
                return "设备被占用";
                
            case 1007:
                // 错误码：1007
                // 错误消息："音频设备模块：设置的采样频率出现错误"
                return "音频设备模块：设置的采样频率出现错误";
                
            case 1008:
                // 错误码：1008
                // 错误消息："初始化失败，请检查播放设备"
                return "初始化失败，请检查播放设备";
                
            case 1009:
                // 错误码：1009
                // 错误消息："启动播放设备出错"
                return "启动播放设备出错";
                
            case 1010:
                // 错误码：1010
                // 错误消息："停止播放设备出错"
                return "停止播放设备出错";
                
            case 1011:
                // 错误码：1011
                // 错误消息："初始化麦克风出错"
                return "初始化麦克风出错";
                
            case 1012:
                // 错误码：1012
                // 错误消息："启动麦克风出错"
                return "启动麦克风出错";
                
            case 1013:
                // 错误码：1013
                // 错误消息："停止麦克风出错"
                return "停止麦克风出错";
                
            case 1014:
                // 错误码：1014
                // 错误消息："播放设备出现警告"
                return "播放设备出现警告";
                
            case 1015:
                // 错误码：1015
                // 错误消息："通话异常，请检查播放设备"
                return "通话异常，请检查播放设备";
                
            case 1016:
                // 错误码：1016
                // 错误消息："麦克风出现警告"
                return "麦克风出现警告";
                
            case 1017:
                // 错误码：1017
                // 错误消息："麦克风异常，请检查麦克风"
                return "麦克风异常，请检查麦克风";
                
            case 1018:
                // 错误码：1018
                // 错误消息："麦克风录入失败"
                return "麦克风录入失败";
                
            case 1019:
                // 错误码：1019
                // 错误消息："麦克风无声音"
                return "麦克风无声音";
                
            case 1022:
                // 错误码：1022
                // 错误消息："音频设备模块：初始化 Loopback 设备错误"
                return "音频设备模块：初始化 Loopback 设备错误";
                
            case 1023:
                // 错误码：1023
                // 错误消息："音频设备模块：启动 Loopback 设备错误"
                return "音频设备模块：启动 Loopback 设备错误";
                
            case 1025:
                // 错误码：1025
                // 错误消息："通话被干扰"
                return "通话被干扰";
                
            case 1027:
                // 错误码：1027
                // 错误消息："缺少麦克风权限"
                return "缺少麦克风权限";
                
            case 1031:
                // 错误码：1031
                // 错误消息："麦克风音量过低"
                return "麦克风音量过低";
                
            case 1032:
                // 错误码：1032
                // 错误消息："播放设备音量过低"
                return "播放设备音量过低";
                
            case 1033:
                // 错误码：1033
                // 错误消息："麦克风被占用"
                return "麦克风被占用";
                
            case 1040:
                // 错误码：1040
                // 错误消息："通话无声音"
                return "通话无声音";
                
            case 1052:
                // 错误码：1052
                // 错误消息："系统繁忙"
                return "系统繁忙";
                
            case 1108:
                // 错误码：1108
                // 错误消息："麦克风未启动"
                return "麦克风未启动";
                
            case 1111:
                // 错误码：1111
                // 错误消息："麦克风启动失败"
                return "麦克风启动失败";
                
            case 1112:
                // 错误码：1112
                // 错误消息："播放设备启动失败"
                return "播放设备启动失败";
                
            // Shares its text with 1018, so the returned string alone cannot tell these two codes
            // apart.
            case 1115:
                // 错误码：1115
                // 错误消息："麦克风录入失败"
                return "麦克风录入失败";
                
            // Codes 1309, 1314 and 1357 all return this same text.
            case 1309:
                // 错误码：1309
                // 错误消息："启动麦克风失败"
                return "启动麦克风失败";
                
            // Codes 1311 and 1319 return identical text.
            case 1311:
                // 错误码：1311
                // 错误消息："创建通话失败"
                return "创建通话失败";
                
            case 1314:
                // 错误码：1314
                // 错误消息："启动麦克风失败"
                return "启动麦克风失败";
                
            case 1319:
                // 错误码：1319
                // 错误消息："创建通话失败"
                return "创建通话失败";
                
            case 1320:
                // 错误码：1320
                // 错误消息："启动播放设备失败"
                return "启动播放设备失败";
                
            case 1322:
                // 错误码：1322
                // 错误消息："麦克风不可用"
                return "麦克风不可用";
                
            case 1323:
                // 错误码：1323
                // 错误消息："播放设备不可用"
                return "播放设备不可用";
                
            case 1351:
                // 错误码：1351
                // 错误消息："初始化音频设备失败"
                return "初始化音频设备失败";
                
            case 1353:
                // 错误码：1353
                // 错误消息："初始化麦克风失败"
                return "初始化麦克风失败";
                
            // Same text as 1353.
            case 1354:
                // 错误码：1354
                // 错误消息："初始化麦克风失败"
                return "初始化麦克风失败";
                
            case 1355:
                // 错误码：1355
                // 错误消息："初始化播放设备失败"
                return "初始化播放设备失败";
                
            case 1356:
                // 错误码：1356
                // 错误消息："初始化扬声器失败"
                return "初始化扬声器失败";
                
            case 1357:
                // 错误码：1357
                // 错误消息："启动麦克风失败"
                return "启动麦克风失败";
                
            // Same text as 1320.
            case 1358:
                // 错误码：1358
                // 错误消息："启动播放设备失败"
                return "启动播放设备失败";
                
            // Same text as 1033.
            case 1359:
                // 错误码：1359
                // 错误消息："麦克风被占用"
                return "麦克风被占用";
                
            case 1360:
                // 错误码：1360
                // 错误消息："播放设备被占用"
                return "播放设备被占用";
                
            case 1501:
                // 错误码：1501
                // 错误消息："视频设备模块：没有摄像头使用权限"
                return "视频设备模块：没有摄像头使用权限";
                
            // Unlisted codes, including zero and negatives, get an empty string, never null.
            default:
                // 找不到对应的错误码，返回空字符串
                return "";
        }
    }
    
    // ==================== 网络质量提示 ====================
    
    /**
     * 获取通话质量提示消息
     *
     * @param lastmileQuality 最后一英里质量（网络质量参数）
     * @return 提示消息，其他质量级别返回空字符串
     */
    public static String getCallQualityMessage(int lastmileQuality) {
        // 仅质量级别为 2 时显示提示消息
        if (lastmileQuality == 2) {
            // Only the exact value 2 yields text; 1, 3, 6 or any other value returns an empty
            // string.
            return "当前通话连接质量不佳";
        }
        
        // 其他质量级别不显示消息
        return "";
    }
    
    // ==================== 网络切换提示 ====================
    
    /**
     * 获取网络切换提示消息
     *
     * @param networkType 网络类型码
     * @return 提示消息，如果网络类型不支持则返回空字符串
     */
    public static String getNetworkSwitchMessage(int networkType) {
        // 根据网络类型码判断并返回相应的提示消息
        switch (networkType) {
            // Type 1 has no case, so like any unlisted type it returns an empty string. The listed
            // types are 0 and 2 to 5.
            case 0:
                // 网络类型：0
                // 提示消息："网络连接已断开"
                return "网络连接已断开";
                
            case 2:
                // 网络类型：2
                // 提示消息："网络切换为 Wi -Fi"
                return "网络切换为 Wi -Fi";
                
            case 3:
                // 网络类型：3
                // 提示消息："网络切换为 2 G 移动网络"
                return "网络切换为 2 G 移动网络";
                
            case 4:
                // 网络类型：4
                // 提示消息："网络切换为 3 G 移动网络"
                return "网络切换为 3 G 移动网络";
                
            case 5:
                // 网络类型：5
                // 提示消息："网络切换为 4 G 移动网络"
                return "网络切换为 4 G 移动网络";
                
            default:
                // 找不到对应的网络类型，返回空字符串
                return "";
        }
    }
    
    // ==================== 用户离开原因提示 ====================
    
    /**
     * 获取用户离开原因提示消息
     *
     * @param reason 离开原因码
     * @return 提示消息，如果原因码不支持则返回空字符串
     */
    public static String getRemoteLeaveMessage(int reason) {
        // 根据离开原因码判断并返回相应的提示消息
        switch (reason) {
            // Reasons 0 to 2 each map to their own text, while 3 or any negative value reaches
            // default and returns an empty string.
            case 0:
                // 离开原因码：0
                // 提示消息："对方主动离开"
                return "对方主动离开";
                
            case 1:
                // 离开原因码：1
                // 提示消息："对方超时或异常掉线"
                return "对方超时或异常掉线";
                
            case 2:
                // 离开原因码：2
                // 提示消息："用户身份从主播切换为观众"
                return "用户身份从主播切换为观众";
                
            default:
                // 找不到对应的离开原因码，返回空字符串
                return "";
        }
    }


}
