/*
 * Groups two kinds of notification data, system and order, each as a count plus the most recent
 * message of that kind. The count and the last message are set separately, so nothing here keeps
 * them in step.
 */
package com.quanevan.meditation.module.chat.bean;

import com.quanevan.meditation.module.bean.PushCustomContentBean;

/**
 * 服务通知返回bean
 */
public class NotifyInfoBean {

    private int systemMsgCount;
    /**
     * The last-message fields stay null until set, so a reader must handle null even when the
     * matching count is above zero.
     */
    private PushCustomContentBean lastSystemMsg;
    private int orderMsgCount;
    private PushCustomContentBean lastOrderMsg;

    public NotifyInfoBean() {
    }

    public PushCustomContentBean getLastOrderMsg() {
        return lastOrderMsg;
    }

    public PushCustomContentBean getLastSystemMsg() {
        return lastSystemMsg;
    }

    public int getOrderMsgCount() {
        return orderMsgCount;
    }

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setLastOrderMsg(PushCustomContentBean lastOrderMsg) {
        this.lastOrderMsg = lastOrderMsg;
    }

    public void setLastSystemMsg(PushCustomContentBean lastSystemMsg) {
        this.lastSystemMsg = lastSystemMsg;
    }

    public void setOrderMsgCount(int orderMsgCount) {
        this.orderMsgCount = orderMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }
}
