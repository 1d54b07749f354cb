/* Stand-in for Tencent IM's V2TIMAdvancedMsgListener: hears new and revoked messages for the logged-in user. */
package com.tencent.imsdk.v2;

/**
 * Only these two callbacks exist here, while the SDK's listener also reports read receipts.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
