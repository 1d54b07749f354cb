/*
 * Pairs an int price with a double diamond amount, and the static create factory returns an
 * instance with both already filled, so callers need no separate setter calls.
 */
package com.quanevan.meditation.module.mine.bean;

public class ExchangeDiamondBean {

    private double diamond;
    private int price;

    /**
     * Parameters are price first, then diamond: create(6, 60.0) yields price 6 and diamond 60.0.
     */
    public static ExchangeDiamondBean create(int price, double diamond) {
        ExchangeDiamondBean bean = new ExchangeDiamondBean();
        bean.setPrice(price);
        bean.setDiamond(diamond);
        return bean;
    }

    public double getDiamond() {
        return diamond;
    }

    public int getPrice() {
        return price;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
