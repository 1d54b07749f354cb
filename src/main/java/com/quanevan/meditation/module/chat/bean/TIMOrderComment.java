/*
 * Read-only order card with no setters: id is a long, price is a String that nothing here parses,
 * and consultCount is an int. Every value comes from whatever fills the fields directly.
 */
package com.quanevan.meditation.module.chat.bean;

/**
 * IM custom message (cmd 350): an order card for a consultation order; id is the consultation id.
 */
public class TIMOrderComment {
    private int cmd;
    private long id;
    private String name;
    private String description;
    private String price;
    private int consultCount;

    public int getCmd() {
        return cmd;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public int getConsultCount() {
        return consultCount;
    }
}
