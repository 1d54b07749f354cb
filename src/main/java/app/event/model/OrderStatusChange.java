/*
 * Describes an order moving to a new status: the order's id and type and the target status. The
 * nested source-only annotation groups the status constants, which run from 1 (waiting for
 * payment) to 6 (finished).
 */
package app.event.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderStatusChange {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStatusCode {
        int STATUS_WAIT_PAY = 1;
        int STATUS_WAIT_DISPATCH = 2;
        int STATUS_WAIT_ACCEPT = 3;
        int STATUS_ACCEPTED = 4;
        int STATUS_WAIT_COMMENT = 5;
        int STATUS_FINISHED = 6;
    }

    private long orderId;
    private int orderType;
    /**
     * Expected to hold one of the OrderStatusCode constants.
     */
    private int toStatus;

    public long getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getToStatus() {
        return toStatus;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setToStatus(int toStatus) {
        this.toStatus = toStatus;
    }

    @Override
    public String toString() {
        return "OrderStatusChange{" +
                "orderId=" + orderId +
                ", orderType=" + orderType +
                ", toStatus=" + toStatus +
                '}';
    }
}
