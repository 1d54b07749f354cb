/*
 * Pages through the withdrawal history using one pageIndex. loadMore shows a dialog, starts again
 * at page 1, reports the total and replaces the list. refresh asks for the current pageIndex and
 * adds the results to the list. A successful response from either method moves the counter on by
 * one.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.WithdrawHistoryBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.WithdrawHistoryContract;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.Map;

public class WithdrawHistoryPresenter extends WithdrawHistoryContract.WithdrawHistoryPresenter {
    /**
     * The page the next refresh will request. For example, after loadMore succeeds it is 2;
     * refresh then requests page 2 and leaves it at 3.
     */
    private int pageIndex = 1;

    @Override
    public void refresh() {
        // No reset here: this requests whatever page the counter points to, starting with 1 if
        // loadMore has not run.
        Map<String,Object> map=new HashMap<>();
        map.put("thisPage",pageIndex);
        ApiServices.getApi()
                .getWithdrawList(map,App.token,App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new  ResponseCompatObserver<WithdrawHistoryBean>(view) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(WithdrawHistoryBean withdrawHistoryBean, String msg) {
                        // The counter moves on only after success, so a failed call repeats the
                        // same page.
                        pageIndex++;
                        view.showMoreData(withdrawHistoryBean.getList());
                    }

                });
    }

    @Override
    public void loadMore() {
        view.showLoadingDialog(null);
        // Resetting before the request means the map below always asks for page 1.
        pageIndex=1;
        Map<String,Object> map=new HashMap<>();
        map.put("thisPage",pageIndex);
        ApiServices.getApi()
                .getWithdrawList(map,App.token,App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<WithdrawHistoryBean>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(WithdrawHistoryBean withdrawHistoryBean, String msg) {
                        pageIndex++;
                        // Only this path reports the total, before the list is replaced.
                        view.onCashOutSuccess(withdrawHistoryBean.getTotal());
                        view.showRefreshData(withdrawHistoryBean.getList());
                    }
                });
    }
}
