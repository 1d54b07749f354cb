/*
 * Plain data holder for one bank card, with a getter and setter per field.
 */
package com.quanevan.meditation.module.mine.bean;

/**
 * 银行卡：开户行名称、图标与卡号尾号
 */
public class MineBankcardBean {

    private String bankName;
    /**
     * All three fields start null and change only through the setters.
     */
    private String cardNo;
    private String icon;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIcon() {
        return icon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
