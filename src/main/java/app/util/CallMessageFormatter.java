/*
 * Turns a JSON call record into a short chat-list summary. The text is parsed into an
 * AgoraChatRoom, and its cmd value picks either a cancelled-call label or a duration label built
 * with TimeUtil.formatDuration. A null parse result or an unlisted cmd gives an empty string.
 */
package app.util;

import com.alibaba.fastjson.JSON;
import com.quanevan.meditation.module.bean.AgoraChatRoom;

/**
 * 通话消息格式化帮助类
 *
 */
public class CallMessageFormatter {

    /**
     * 格式化通话消息摘要
     */
    public static String formatCallMessage(String json) {
        AgoraChatRoom chatRoom = JSON.parseObject(json, AgoraChatRoom.class);
        // Starts empty, so callers get an empty string rather than null when no case matches.
        String msgSummary = "";
        if (chatRoom != null) {
            switch (chatRoom.getCmd()) {
                case 1:
                case 2:
                    msgSummary = "[已取消通话]";
                    break;

                case 3:
                case 13:
                    msgSummary = "[通话时长 " + TimeUtil.formatDuration(chatRoom.getDuration()) + "]";
                    break;

                case 11:
                case 12:
                case 210:
                case 211:
                case 220:
                case 221:
                    msgSummary = "[已取消通话]";
                    break;

                case 230:
                case 231:
                    msgSummary = "[通话时长 " + TimeUtil.formatDuration(chatRoom.getDuration()) + "]";
                    break;
            }
        }
        return msgSummary;
    }
}
