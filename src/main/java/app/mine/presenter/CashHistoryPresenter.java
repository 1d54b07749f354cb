/*
 * Pages through one of two history lists twenty records at a time, filtered by day: type 1 selects
 * getCashList and any other value selects getUserGoldList. The fields page, day and type are
 * shared by all calls. loadMoreByType only stores type for later requests. refreshHistoryByType
 * resets page to 1 and reports records plus income and pay totals, while refreshHistory requests
 * the current page and reports its records as more data. A successful response advances page, and
 * starting a new request disposes one still in flight.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.AssetHistoryContract;
import app.rxbinding.ThreadSwitchTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineAssetHistoryBaseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CashHistoryPresenter extends AssetHistoryContract.AssetHistoryPresenter {

    /**
     * Handle of the latest request, saved in onSubscribe, so the next request can cancel it before
     * its page is delivered.
     */
    private Disposable disposable;
    /**
     * Next value to send as thisPage. It starts at 1 and is incremented only in onSuccess.
     */
    private int page = 1;
    private int day = 1;
    /**
     * Defaults to 0, so requests go to getUserGoldList until loadMoreByType(1) is called.
     */
    private int type;

    @Override
    public void refreshHistory() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("day", day);
        map.put("limit", 20);
        (type == 1
                ? ApiServices.getApi().getCashList(map, App.token, App.headToken)
                : ApiServices.getApi().getUserGoldList(map, App.token, App.headToken))
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetHistoryBaseBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(MineAssetHistoryBaseBean data, String message) {
                        // After requesting page 1, success leaves page at 2 for the next call. A
                        // failure leaves page unchanged, so the same page is asked for again.
                        page++;
                        view.onMoreHistoryLoaded(data.getCashList().getRecords());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        view.onMoreHistoryError(e);
                    }
                });
    }

    @Override
    public void refreshHistoryByType(int day) {
        this.day = day;
        // Reset before the map is built so that a new day filter always starts at thisPage 1.
        page = 1;

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("day", day);
        map.put("limit", 20);
        (type == 1
                ? ApiServices.getApi().getCashList(map, App.token, App.headToken)
                : ApiServices.getApi().getUserGoldList(map, App.token, App.headToken))
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetHistoryBaseBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(MineAssetHistoryBaseBean data, String message) {
                        page++;
                        view.onHistoryLoaded(data.getCashList().getRecords());
                        view.onHistoryTotalsLoaded(data.getIncome(), data.getPay());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        view.onHistoryError(e);
                    }
                });
    }

    @Override
    public void loadMoreHistory() {
        // Delegates with the stored day, so it also resets page to 1 and reports through
        // onHistoryLoaded and onHistoryTotalsLoaded.
        refreshHistoryByType(day);
    }

    @Override
    public void loadMoreByType(int type) {
        this.type = type;
    }
}
