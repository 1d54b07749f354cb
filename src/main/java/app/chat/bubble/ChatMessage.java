/*
 * Generic base for chat list items: it wraps a library message of type RealMessage and adds
 * display text fields, drawable resource ids and an index, each with a plain getter and setter.
 * Subclasses supply the view type, read and ownership flags, the message id, the time-display flag
 * and the timestamp. Ordering uses the timestamp, while equals and hashCode use only the message
 * id, so two wrappers of the same class and id count as equal.
 */
package app.chat.bubble;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息基类
 */
public abstract class ChatMessage<RealMessage> implements Comparable<ChatMessage> {
    /**
     * 定义消息类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
        int TYPE_TEXT = 0;    //文本类型
        int TYPE_IMAGE = 1;   //图片类型
        int TYPE_VOICE = 2;   //语音类型
        int TYPE_VIDEO = 3;   //视频类型
        int TYPE_CUSTOM = 4;  //自定义消息类型
    }
    /**
     * 真实消息数据
     */
    private RealMessage realMessage = null;
    /**
     * 标题
     */
    private String title = "";
    /**
     * 消息概述
     */
    private String summary = "";
    /**
     * Drawable resource ids default to 0, which Android never assigns to a resource.
     */
    @DrawableRes
    private int typeId = 0;
    @DrawableRes
    private int subType = 0;
    /**
     * 额外信息
     */
    private String extraInfo = "";
    /**
     * 副标题
     */
    private String subtitle = "";
    /**
     * 消息索引
     */
    private int index;
    /**
     * 获取ViewType
     */
    public abstract int getViewType();

    /**
     * 消息是否已读
     */
    public abstract boolean isRead();

    /**
     * 获取该消息是否是自己的
     */
    public abstract boolean isSelf();

    /**
     * 获取消息id
     */
    public abstract String getMessageId();

    /**
     * 是否显示时间
     */
    public abstract boolean isShowTime();

    /**
     * 获取时间戳
     */
    public abstract long getTime();




    /**
     * The wrapped message can be replaced later through setRealMessage.
     */
    public ChatMessage(RealMessage realMessage) {
        this.realMessage = realMessage;
    }

    @Override
    public int compareTo(@NonNull ChatMessage o) {
        // Sorts by ascending time but never returns 0: equal timestamps give -1 from either side.
        return getTime() > o.getTime() ? 1 : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, a subclass instance never equals an instance
        // of another class that has the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatMessage that = (ChatMessage) o;
        // getMessageId() must not return null, both here and in hashCode().
        return this.getMessageId().equals(that.getMessageId());
    }

    public RealMessage getRealMessage() {
        return realMessage;
    }

    public String getTitle() {
        return title;
    }


    public String getSummary() {
        return summary;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so hashed collections treat wrappers with the same message id as one
        // entry.
        return getMessageId().hashCode();
    }

    @DrawableRes
    public int getSubType() {
        return subType;
    }

    @DrawableRes
    public int getTypeId() {
        return typeId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setRealMessage(RealMessage realMessage) {
        this.realMessage = realMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubType(@DrawableRes int subType) {
        this.subType = subType;
    }

    public void setTypeId(@DrawableRes int typeId) {
        this.typeId = typeId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
