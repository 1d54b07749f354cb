/*
 * Loads the user's bank card behind a loading dialog that is opened first and closed in onFinish.
 * The card goes to onBankcardLoaded on success, and null goes to the same callback on failure.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.MineBankcardContract;
import app.rxbinding.IoMainTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;

import java.util.HashMap;
import java.util.Map;

public class BankcardPresenter2 extends MineBankcardContract.MineBankcardPresenter {

    @Override
    public void loadBankcard() {
        // The dialog is opened before the request so that onFinish has a dialog to close.
        view.showLoadingDialog(null);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);

        ApiServices.getApi().getMyBankCard(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineBankcardBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MineBankcardBean data, String message) {
                        view.onBankcardLoaded(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String reason) {
                        super.onFailure(e, reason);
                        // The base failure handling runs first and then null is passed, so the
                        // view's single callback sees both outcomes and must accept a null card.
                        view.onBankcardLoaded(null);
                    }
                });
    }
}
