package app.order.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.module.order.bean.RefundDetailBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Presenter and view pair for the refund-detail screen; the presenter is typed to this view.
 */
public interface RefundDetailContract {

    abstract class Presenter extends MvpPresenter<RefundDetailView> {

        /**
         * A first application sends the order id; a resubmission sends the refund id and only the
         * fields that changed from the given refund detail.
         */
        public abstract void submitRefund(long id, String refundCash, @NonNull String refundReason, @Nullable String explain, boolean isResetProposal, RefundDetailBean refundDetail);

        public abstract void setConsultationId(long consultationId);
    }

    interface RefundDetailView extends MvpContract.MvpView {

        void showRefundSuccess();
    }
}
