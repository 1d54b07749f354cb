/*
 * Immutable pair of a whole-yuan per-minute price and the vip flag; the discounted figure is not
 * computed here.
 */
package com.quanevan.meditation.module.pour.bean;

/**
 * 倾诉价格选项：每分钟价格（元），vip 为 true 时按会员折扣显示
 */
public class PourPriceDialogBean {
    private final int price;
    private final boolean vip;

    public PourPriceDialogBean(int price, boolean vip) {
        this.price = price;
        this.vip = vip;
    }

    public int getPrice() {
        return price;
    }

    public boolean getVip() {
        return vip;
    }
}
