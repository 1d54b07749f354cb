/*
 * One page of coupon records; getRecords returns the list as held, which is null if it was never
 * filled.
 */
package com.quanevan.meditation.module.pour.bean;

import java.util.List;

/**
 * 用户体验券列表的一页
 */
public class CouponBean {
    private List<CouponItem> records;

    public List<CouponItem> getRecords() {
        return records;
    }
}
