/*
 * Keeps a local copy of the user's balance. loadRechargeState fetches the balance from getBalance
 * and shows it. recharge sends an exchange request for an amount and, on success, subtracts that
 * amount from the copy instead of fetching the balance again. Both calls open a loading dialog
 * first and close it in onFinish.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.RechargeContract;
import app.rxbinding.IoMainTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends RechargeContract.RechargePresenter {

    /**
     * This stays at 0.0 until loadRechargeState succeeds, so the balance should be loaded before
     * recharge is called. With 100.0 loaded, recharge(30) reports 70.0.
     */
    private double balance;

    @Override
    public void recharge(final double money) {
        view.showLoadingDialog(null);

        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
        map.put("clientType", 2);

        ApiServices.getApi().exchangeGold(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Only success changes balance; a failed exchange leaves the cached value
                        // as it was.
                        balance -= money;
                        view.onRechargeDeducted(balance);
                    }
                });
    }

    @Override
    public void loadRechargeState() {
        view.showLoadingDialog(null);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        ApiServices.getApi().getBalance(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MineAssetBean data, String message) {
                        balance = data.getBalance();
                        view.onRechargeLoaded(balance);
                    }
                });
    }
}
