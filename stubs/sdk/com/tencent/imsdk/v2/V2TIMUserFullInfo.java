/* Stand-in for Tencent IM's V2TIMUserFullInfo: a user's profile in the in-process IM. */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;
    private final String selfSignature;

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
        this.nickName = ImCloud.nickName(userID);
        this.faceUrl = ImCloud.faceUrl(userID);
        this.selfSignature = ImCloud.selfSignature(userID);
    }

    public String getUserID() {
        return userID;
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
