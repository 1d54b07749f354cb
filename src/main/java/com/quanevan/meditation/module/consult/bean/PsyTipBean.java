/*
 * Immutable holder of one tip, filled entirely by the constructor. The id is kept as a plain int
 * and has no meaning inside this class.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One consultation tip of the home page: its question, a short line under it, and the id that picks
 * the guide page it opens.
 */
public class PsyTipBean {

    private final String content;
    private final String desc;
    private final int id;

    public PsyTipBean(String content, String desc, int id) {
        this.content = content;
        this.desc = desc;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }
}
