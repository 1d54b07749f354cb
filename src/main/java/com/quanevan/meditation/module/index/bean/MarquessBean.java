/*
 * Mutable state for a scrolling marquee notice: a notify flag, two number strings, a message, a
 * default masking name and a prompt text. The constructor sets five of these, so msg stays null
 * until setMsg is called.
 */
package com.quanevan.meditation.module.index.bean;

public class MarquessBean {
    /**
     * This flag is read with isNotify() and written with setNotify(boolean); the setter's
     * parameter is named notify, so it assigns without this.
     */
    private boolean isNotify;

    /**
     * number1 and number2 are Strings, so any numeric formatting is left to whoever sets them.
     */
    private String number1;
    private String number2;
    private String message; //  消息多少 “今日x人，已有"x"人在此同行。已新增x”
    private String defaultName; // 默认打码字体
    private String msg; //  默认提示语

    public MarquessBean(boolean isNotify, String number1, String number2, String message,String defaultName) {
        this.isNotify = isNotify;
        this.number1 = number1;
        this.number2 = number2;
        this.message = message;
        this.defaultName = defaultName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getNumber1() {
        return number1;
    }

    public String getNumber2() {
        return number2;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }
}
