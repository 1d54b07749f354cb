/*
 * Pairs a coupon list view with a presenter whose loadCoupons request feeds showCoupons.
 */
package app.contract2;

import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.base.MvpContract;
import app.base.MvpPresenter;

import java.util.List;

public interface CouponContract {
    interface View2 extends MvpContract.MvpView {
        void showCoupons(List<CouponItem> coupons);
    }

    abstract class Presenter extends MvpPresenter<View2> {
        /**
         * In CouponPresenter, a type of 0 means no type filter, and nextUseOnly restricts the
         * request to status 0.
         */
        public abstract void loadCoupons(boolean nextUseOnly, int type);
    }
}
