package app.order.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;
import app.order.pay.PayOrder;

/**
 * Price and progress contract; the presenter is bound to a PayOrder before pricing.
 */
public interface OrderProgressContract {

    abstract class Presenter extends MvpPresenter<View> {

        public abstract void loadBalance(ValueCallback<Double> callback);

        /**
         * Pays with the given type (0 WeChat, 1 Alipay, 2 balance), the amount and whether the
         * balance is used.
         */
        public abstract void payOrder(int type, double payCount, boolean withBalance);

        public abstract void setPayModel(PayOrder payOrder);
    }

    interface View extends MvpContract.MvpView {

        void onPaySuccess();

        void onPayCancel(long id);

        void onPayFailed();
    }
}
