/* Stand-in for Tencent IM's old-API TIMGroupTipsGroupInfoType; value() matches V2TIMGroupChangeInfo's type codes. */
package com.tencent.imsdk;

/**
 * Only ModifyName exists here, while the SDK's enum also covers changes of a group's introduction,
 * notification, face URL and owner.
 */
public enum TIMGroupTipsGroupInfoType {
    ModifyName(1);

    private final int value;

    TIMGroupTipsGroupInfoType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
