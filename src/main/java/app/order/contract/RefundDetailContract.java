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

    abstract class RefundDetailPresenter extends MvpPresenter<RefundDetailView> {

        /**
         * The first image URL is required and the second may be null.
         */
        public abstract void submitRefund(long orderId, String remark, @NonNull String imageUrl, @Nullable String imageUrl1, boolean receiveMessage, RefundDetailBean bean);

        public abstract void loadRefundDetail(long orderId);
    }

    interface RefundDetailView extends MvpContract.MvpView {

        void showRefundSuccess();
    }
}
