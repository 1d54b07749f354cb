/*
 * Loads a withdrawal screen's data by zipping the bank card and balance requests into one pair,
 * and submits cash withdrawals. Either half of the pair may be null when its response is unusable,
 * so the view must handle a missing card or a missing balance. A successful withdrawal only sets a
 * flag. The refresh_mine_asset event is posted later, when the presenter detaches, so listeners
 * refresh once after the screen closes.
 */
package app.contract;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.contract.BankcardAssetContract;
import app.rxbinding.IoMainTransformer;
import app.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class BankcardAssetPresenter extends BankcardAssetContract.BankcardAssetPresenter {
    /**
     * Set by any successful withdrawal during this presenter's life and read only in detach.
     */
    private boolean assetChanged;

    @Override
    public void loadBankcardAndAsset() {
        view.showLoadingDialog(null);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        // zip waits for both responses and emits one combined pair; if either request fails,
        // onError runs instead and no pair is delivered.
        Observable.zip(ApiServices.getMainApi().getBankCard(requestBody, App.token, App.headToken),
                ApiServices.getMainApi().getBalance(requestBody, App.token, App.headToken),
                new BiFunction<ResponseCompat<MineBankcardBean>, ResponseCompat<MineAssetBean>, Pair<MineBankcardBean, MineAssetBean>>() {
                    @Override
                    public Pair<MineBankcardBean, MineAssetBean> apply(ResponseCompat<MineBankcardBean> cardBean, ResponseCompat<MineAssetBean> assetBean) {
                        // A card counts only with code 200, non-null data and a non-empty bank
                        // name; for example, code 200 with an empty bank name still yields null
                        // for the card.
                        MineBankcardBean cardBeanData = cardBean.getCode() == 200 && cardBean.getData() != null && !TextUtils.isEmpty(cardBean.getData().getBankName()) ?
                                cardBean.getData() : null;
                        // The balance needs only code 200; its data is passed on even when null.
                        MineAssetBean assetBeanData = assetBean.getCode() == 200 ? assetBean.getData() : null;

                        return new Pair<MineBankcardBean, MineAssetBean>(cardBeanData, assetBeanData);
                    }
                })
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<Pair<MineBankcardBean, MineAssetBean>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Pair<MineBankcardBean, MineAssetBean> pair) {
                        // The dialog is hidden by hand in both onNext and onError, because this
                        // plain Observer has no finish hook.
                        view.hideLoading();
                        view.onBankcardAndAssetLoaded(pair);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void withdrawCash(final double amount) {
        view.showLoadingDialog(null);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("cash", amount);
        requestBody.put("clientType", "ANDROID");
        ApiServices.getMainApi().applyWithdraw(requestBody, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object withdrawResult, String msg) {
                        assetChanged = true;
                        // The view gets the amount as returned by TimeUtil.formatTwoDecimal, not
                        // the raw double that was sent as cash.
                        view.onCashOutSubmitted(TimeUtil.formatTwoDecimal(amount));
                    }
                });
    }

    @Override
    public void detach() {
        // super.detach runs first, then the deferred event is posted if any withdrawal succeeded;
        // posting it here sends one event even after several withdrawals.
        super.detach();
        if (assetChanged) {
            EventBusHelper.postEmptyEvent("refresh_mine_asset");
        }
    }
}
