/*
 * The MVP pairing for the call history. The presenter keeps a filter and pages through it. The
 * view receives the total time, then either refreshed or appended records, the empty state, or the
 * error matching the request that failed.
 */
package app.chat.contract;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.chat.bean.CallRecordBean;

import java.util.List;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Call history: pages of call records for a date range, and their total call time.
 */
public interface CallRecordContract {
    interface View extends MvpContract.MvpView {
        /**
         * Total call time of the records in the range, in seconds.
         */
        void updateTotalTime(long second);

        /**
         * The list may be null when the response carries none.
         */
        void onRefreshData(@Nullable List<CallRecordBean> data);

        void onLoadMoreData(@Nullable List<CallRecordBean> data);

        /**
         * Comes before onRefreshData when the first page is null or empty.
         */
        void onEmptyResult();

        void onRefreshError(@Nullable Throwable throwable);

        void onLoadMoreError(@Nullable Throwable throwable);
    }

    abstract class Presenter extends MvpPresenter<View> {
        /**
         * Sets the filter ("yyyy-MM-dd" dates, empty for none) and loads its first page.
         */
        public abstract void load(String startTime, String endTime, long userId, boolean fromOrder);

        public abstract void refresh();

        public abstract void loadMore();
    }
}
