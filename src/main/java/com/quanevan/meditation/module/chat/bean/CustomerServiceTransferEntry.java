/*
 * Holds the data of a transfer request between two accounts: a numeric command, the source and
 * target accounts and the target's display name. It only stores and prints values; no field is
 * checked or derived.
 */
package com.quanevan.meditation.module.chat.bean;

public class CustomerServiceTransferEntry {
    private int cmd; // 转接指令
    private String fromAccount;
    private String toAccount;
    private String toAccountName;

    public CustomerServiceTransferEntry() {
    }

    /**
     * Sets only toAccountName; cmd stays 0 and both account fields stay null until their setters
     * run.
     */
    public CustomerServiceTransferEntry(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    public int getCmd() {
        return cmd;
    }

    public String getFromAccount() {
        return fromAccount;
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

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    @Override
    public String toString() {
        return "CustomerServiceTransferEntry{" +
                "cmd=" + cmd +
                ", fromAccount='" + fromAccount + '\'' +
                ", toAccount='" + toAccount + '\'' +
                ", toAccountName='" + toAccountName + '\'' +
                '}';
    }
}
