/*
 * Drives a searchable, paged list of followed users. subscribeFollows turns each keyword into a
 * request for page one, and loadFollows fetches the following pages for that keyword and appends
 * them. The two methods share pageIndex. Each new search cancels the running loadFollows request,
 * so an old page cannot arrive after the counter has been reset. The counter moves on only when a
 * request succeeds.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.FollowContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class FollowListPresenter extends FollowContract.FollowPresenter {
    /**
     * The subscription of the latest loadFollows call. It is kept so that a new keyword can cancel
     * it.
     */
    private Disposable disposable;
    /**
     * The page number for the next request. For example, after a search succeeds it is 2; a
     * loadFollows call then requests page 2 and, on success, leaves it at 3.
     */
    private int pageIndex = 1;
    @Override
    public void loadFollows(String keyword) {
        // The keyword should be the one last sent to the search stream, so that later pages
        // continue the same result set.
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", pageIndex);
        map.put("nickname", keyword);

        ApiServices.getApi()
                .getMyFollowList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFollowListBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineFollowListBean mineFollowListBean, String msg) {
                        // This runs only on success, so a failed request leaves the page number
                        // unchanged and the same page is asked for again.
                        pageIndex++;
                        view.onMoreFollowsLoaded(mineFollowListBean.getRecords());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }


    @Override
    public void subscribeFollows(Observable<String> observable) {
        // Each keyword switches to a new inner request, and switchMap unsubscribes from the
        // previous one. A slow answer for an old keyword is therefore never delivered.
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(createResult())
                .switchMap(new Function<String, ObservableSource<ResponseCompat<MineFollowListBean>>>() {
                    @Override
                    public ObservableSource<ResponseCompat<MineFollowListBean>> apply(String generalKeyword) {
                        // The search restarts at page 1. The pending page load is disposed so it
                        // cannot add records or raise pageIndex after this point.
                        pageIndex = 1;
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        //搜索条件是空的直接返回空
                        if (EmptyUtils.isNullOrEmpty(generalKeyword)) {
                            // For a blank keyword nothing is emitted, so onSuccess does not run
                            // and pageIndex stays at 1.
                            return Observable.empty();
                        }

                        view.onFollowsError();

                        Map<String, Object> map = new HashMap<>();
                        map.put("thisPage", pageIndex);
                        map.put("nickname", generalKeyword);

                        // A failed request becomes an empty ResponseCompat. An error reaching
                        // switchMap would terminate the whole keyword stream, and further typing
                        // would trigger no requests.
                        return ApiServices.getApi()
                                .getMyFollowList(map, App.token, App.headToken)
                                .compose(new ThreadSwitchTransformer<>())
                                .compose(createResult())
                                //如果上面请求错误，返回一个空的数据
                                .onErrorResumeNext(Observable.just(new ResponseCompat<>()));
                    }
                })
                .subscribe(new ResponseCompatObserver<MineFollowListBean>(view) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineFollowListBean mineFollowListBean, String msg) {
                        pageIndex++;
                        // The bean may be null, so null records are passed on instead of being
                        // dereferenced.
                        view.onFollowsLoaded(mineFollowListBean == null ? null : mineFollowListBean.getRecords());
                    }
                });
    }
}
