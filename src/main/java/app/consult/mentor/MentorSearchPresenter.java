/*
 * Runs the mentor search screen: it turns a stream of search strings into first-page mentor
 * requests, fetches results by category or by area, and keeps a keyword history in the local
 * database trimmed to MAX_HISTORY rows. page and disposable are shared between the methods. Each
 * new search string resets page to 1 and disposes the request last stored by loadByCategory or
 * loadByArea, so that request is cancelled before the new search starts. loadByCategory sends page
 * as it stands and then advances it, so it continues from whichever search or area load ran last.
 */
package app.consult.mentor;

import android.annotation.SuppressLint;

import com.quanevan.meditation.App;
import com.quanevan.meditation.dao.DiscoverSearchHistoryDao;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.consult.bean.MentorPageBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.index.contract.MentorListContract;
import app.database.DatabaseManager;
import app.database.entity.DiscoverSearchEntry;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentorSearchPresenter extends MentorListContract.Presenter {
    /**
     * refreshMentors keeps this many history rows and deletes the rest.
     */
    public final static int MAX_HISTORY = 5;
    /**
     * Subscription of the latest loadByCategory or loadByArea request, set in their onSubscribe.
     * Only the most recent one is held, so loadByTags can cancel only that one.
     */
    private Disposable disposable;
    /**
     * Next page number to request. loadByTags resets it to 1, and loadByArea sets it to 2 after
     * its first page.
     */
    private int page = 1;

    /**
     * Each string from stringStream starts a new first-page search for that keyword. Results go to
     * showMentorsRefresh, and each non-empty keyword is saved to the history.
     */
    @Override
    public void loadByTags(Observable<String> stringStream) {
        stringStream.observeOn(AndroidSchedulers.mainThread())
                .compose(createResult())
                .switchMap(new Function<String, ObservableSource<ResponseCompat<MentorPageBean>>>() {
                    @Override
                    public ObservableSource<ResponseCompat<MentorPageBean>> apply(String s) {
                        page = 1;
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // A null or empty string emits nothing, so the view and the history are
                        // left as they are. page has still been reset and any pending category or
                        // area request cancelled.
                        if (EmptyUtils.isNullOrEmpty(s)) {
                            return Observable.empty();
                        }
                        ((MentorListContract.MentorListView) view).showSearchResults();
                        // The keyword is saved to the history before the request is made, so it is
                        // kept even if the request fails.
                        loadByKeyword(s);
                        final Map<String, Object> params = new HashMap<>();
                        params.put("thisPage", page);
                        params.put("limit", 20);
                        // gender and age are sent as fixed values here, with no user filters
                        // applied.
                        params.put("gender", -1);
                        if (App.isLoggedIn()) params.put("token", App.token);
                        params.put("keyword", s);
                        params.put("age", -1);
                        return ApiServices.getApi().getMentorList(params)
                                .compose(new ThreadSwitchTransformer<>())
                                .compose(createResult())
                                // on error, emit an empty response so the search stream keeps running
                                .onErrorResumeNext(Observable.just(new ResponseCompat<MentorPageBean>()));
                    }
                })
                .subscribe(new ResponseCompatObserver<MentorPageBean>(view) {
                    @Override
                    public void onSuccess(MentorPageBean data, String msg) {
                        ((MentorListContract.MentorListView) view).showMentorsRefresh(data == null ? null : data.getRecords());
                        // After the first page is shown, page becomes 2, so a following
                        // loadByCategory requests page 2.
                        ++page;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Only writes a history row holding the keyword through insertOrReplace. No mentor request is
     * made here.
     */
    @Override
    public void loadByKeyword(String keyword) {
        final DiscoverSearchEntry history = new DiscoverSearchEntry();
        history.setKeyword(keyword);
        DatabaseManager.getInstance().getDiscoverSearchHistoryDao().insertOrReplace(history);
    }

    /**
     * Requests the current page for category as the keyword. On success it advances page and
     * appends the records via showMentorsMore. Repeated calls therefore walk forward page by page.
     */
    @Override
    public void loadByCategory(String category) {
        final Map<String, Object> params = new HashMap<>();
        params.put("thisPage", page);
        params.put("limit", 20);
        params.put("gender", -1);
        if (App.isLoggedIn()) params.put("token", App.token);
        params.put("keyword", category);
        params.put("age", -1);
        ApiServices.getApi()
                .getMentorList(params)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorPageBean>() {
                    @Override
                    public void onSuccess(MentorPageBean data, String msg) {
                        ++page;
                        ((MentorListContract.MentorListView) view).showMentorsMore(data == null ? null : data.getRecords());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that the next search string in loadByTags can dispose this
                        // request.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshMentors() {
        // Reads all history rows ordered by Id descending, trims them to MAX_HISTORY and emits the
        // kept rows to showFilters.
        Observable.create(new ObservableOnSubscribe<List<DiscoverSearchEntry>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DiscoverSearchEntry>> emitter) {
                final List<DiscoverSearchEntry> list = DatabaseManager.getInstance().getDiscoverSearchHistoryDao()
                        .queryBuilder()
                        .orderDesc(DiscoverSearchHistoryDao.Properties.Id)
                        .list();
                // With 7 rows, indexes 5 and 6 are deleted in one transaction and rows 0 to 4 are
                // emitted.
                if (list.size() > MAX_HISTORY) {
                    DatabaseManager.getInstance().getDiscoverSearchHistoryDao().deleteInTx(list.subList(MAX_HISTORY, list.size()));
                    // subList is only a view of list, so the kept rows are copied into a separate
                    // ArrayList before they are emitted.
                    emitter.onNext(new ArrayList<>(list.subList(0, MAX_HISTORY)));
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            }
        }).compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Consumer<List<DiscoverSearchEntry>>() {
                    @Override
                    public void accept(List<DiscoverSearchEntry> list) {
                        ((MentorListContract.MentorListView) view).showFilters(list);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so on a failure showFilters is simply not called.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Deletes the history row whose key is id and makes no network request.
     */
    @Override
    public void loadMentorDetail(long id) {
        DatabaseManager.getInstance().getDiscoverSearchHistoryDao().deleteByKey(id);
    }

    /**
     * Always requests page 1 for area as the keyword. On success it sets page to 2 and replaces
     * the shown list via showMentorsRefresh, so a following loadByCategory continues from page 2.
     */
    @Override
    public void loadByArea(String area) {
        final Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        params.put("limit", 20);
        params.put("gender", -1);
        if (App.isLoggedIn()) params.put("token", App.token);
        params.put("keyword", area);
        params.put("age", -1);
        ApiServices.getApi()
                .getMentorList(params)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorPageBean>() {
                    @Override
                    public void onSuccess(MentorPageBean data, String msg) {
                        page = 2;
                        ((MentorListContract.MentorListView) view).showMentorsRefresh(data == null ? null : data.getRecords());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
