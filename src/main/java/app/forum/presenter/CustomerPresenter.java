/*
 * Asks the main API for the default server list, but only for a logged-in user, and passes the
 * first entry of a non-empty result to the CustomerView; failures and completion are ignored.
 */
package app.forum.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.chat.bean.CustomerBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.forum.contract.CustomerContract;
import app.forum.contract.CustomerContract.CustomerView;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.List;

public class CustomerPresenter extends CustomerContract.CustomerPresenter {

    /**
     * Returns without sending any request when the user is not logged in, so the view is never
     * updated in that case.
     */
    public void loadCustomer() {
        if (!App.isLoggedIn()) {
            return;
        }
        ApiServices.getMainApi().getDefaultServer(App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<CustomerBean>>() {
                    @Override
                    public void onSuccess(List<CustomerBean> data, String message) {
                        // A null or empty list leaves the view untouched, and any entries after
                        // the first are dropped.
                        if (data != null && !data.isEmpty()) {
                            ((CustomerView) view).showCustomer(data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }
}
