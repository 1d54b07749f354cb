/*
 * Loads the reward list for a chosen number of days. Each new call cancels the request still in
 * flight, so only the latest period reaches the view.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.RewardListBean;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.contract.RewardListContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardListPresenter extends RewardListContract.RewardListPresenter {
    /**
     * The subscription of the request still in flight, or null before the first call.
     */
    private Disposable disposable;
    @Override
    public void loadRewardList(int days) {
        // For example, if 7 and then 30 are chosen quickly, the 7-day request is disposed and only
        // the 30-day list is shown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("days", days);
        // This API takes the token in the parameter map rather than as header arguments.
        map.put("token", App.token);

        ApiServices.getMediaApi()
                .getRewardList(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<RewardListBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(RewardListBean rewardListBean, String msg) {
                        // Only the bean's array goes to the view.
                        view.onRewardListLoaded(rewardListBean.getArray());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }
}
