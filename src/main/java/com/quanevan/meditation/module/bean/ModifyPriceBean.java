/*
 * Read-only values; cmd tells the two messages apart, and both price and consultationId stay
 * Strings that nothing here parses.
 */
package com.quanevan.meditation.module.bean;

/**
 * IM custom message of a price change by the mentor (cmd 414) and of its answer (cmd 416).
 */
public class ModifyPriceBean {
    private int cmd;
    private String price;
    private String consultationId;

    public int getCmd() {
        return cmd;
    }

    public String getPrice() {
        return price;
    }

    public String getConsultationId() {
        return consultationId;
    }
}
