/*
 * Plain carrier for the consultation contract text, with an unchecked getter and setter and no
 * other logic.
 */
package com.quanevan.meditation.module.order.bean;

/**
 * 咨询合同（consultation/consult-contract），contract 为 HTML 文本
 */
public class AgreementBean {
    private String contract;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }
}
