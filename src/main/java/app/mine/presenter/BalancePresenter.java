/*
 * Fetches the signed-in user's asset summary once per loadAsset call and passes it to the view. A
 * failure only shows its reason as a toast, and no loading dialog is shown or hidden.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.MineAssetContract;
import app.rxbinding.IoMainTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;

import java.util.HashMap;
import java.util.Map;

public class BalancePresenter extends MineAssetContract.MineAssetPresenter {

    @Override
    public void loadAsset() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        // The token goes into the query map and is also passed as its own argument next to
        // headToken. The response runs through createResult before the observer receives it as a
        // MineAssetBean.
        ApiServices.getApi().getBalance(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(MineAssetBean data, String message) {
                        view.onAssetLoaded(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String reason) {
                        view.showToast(reason);
                    }
                });
    }
}
