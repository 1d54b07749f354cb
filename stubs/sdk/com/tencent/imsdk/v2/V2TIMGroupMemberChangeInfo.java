/* Stand-in for Tencent IM's V2TIMGroupMemberChangeInfo: a member's mute change in a group tip. */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberChangeInfo {
    private final String userID;
    private final long muteTime;

    V2TIMGroupMemberChangeInfo(String userID, long muteTime) {
        this.userID = userID;
        this.muteTime = muteTime;
    }

    public String getUserID() {
        return userID;
    }

    /** Seconds of muting; 0 when it was lifted. */
    public long getMuteTime() {
        return muteTime;
    }
}
