/*
 * Plain data holder for one redeemed item, with a getter and setter per field; time is a string
 * because its meaning depends on type.
 */
package com.quanevan.meditation.module.mine.bean;

/**
 * 兑换所得的一项。type 1 会员（time 为天数），2、3 优惠券（time 为分钟，count 为张数），
 * 4 课程（time 为课程名，逗号分隔）；typeStr 为类型名称
 */
public class ExchangeSuc {

    private int type;
    /**
     * Kept as text for all types: a day count, a minute count or a comma-separated list of course
     * names.
     */
    private String time;
    private int count;
    private String typeStr;

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
