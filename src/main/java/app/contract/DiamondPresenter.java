/*
 * Keeps a local copy of the user's diamond balance. loadDiamond fetches the balance from the
 * balance endpoint and stores it. deductDiamond asks the server to deduct an amount, then
 * subtracts that amount from the stored copy instead of reloading it. loadDiamond should therefore
 * run first, otherwise the subtraction starts from zero.
 */
package app.contract;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.api.ResponseObserver;
import app.contract.DiamondContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class DiamondPresenter extends DiamondContract.DiamondPresenter {
    /**
     * Cached balance, written by loadDiamond and reduced by each successful deduction; it is 0
     * until a load succeeds.
     */
    private double diamondAmount;

    @Override
    public void deductDiamond(final double diamondAmount) {
        view.showLoadingDialog(null);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        requestBody.put("diamond", diamondAmount);
        ApiServices.getApi().deductDiamond(requestBody)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object withdrawResult, String msg) {
                        // The parameter shadows the field, hence the qualified name; for example,
                        // a loaded balance of 100 and a deduction of 30 report 70 to the view.
                        DiamondPresenter.this.diamondAmount -= diamondAmount;
                        view.onDiamondDeducted(DiamondPresenter.this.diamondAmount);
                    }
                });
    }

    @Override
    public void loadDiamond() {
        view.showLoadingDialog(null);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        ApiServices.getMainApi().getBalance(requestBody, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MineAssetBean assetBean, String msg) {
                        diamondAmount = assetBean.getDiamond();
                        view.onDiamondLoaded(diamondAmount);
                    }
                });
    }
}
