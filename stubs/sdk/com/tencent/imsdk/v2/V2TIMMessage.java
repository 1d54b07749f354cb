/*
 * Stand-in for Tencent IM's V2TIMMessage: one message of the in-process IM (see ImCloud). Who it
 * is "from", "to" and whether it is read are answered for the logged-in user.
 */
package com.tencent.imsdk.v2;

import java.util.HashSet;
import java.util.Set;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private final String msgID = ImCloud.nextMessageID();
    private final int elemType;
    String sender;
    String nickName = "";
    String faceUrl = "";
    String receiver;
    String groupID;
    long timestamp = ImCloud.now();
    int status = V2TIM_MSG_STATUS_SENDING;
    final Set<String> readBy = new HashSet<>();

    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;
    V2TIMFaceElem faceElem;
    V2TIMGroupTipsElem groupTipsElem;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    /** Puts the message's files into the service's storage, as sending uploads them. */
    void upload() {
        if (imageElem != null) imageElem.upload();
        if (soundElem != null) soundElem.upload();
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return elemType;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** For a one-to-one message, the other party as the logged-in user sees it; null for a group message. */
    public String getUserID() {
        if (groupID != null) return null;
        String me = ImCloud.loginUser();
        return sender != null && sender.equals(me) ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(ImCloud.loginUser());
    }

    public boolean isRead() {
        return isSelf() || readBy.contains(ImCloud.loginUser());
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public V2TIMFaceElem getFaceElem() {
        return faceElem;
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return groupTipsElem;
    }
}
