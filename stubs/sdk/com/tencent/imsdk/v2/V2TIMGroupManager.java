/* Stand-in for Tencent IM's V2TIMGroupManager: group lookups in the in-process IM (see ImCloud). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        final List<V2TIMGroupInfoResult> results = new ArrayList<>();
        if (groupIDList != null) {
            for (String groupID : groupIDList) {
                ImCloud.Group group = ImCloud.group(groupID);
                results.add(group == null
                        ? new V2TIMGroupInfoResult(ImCloud.ERR_GROUP_NOT_FOUND, new V2TIMGroupInfo(groupID, "", "", ""))
                        : new V2TIMGroupInfoResult(0, new V2TIMGroupInfo(groupID, group.groupType, group.groupName, group.faceUrl)));
            }
        }
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(results);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        });
    }
}
