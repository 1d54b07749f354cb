/*
 * Pairs an int price with an int gold amount, and the static create factory returns an instance
 * with both already filled in one call.
 */
package com.quanevan.meditation.module.mine.bean;

public class ExchangeGoldBean {

    private int price;
    private int gold;

    /**
     * Both parameters are int, so swapping them compiles silently: create(6, 60) means price 6 and
     * gold 60.
     */
    public static ExchangeGoldBean create(int price, int gold) {
        ExchangeGoldBean bean = new ExchangeGoldBean();
        bean.setPrice(price);
        bean.setGold(gold);
        return bean;
    }

    public int getGold() {
        return gold;
    }

    public int getPrice() {
        return price;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
