/* Stand-in for Tencent IM's old-API TIMMessageStatus; getStatus() matches V2TIMMessage's status codes. */
package com.tencent.imsdk;

/**
 * Only two statuses exist here, while the SDK's enum also has Sending, SendSucc and SendFail.
 */
public enum TIMMessageStatus {
    HasDeleted(4), HasRevoked(6);

    private final int status;

    TIMMessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
