package app.order.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;
import app.order.pay.PayOrder;

/**
 * Price and progress contract; the presenter is bound to a PayOrder before pricing.
 */
public interface OrderProgressContract {

    abstract class OrderProgressPresenter extends MvpPresenter<OrderProgressView> {

        public abstract void loadPrice(ValueCallback<Double> consumer);

        /**
         * The finalPrice flag picks whether the calculation is treated as the final figure.
         */
        public abstract void calculatePrice(int price, double count, boolean finalPrice);

        public abstract void bindPayOrder(PayOrder payOrder);
    }

    interface OrderProgressView extends MvpContract.MvpView {

        void showOrderProgress(long id);

        void onProgressLoaded();

        void onProgressFailed();
    }
}
