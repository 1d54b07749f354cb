/*
 * Manages play history rows stored through DatabaseManager. refresh queries the rows of the
 * current media type, newest LastPlayedAt first, and shows them, while loadByIds deletes rows by
 * primary key. removeItem sets the media type that refresh filters on, so it has to be called
 * before refresh to get a given type.
 */
package app.media.playback.presenter;

import app.database.DatabaseManager;
import app.database.entity.MediaPlayHistory;
import app.media.contract.RadioContract;
import app.rxbinding.ThreadSwitchTransformer;

import com.quanevan.meditation.dao.MediaPlayHistoryEntryDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述：播放记录
 */
public class PlayHistoryPresenter extends RadioContract.Presenter {
    /**
     * The filter used by refresh; it stays 0 until removeItem sets it.
     */
    private int mediaType;

    @Override
    public void loadByIds(List<Long> longIds) {
        // Deletes the given keys in one transaction, synchronously on the caller's thread, with no
        // view update.
        DatabaseManager.getInstance()
                .getMediaPlayHistoryEntryDao()
                .deleteByKeyInTx(longIds);
    }

    @Override
    public void refresh() {
        view.showLoading(true);
        // The query runs on subscribe, emits the whole list once and then completes.
        Observable.create(new ObservableOnSubscribe<List<MediaPlayHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaPlayHistory>> emitter) throws Exception {
                List<MediaPlayHistory> histories = DatabaseManager.getInstance()
                        .getMediaPlayHistoryEntryDao()
                        .queryBuilder()
                        .where(MediaPlayHistoryEntryDao.Properties.MediaType.eq(mediaType))
                        .orderDesc(MediaPlayHistoryEntryDao.Properties.LastPlayedAt)
                        .list();
                emitter.onNext(histories);
                emitter.onComplete();
            }
        })
                .compose(new ThreadSwitchTransformer<>())
                .compose(this.<List<MediaPlayHistory>>createResult())
                .subscribe(new Observer<List<MediaPlayHistory>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<MediaPlayHistory> mediaPlayHistories) {
                        // Loading is cleared in onComplete after this single emission, or in
                        // onError.
                        view.showList(mediaPlayHistories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.showLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        view.showLoading(false);
                    }
                });
    }

    @Override
    public void removeItem(int typeMedia) {
        mediaType = typeMedia;
    }
}
