/* Stand-in for Tencent IM's V2TIMGroupChangeInfo: a group field change (type and new value) in a group tip. */
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1;

    private final int type;
    private final String value;

    V2TIMGroupChangeInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
