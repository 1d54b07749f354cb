/* Stand-in for Tencent IM's old-API TIMGroupManager: group details, the user's own member info and its receive option in the in-process IM (see v2.ImCloud). */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.ImCloud;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        final List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        if (loggedIn && groupIds != null) {
            for (String groupId : groupIds) {
                results.add(new TIMGroupDetailInfoResult(groupId, ImCloud.group(groupId)));
            }
        }
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(results);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        });
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callback) {
        String me = ImCloud.loginUser();
        final ImCloud.Member member = me == null ? null : ImCloud.member(groupId, me);
        final TIMGroupSelfInfo info = member == null ? null : new TIMGroupSelfInfo(member.silenceUntil);
        final int code = me == null ? ImCloud.ERR_SDK_NOT_LOGGED_IN
                : ImCloud.group(groupId) == null ? ImCloud.ERR_GROUP_NOT_FOUND
                : member == null ? ImCloud.ERR_NOT_GROUP_MEMBER : 0;
        ImCloud.post(() -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess(info);
            else callback.onError(code, "no member info");
        });
    }

    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callback) {
        String me = ImCloud.loginUser();
        ImCloud.Member member = param == null ? null : ImCloud.member(param.groupId, param.identifier);
        final int code;
        if (me == null) {
            code = ImCloud.ERR_SDK_NOT_LOGGED_IN;
        } else if (member == null) {
            code = ImCloud.ERR_NOT_GROUP_MEMBER;
        } else if (!me.equals(param.identifier)) {
            code = ImCloud.ERR_NO_PERMISSION;
        } else {
            code = 0;
            // Only the receive option is stored here; the real ModifyMemberInfoParam can also
            // carry a name card, a role, a mute time and custom fields.
            if (param.receiveMessageOpt != null) {
                synchronized (ImCloud.class) {
                    member.receiveOpt = param.receiveMessageOpt.getValue();
                }
            }
        }
        ImCloud.post(() -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess();
            else callback.onError(code, "modify member info failed");
        });
    }

    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private TIMGroupReceiveMessageOpt receiveMessageOpt;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setReceiveMessageOpt(TIMGroupReceiveMessageOpt receiveMessageOpt) {
            this.receiveMessageOpt = receiveMessageOpt;
            return this;
        }
    }
}
