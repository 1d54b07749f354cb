/*
 * Loads the organization's operator list page by page. refresh restarts at page 1, loadMore
 * requests the current page, and each success advances the counter.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.chat.bean.OperatorListBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.contract.UserContract;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.Map;

public class OperatorListPresenter extends UserContract.UserPresenter {


    @Override
    public void refresh() {
        // Example: refresh requests page 1 and on success sets page to 2, so the next loadMore
        // asks for page 2 and, if that succeeds, leaves page at 3.
        page = 1;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("thisPage", page);
        ApiServices.getApi().getOrganizationInfo(dataMap, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<OperatorListBean>() {
                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        view.showMessage(msg);
                        view.showRefreshError(throwable);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(OperatorListBean response, String msg) {
                        // The counter advances only on success, so after a failure a retry
                        // requests the same page again.
                        page++;
                        view.showRefreshData(response.getOperatorList());
                    }
                });
    }

    @Override
    public void loadMore() {
        // view.finishRefresh is called before the request is sent, not after it completes.
        view.finishRefresh();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("thisPage", page);
        ApiServices.getApi().getOrganizationInfo(dataMap, App.token, App.headToken).compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<OperatorListBean>() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        view.showMessage(msg);
                        view.showLoadError(throwable);
                    }

                    @Override
                    public void onSuccess(OperatorListBean response, String msg) {
                        page++;
                        view.showMoreData(response.getOperatorList());
                    }
                });
    }
}
