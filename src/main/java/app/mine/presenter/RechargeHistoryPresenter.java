/*
 * Pages through recharge history. Both calls send the page and the token, and the response list
 * goes to the view as it arrives. refresh resets the inherited page to 1, replaces the list and
 * reports errors to the view; loadMore appends the stored page. A successful response advances
 * page by one.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.RechargeHistoryContract;
import app.rxbinding.ThreadSwitchTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests recharge history with type fixed at 0; loadMore appends, refresh reloads from page 1.
 */
public class RechargeHistoryPresenter extends RechargeHistoryContract.RechargeHistoryPresenter {

    @Override
    public void loadMore() {
        Map<String, Object> map = new HashMap<>();
        // Sends the page left by the last success; after a refresh of page 1, this is 2.
        map.put("thisPage", page);
        map.put("type", 0);
        map.put("token", App.token);
        ApiServices.getApi().getRechargeList(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<RechargeHistoryBean>>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(List<RechargeHistoryBean> data, String message) {
                        // page is incremented even when the returned list is empty, so repeated
                        // calls keep asking for higher pages.
                        page++;

                        view.showMoreData(data);
                    }
                });
    }

    @Override
    public void refresh() {
        // Shows the refresh indicator before the request is sent; showRefreshData or
        // showRefreshError stops it.
        view.finishRefresh();

        // Reset before the map is built so thisPage is 1 regardless of earlier loadMore calls.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("type", 0);
        map.put("token", App.token);
        ApiServices.getApi().getRechargeList(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<RechargeHistoryBean>>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(List<RechargeHistoryBean> data, String message) {
                        page++;

                        view.showRefreshData(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        // The base failure handling runs first, and then the view receives the
                        // throwable.
                        view.showRefreshError(e);
                    }
                });
    }
}
