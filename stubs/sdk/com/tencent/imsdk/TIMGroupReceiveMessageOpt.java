/* Stand-in for Tencent IM's old-API TIMGroupReceiveMessageOpt: whether a member receives a group's messages. */
package com.tencent.imsdk;

/**
 * Lacks the SDK's third option, ReceiveNotNotify, which receives the group's messages without
 * notifying.
 */
public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify(0), NotReceive(1);

    private final int value;

    TIMGroupReceiveMessageOpt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
