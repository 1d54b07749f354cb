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

    abstract class Presenter extends MvpPresenter<RefundView> {

        /**
         * The outcome is reported through the callback; a failure shows a toast instead.
         */
        public abstract void cancelRefund(long refundId, ValueCallback<Boolean> complete);

        public abstract void loadRefundDetail(long orderId);

        public abstract void loadRefundHistory(String refundId);
    }

    interface RefundView extends MvpContract.MvpView {

        void showRefundHistory(List<RefundHistoryItem> data);

        void showRefundDetail(RefundDetailBean data);

        /**
         * Countdown text, with end true on the last tick.
         */
        void updateDownTime(String time, boolean end);

        void updatePrice(String newPrice);

        void onReasonChanged(String newReason);
    }
}
