/*
 * Holds a title and its index string; only the index has a setter, so it can be assigned after the
 * title is filled.
 */
package com.quanevan.meditation.module.bean;

/**
 * An entry listed under the first letter of its title's pinyin.
 */
public class BasePinYinBean {
    private String title;
    private String index;

    public String getTitle() {
        return title;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
