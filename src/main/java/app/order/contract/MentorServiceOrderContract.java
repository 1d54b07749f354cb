/*
 * Pairs a presenter that loads, cancels, deletes and confirms a mentor service order with a view
 * that shows the detail, a refund countdown, messages and the agreement. The detail load takes the
 * order id as a string, while the other actions take long ids.
 */
package app.order.contract;

import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface MentorServiceOrderContract {

    abstract class Presenter extends MvpPresenter<MentorServiceOrderView> {

        public abstract void loadOrderDetail(String orderId);

        public abstract void cancelOrder(long orderId);

        public abstract void deleteOrder(long orderId);

        public abstract void confirmConsult(long orderId, long chatOrderId);
    }

    interface MentorServiceOrderView extends MvpContract.MvpView {

        void showOrderDetail(MentorServiceOrderDetailBean result);

        void onRefundCountdown(String suffix, boolean clickable);

        void onMessage(String message);

        /**
         * 显示咨询合同内容（HTML）
         */
        void showAgreement(String contract);
    }
}
