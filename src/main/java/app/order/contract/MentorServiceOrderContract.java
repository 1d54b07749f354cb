package app.order.contract;

import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Presenter and view pair for the mentor service order detail screen.
 */
public interface MentorServiceOrderContract {

    abstract class MentorServiceOrderPresenter extends MvpPresenter<MentorServiceOrderView> {

        public abstract void loadDetail(long orderId);

        public abstract void confirm(long orderId, long timestamp);

        public abstract void cancel(long orderId);

        /**
         * Takes the order id as a String, unlike the long ids used by the other methods.
         */
        public abstract void notifyMessage(String orderId);
    }

    interface MentorServiceOrderView extends MvpContract.MvpView {

        void showOrderDetail(MentorServiceOrderDetailBean result);

        /**
         * The view receives the countdown text suffix together with whether the refund button may
         * be tapped.
         */
        void onRefundCountdown(String suffix, boolean clickable);

        void onMessage(String message);
    }
}
