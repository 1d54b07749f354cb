/* Stand-in for Tencent IM's old-API TIMFriendshipManager: user profiles of the in-process IM (see v2.ImCloud). */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.ImCloud;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores forceUpdate, which in the IM SDK makes it fetch profiles from the server rather than
     * its local cache.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        final boolean loggedIn = ImCloud.loginUser() != null;
        final List<TIMUserProfile> profiles = new ArrayList<>();
        if (loggedIn && identifiers != null) {
            for (String identifier : identifiers) {
                profiles.add(new TIMUserProfile(identifier));
            }
        }
        ImCloud.post(() -> {
            if (callback == null) return;
            if (loggedIn) callback.onSuccess(profiles);
            else callback.onError(ImCloud.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        });
    }
}
