/* Stand-in for Tencent IM's old-API TIMMessageRevokedListener. */
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
