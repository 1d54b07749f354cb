package app.order.contract;

import com.quanevan.meditation.module.order.bean.OrderListBean;

import app.base.ListView;
import app.base.ListPresenter;

/**
 * Order list presenter built on ListPresenter; its view shows OrderInfo rows.
 */
public interface OrderListContract {

    abstract class Presenter extends ListPresenter<OrderListView> {

        /**
         * The type is reported as the order type of the status change event.
         */
        public abstract void cancelOrder(long orderId, int type);

        public abstract void confirmOrder(long orderId, long mentorId);

        public abstract void deleteOrder(long orderId);

        /**
         * Status -1 means all orders; an empty mentor id means no mentor filter.
         */
        public abstract void setFilter(int status, String mentorId);
    }

    interface OrderListView extends ListView<OrderListBean.OrderInfo> {

    }
}
