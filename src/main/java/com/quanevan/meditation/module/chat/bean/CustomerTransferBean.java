/*
 * Carries the same command and account fields as the transfer entry, plus two free-text fields,
 * tips and message. Every member is a plain getter or setter with no checks, so each field keeps
 * its default (0 or null) until set.
 */
package com.quanevan.meditation.module.chat.bean;

public class CustomerTransferBean {
    private int cmd;
    private String fromAccount;
    private String toAccount;
    private String toAccountName;
    private String tips;
    private String message;

    public int getCmd() {
        return cmd;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getMessage() {
        return message;
    }

    public String getTips() {
        return tips;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getToAccountName() {
        return toAccountName;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    @Override
    public String toString() {
        // Prints cmd and the three account fields only; tips and message are left out of the
        // string, so log output will not show them.
        return "CustomerTransferBean{" +
                "cmd=" + cmd +
                ", fromAccount='" + fromAccount + '\'' +
                ", toAccount='" + toAccount + '\'' +
                ", toAccountName='" + toAccountName + '\'' +
                '}';
    }
}
