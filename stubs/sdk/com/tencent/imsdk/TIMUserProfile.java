/* Stand-in for Tencent IM's old-API TIMUserProfile: a user's profile in the in-process IM (see v2.ImCloud). */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.ImCloud;

/**
 * Only the identifier, nickname, face URL and signature are kept, while the SDK's profile also
 * carries gender, birthday, location and custom fields.
 */
public class TIMUserProfile {
    private final String identifier;
    private final String nickName;
    private final String faceUrl;
    private final String selfSignature;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
        this.nickName = ImCloud.nickName(identifier);
        this.faceUrl = ImCloud.faceUrl(identifier);
        this.selfSignature = ImCloud.selfSignature(identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }
}
