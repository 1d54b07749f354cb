/*
 * Keeps the filter passed to load and fetches call records from the API one PAGE_SIZE page at a
 * time. The request runs on an IO thread and its result arrives on the main thread. load stores
 * the filter and then refreshes, refresh restarts at page 1, and loadMore asks for the next page.
 * Each response updates the total time and goes to the view as refresh data or as more data. A
 * failure goes to the matching error callback.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.chat.bean.PhoneRecord;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.contract.CallRecordContract;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the call records (consultation/record/v2/call-record-list) page by page for the filter set
 * by load.
 */
public class CallRecordPresenter extends CallRecordContract.Presenter {
    private static final int PAGE_SIZE = 20;

    /**
     * The filter defaults to empty dates and userId -1, so a refresh before any load sends exactly
     * those values.
     */
    private String startTime = "";
    private String endTime = "";
    private long userId = -1;
    private boolean fromOrder;
    /**
     * The page the next loadMore asks for; it moves on when a request is sent, so a loadMore
     * right after a refresh asks for the second page.
     */
    private int page = 1;

    @Override
    public void load(String startTime, String endTime, long userId, boolean fromOrder) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.userId = userId;
        this.fromOrder = fromOrder;
        refresh();
    }

    @Override
    public void refresh() {
        page = 1;
        // Page 1 is sent and page becomes 2, so the next loadMore asks for page 2 and moves page
        // on to 3.
        request(page++, true);
    }

    @Override
    public void loadMore() {
        request(page++, false);
    }

    private void request(final int thisPage, final boolean first) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The server receives the flag as 1 or 0, not as a boolean.
        params.put("fromOrder", fromOrder ? 1 : 0);
        params.put("thisPage", thisPage);
        params.put("limit", PAGE_SIZE);
        ApiServices.getApi().getCallRecordList(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PhoneRecord>() {
                    @Override
                    public void onSuccess(PhoneRecord data, String msg) {
                        // The view may have detached while the request was in flight; the answer
                        // is then dropped.
                        if (view == null) return;
                        view.updateTotalTime(data.getTotalTime());
                        if (first) {
                            // A null or empty first page raises onEmptyResult, and the same list
                            // still goes to onRefreshData afterwards, so the view gets both calls.
                            if (EmptyUtils.isNullOrEmpty(data.getList())) {
                                view.onEmptyResult();
                            }
                            view.onRefreshData(data.getList());
                        } else {
                            view.onLoadMoreData(data.getList());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        if (view == null) return;
                        if (first) {
                            view.onRefreshError(e);
                        } else {
                            // The failed page is asked for again next time.
                            page = thisPage;
                            view.onLoadMoreError(e);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
