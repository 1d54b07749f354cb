package app.order.contract;

import com.quanevan.meditation.module.order.bean.RefundDetailBean;
import com.quanevan.meditation.module.order.bean.RefundHistoryItem;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import java.util.List;

/**
 * Presenter and view pair for refund application, refund detail and refund history.
 */
public interface RefundContract {

    abstract class RefundPresenter extends MvpPresenter<RefundView> {

        /**
         * The outcome is reported through the listener as well as through the view callbacks.
         */
        public abstract void submitRefund(long orderId, ValueCallback<Boolean> complete);

        public abstract void loadRefundDetail(long orderId);

        public abstract void loadHistory(String keyword);
    }

    interface RefundView extends MvpContract.MvpView {

        void showRefundHistory(List<RefundHistoryItem> data);

        void showRefundDetail(RefundDetailBean data);

        void showRefundApplied(String message);

        void showRefundError(String message);

        /**
         * Same countdown callback shape as the mentor service order view.
         */
        void onRefundCountdown(String suffix, boolean clickable);
    }
}
