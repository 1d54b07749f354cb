/*
 * Drives a searchable, paged list of fans. subscribeFans turns a stream of keywords into
 * first-page requests, and loadFans fetches the following pages for the same keyword and appends
 * them. Both methods share pageIndex. A new search cancels any loadFans request still running, so
 * that request cannot add stale records or move the counter after the reset. Each successful
 * response moves pageIndex on by one.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.mine.bean.MineFansListBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.FansContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class FansListPresenter extends FansContract.FansPresenter {
    /**
     * Holds only the latest loadFans subscription, so that a new search can cancel it. Search
     * requests are not stored here.
     */
    private Disposable disposable;
    /**
     * The next page to request, shared by both methods. For example, a search fetches page 1 and
     * leaves this at 2, so the next loadFans asks for page 2 and leaves it at 3.
     */
    private int pageIndex = 1;
    @Override
    public void loadFans(String keyword) {
        // The caller must pass the keyword of the current search, or the pages fetched here will
        // not match the first page on screen.
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", pageIndex);
        map.put("nickname", keyword);
        ApiServices.getApi()
                .getMyFans(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFansListBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineFansListBean mineFansListBean, String msg) {
                        // The counter moves on only when a request succeeds, so after a failed
                        // loadFans the next call asks for the same page again.
                        pageIndex++;
                        view.onMoreFansLoaded(mineFansListBean.getRecords());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    @Override
    public void subscribeFans(Observable<String> observable) {
        // switchMap drops the request for an earlier keyword as soon as a newer keyword arrives,
        // so only results for the latest keyword reach onFansLoaded.
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(createResult())
                .switchMap(new Function<String, ObservableSource<ResponseCompat<MineFansListBean>>>() {
                    @Override
                    public ObservableSource<ResponseCompat<MineFansListBean>> apply(String generalKeyword) {
                        // Every keyword starts again at page 1. The running loadFans request is
                        // cancelled here so it cannot add its page after this reset.
                        pageIndex = 1;
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        //搜索条件是空的直接返回空
                        if (EmptyUtils.isNullOrEmpty(generalKeyword)) {
                            // No response is passed on for a blank keyword, and pageIndex stays at
                            // 1.
                            return Observable.empty();
                        }

                        view.onFansError();

                        Map<String, Object> map = new HashMap<>();
                        map.put("thisPage", pageIndex);
                        map.put("nickname", generalKeyword);

                        // Errors are replaced inside switchMap. If an error reached the outer
                        // chain, it would end the keyword subscription and later searches would do
                        // nothing.
                        return ApiServices.getApi()
                                .getMyFans(map, App.token, App.headToken)
                                .compose(new ThreadSwitchTransformer<>())
                                .compose(createResult())
                                //如果上面请求错误，返回一个空的数据
                                .onErrorResumeNext(Observable.just(new ResponseCompat<>()));
                    }
                })
                .subscribe(new ResponseCompatObserver<MineFansListBean>(view) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MineFansListBean mineFansListBean, String msg) {
                        pageIndex++;
                        // The bean may be null, so null records are passed to the view instead of
                        // being dereferenced.
                        view.onFansLoaded(mineFansListBean == null ? null : mineFansListBean.getRecords());
                    }
                });
    }


}
