/*
 * Pairs an integer price with an optional description, built through two static factories that
 * differ only in whether the description is supplied.
 */
package com.quanevan.meditation.module.bean;

public class RechargeBalanceBean {
    private String desc;
    private int price;

    public static RechargeBalanceBean create(int price, String desc) {
        RechargeBalanceBean rechargeBalanceBean = new RechargeBalanceBean();
        rechargeBalanceBean.setPrice(price);
        rechargeBalanceBean.setDesc(desc);
        return rechargeBalanceBean;
    }

    /**
     * Leaves desc null, so code that reads getDesc on a bean made here must cope with null.
     */
    public static RechargeBalanceBean create(int price) {
        RechargeBalanceBean rechargeBalanceBean = new RechargeBalanceBean();
        rechargeBalanceBean.setPrice(price);
        return rechargeBalanceBean;
    }


    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
