/* Stand-in for Tencent IM's V2TIMGroupInfo: a group's id, type, name and picture. */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupType;
    private final String groupName;
    private final String faceUrl;

    V2TIMGroupInfo(String groupID, String groupType, String groupName, String faceUrl) {
        this.groupID = groupID;
        this.groupType = groupType;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
