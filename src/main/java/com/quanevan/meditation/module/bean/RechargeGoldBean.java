/*
 * Describes one recharge option as a price, a gold amount and a check flag, created through two
 * static factories.
 */
package com.quanevan.meditation.module.bean;

public class RechargeGoldBean {
    private int gold;
    private int price;
    /**
     * Starts false; only the three-argument factory or setCheck sets it to true.
     */
    private boolean check;

    /**
     * Leaves check at its default false, so create(p, g) gives the same result as create(p, g,
     * false).
     */
    public static RechargeGoldBean create(int price, int gold) {
        RechargeGoldBean rechargeGoldBean = new RechargeGoldBean();
        rechargeGoldBean.setPrice(price);
        rechargeGoldBean.setGold(gold);
        return rechargeGoldBean;
    }

    public static RechargeGoldBean create(int price, int gold, boolean check) {
        RechargeGoldBean rechargeGoldBean = new RechargeGoldBean();
        rechargeGoldBean.setPrice(price);
        rechargeGoldBean.setGold(gold);
        rechargeGoldBean.setCheck(check);
        return rechargeGoldBean;
    }

    public int getGold() {
        return gold;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
