/*
 * Drives the fans list. refresh reloads page 1 and reports the total count together with the
 * records. loadMore requests the stored page and appends its records. followFan follows one fan
 * under a loading dialog. The inherited page field is the state both list calls share, and only a
 * successful response advances it.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.FansListContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineFansListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps page as the next page to request; loadMore appends, refresh reloads from page 1.
 */
public class FansPresenter extends FansListContract.FansListPresenter {

    /**
     * Appends the next page; page advances only on success.
     */
    @Override
    public void loadMore() {
        // Sends the page left by the last success; for example, after a refresh that returned page
        // 1, page is 2 here.
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("token", App.token);
        ApiServices.getApi().getMyFans(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFansListBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(MineFansListBean data, String message) {
                        page++;
                        view.showMoreData(data.getRecords());
                    }
                });
    }

    @Override
    public void refresh() {
        // Shows the refresh indicator before the request is sent; showRefreshData or
        // showRefreshError stops it.
        view.finishRefresh();

        // Reset before the map is built so the request asks for page 1 however far loadMore had
        // got.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("token", App.token);
        ApiServices.getApi().getMyFans(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFansListBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(MineFansListBean data, String message) {
                        // Advances to 2 so that the next loadMore continues after the refreshed
                        // page.
                        page++;
                        // The count comes from the response's total, not from how many records
                        // this page returned.
                        view.onFansCountUpdated(data.getTotal());
                        view.showRefreshData(data.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        view.showRefreshError(e);
                    }
                });
    }

    @Override
    public void followFan(final long fanId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        // The fan's id is sent under the key qingshuoNos.
        map.put("qingshuoNos", fanId);
        // The dialog is shown after the map is built and before the request starts; onFinish hides
        // it.
        view.showLoadingDialog(null);
        ApiServices.getApi().addFollow(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Success only tells the view that this fan is now followed; page and the
                        // loaded list are left as they are.
                        view.onFollowStateChanged(fanId, true);
                    }
                });
    }
}
