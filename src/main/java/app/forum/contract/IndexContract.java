/*
 * Declares the view and presenter pair for an index screen. The presenter has one fetch method per
 * data set: index data, coupons, courses, mentors, heart records, pour-out data and a meditation
 * entry. Fetches without a callback parameter pair by name with a show method on the view.
 * Coupons, status and heart open status are handed to a ValueCallback instead. showLoading and
 * showMessage give the presenter a way to report progress and text to the screen.
 */
package app.forum.contract;

import android.content.Context;

import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean;
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus;
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.meditation.bean.MeditationIndex;
import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import java.util.List;

public interface IndexContract {

    interface IndexView extends MvpContract.MvpView{
        void showIndexData(IndexV2DataBean bean);
        void showCoupons(List<CouponItem> coupons);
        void showCourses(List<CourseBaseBean> result);
        void showMentors(List<MentorsV2Bean> result);
        void showLoading(boolean isLoading);
        void showHeartRecords(EvlaZaRecordBean liveRecord, HeartPourRecordBean pourRecord);
        void showPourOut(PourOutBean pourOutBean);
        void showMessage(String message,boolean isOnce);
        void showMeditationIndex(MeditationIndex meditationIndex);
    }


    abstract class IndexPresenter extends MvpPresenter<IndexView>{
        public abstract void fetchIndexData();

        /**
         * Unlike the other fetches, this one takes a Context and returns the coupons through its
         * callback, although the view also declares showCoupons.
         */
        public abstract void fetchCoupons(Context context, ValueCallback<List<CouponItem>> callback);

        public abstract void fetchCourses();
        public abstract void fetchMentors();
        /**
         * The String status is delivered only through the callback; the view has no method that
         * takes it.
         */
        public abstract void fetchStatus(ValueCallback<String> statusCallback);
        public abstract void fetchHeart();
        public abstract void fetchHeartOpenStatus(ValueCallback<HeartOpenStatus> callback);

        public abstract void fetchPourOut();

        public abstract void fetchMeditation(long meditationId);
    }
}
