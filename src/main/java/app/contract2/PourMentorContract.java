/*
 * Declares the pour mentor screen's contract. View2 offers show methods for expertise areas,
 * mentor banners, two coupon lists and pour details. Presenter declares loaders for those kinds of
 * data, plus publishing a pour and validating one.
 */
package app.contract2;

import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import java.util.List;

public interface PourMentorContract {
    interface View2 extends MvpContract.MvpView {
        void showExpertiseAreas(List<AreasExpertiseStrategyBean> areas);

        void showMentorBanners(List<PourMentorBannerBean> banners);

        void showCoupons(List<CouponItem> coupons);

        /**
         * showCoupons and showPourCoupons take the same CouponItem list type, so an implementation
         * decides which one receives a given list.
         */
        void showPourCoupons(List<CouponItem> coupons);

        void showPourDetails(com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean detailsBean);
    }

    abstract class Presenter extends MvpPresenter<View2> {
        public abstract void loadExpertiseAreas();

        public abstract void loadBanners();

        public abstract void loadCoupons();

        public abstract void loadPourDetails();

        public abstract void publishPour(int mentorId, String type, String words, String uuid);

        /**
         * validatePour delivers its ValidPourBean through the given ValueCallback instead of the
         * view, so the caller acts on the result of checking these words and this type directly.
         */
        public abstract void validatePour(String words, String type, ValueCallback<ValidPourBean> callback);
    }
}
