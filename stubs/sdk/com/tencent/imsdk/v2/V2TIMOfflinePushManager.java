/* Stand-in for Tencent IM's V2TIMOfflinePushManager: records the logged-in user's device push token (the in-process IM sends no offline pushes). */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        int code;
        if (ImCloud.loginUser() == null) {
            code = ImCloud.ERR_SDK_NOT_LOGGED_IN;
        } else if (config == null || config.token == null || config.token.isEmpty()) {
            code = ImCloud.ERR_INVALID_PARAMETERS;
        } else {
            this.config = config;
            code = 0;
        }
        V2TIMManager.done(callback, code, code == ImCloud.ERR_SDK_NOT_LOGGED_IN ? "not logged in" : "invalid push config");
    }
}
