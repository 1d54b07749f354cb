/* Stand-in for Tencent IM's old-API TIMGroupDetailInfoResult: a group's name, type and member count (empty for a group that does not exist). */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.v2.ImCloud;

public class TIMGroupDetailInfoResult {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final long memberNum;

    public TIMGroupDetailInfoResult(String groupId, ImCloud.Group group) {
        this.groupId = groupId;
        synchronized (ImCloud.class) {
            this.groupName = group == null ? "" : group.groupName;
            this.groupType = group == null ? "" : group.groupType;
            this.memberNum = group == null ? 0 : group.members.size();
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
