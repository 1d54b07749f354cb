/* Stand-in for Tencent IM's old-API TIMConversationType; value() matches V2TIMConversation's type codes. */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid(0), C2C(1), Group(2), System(3);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
