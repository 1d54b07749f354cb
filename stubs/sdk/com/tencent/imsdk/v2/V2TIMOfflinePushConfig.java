/* Stand-in for Tencent IM's V2TIMOfflinePushConfig: the vendor push certificate id and this device's push token. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    final long businessID;
    final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
