package app.order.contract;

import com.quanevan.meditation.module.order.bean.OrderListBean;

import app.base.ListView;
import app.base.ListPresenter;

/**
 * Order list presenter built on ListPresenter; its view shows OrderInfo rows.
 */
public interface OrderListContract {

    abstract class OrderListPresenter extends ListPresenter<OrderListView> {

        public abstract void loadOrders(long page, int order);

        /**
         * The balance argument is a long here, while requestPay takes its balance flag as a
         * double.
         */
        public abstract void cancelOrder(long orderId, long useBalance);

        public abstract void deleteOrder(long orderId);

        public abstract void filterOrders(int status, String mentor);
    }

    interface OrderListView extends ListView<OrderListBean.OrderInfo> {

    }
}
