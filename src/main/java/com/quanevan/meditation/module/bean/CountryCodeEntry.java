/*
 * Adds an int code and a subtitle string to what BasePinYinBean holds; because code is an int, any
 * leading zeros are lost.
 */
package com.quanevan.meditation.module.bean;

public class CountryCodeEntry extends BasePinYinBean {
    private int code;
    private String subTitle;

    public int getCode() {
        return code;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;

    }
}
