/*
 * Declares a summary variant of the index screen. The view can show index data, coupons, courses,
 * mentors, a customer, customer says and pour-out data. The presenter declares fetch methods that
 * pair by name with most of these.
 */
package app.forum.contract;

import android.content.Context;

import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import java.util.List;

public interface IndexSummaryContract {

    interface IndexSummaryView extends MvpContract.MvpView{
        void showIndexData(IndexV2DataBean bean);
        void showCoupons(List<CouponItem> result);
        void showCourses(List<CourseBaseBean> result);
        void showMentors(List<MentorsV2Bean> result);
        void showCustomer(CustomerBean customer);
        void showCustomerSays(List<CustomerSayBean> result);
        void showPourOut(PourOutBean result);
    }

    abstract class IndexSummaryPresenter extends MvpPresenter<IndexSummaryView>{

        public abstract void fetchCoupons(Context context,ValueCallback<List<CouponItem>> callback);

        public abstract void fetchCourses();
        /**
         * The title reaches the caller only through the callback; the view declares no method for
         * showing it.
         */
        public abstract void fetchTitle(ValueCallback<String> titleCallback);

        public abstract void fetchIndexData();

        public abstract void fetchMentors();

        public abstract void fetchCustomerSays();

        public abstract void fetchCustomer();
    }
}
