/*
 * Loads reward totals for a number of days. A new call disposes the previous request, so a slow
 * earlier response cannot replace a newer one.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.RewardedBean;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.contract.RewardedContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardedPresenter extends RewardedContract.RewardedPresenter {
    /**
     * The latest request's subscription, kept so the next call can cancel it.
     */
    private Disposable disposable;
    @Override
    public void loadRewarded(int days) {
        // For example, switching from 7 to 30 days before the first reply arrives drops the 7-day
        // request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("days", days);
        // The token goes in the map because this media API call takes no header arguments.
        map.put("token", App.token);
        ApiServices.getMediaApi()
                .getRewarded(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<RewardedBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(RewardedBean rewardedBean, String msg) {
                        // The whole bean is passed on, not only a list inside it.
                        view.onRewardedLoaded(rewardedBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }
}
