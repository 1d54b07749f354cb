/* Stand-in for Tencent IM's V2TIMGroupTipsElem: a group event (join, invite, quit, kick, info or member change) told to the members. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupTipsElem extends V2TIMElem {
    public static final int V2TIM_GROUP_TIPS_TYPE_JOIN = 1;
    public static final int V2TIM_GROUP_TIPS_TYPE_INVITE = 2;
    public static final int V2TIM_GROUP_TIPS_TYPE_QUIT = 3;
    public static final int V2TIM_GROUP_TIPS_TYPE_KICKED = 4;

    private final String groupID;
    private final int type;
    final List<V2TIMGroupMemberInfo> memberList = new ArrayList<>();
    final List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = new ArrayList<>();
    final List<V2TIMGroupChangeInfo> groupChangeInfoList = new ArrayList<>();

    V2TIMGroupTipsElem(String groupID, int type) {
        this.groupID = groupID;
        this.type = type;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getType() {
        return type;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() {
        return memberChangeInfoList;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        return groupChangeInfoList;
    }
}
