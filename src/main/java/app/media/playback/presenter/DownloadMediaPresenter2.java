/*
 * Lists downloads that are not finished. loadExtras reads every record from the shared download
 * store, drops those flagged 9994, DELETED or COMPLETED, and hands the rest to the view as
 * MediaExtraJsonBean. Each record's bean comes from extra1 as a DownloadRecordEntry, or from the
 * JSON in extra2 when extra1 yields null. attachView must run before loadExtras because it creates
 * the RxDownload instance.
 */
package app.media.playback.presenter;

import app.cache.config.DiskCacheFactory;
import app.media.contract.MediaExtraContract;
import app.media.contract.MediaExtraContract.View;
import app.rxbinding.IoMainTransformer;

import com.google.gson.Gson;
import com.quanevan.meditation.module.media.bean.DownloadRecordEntry;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DownloadMediaPresenter2 extends MediaExtraContract.Presenter {
    /**
     * Created in attachView; null before it.
     */
    private RxDownload dataSource;

    @Override
    public void loadExtras() {
        view.showExtrasLoading(true);
        // subscribeOn moves the fetch and the parsing onto the io scheduler.
        dataSource.getTotalDownloadRecords()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<MediaExtraJsonBean>>() {
                    @Override
                    public List<MediaExtraJsonBean> apply(List<DownloadRecord> records) throws Exception {
                        List<MediaExtraJsonBean> list = new ArrayList<>();
                        Gson gson = new Gson();
                        for (DownloadRecord record : records) {
                            if (record.getFlag() == 9994
                                    || record.getFlag() == DownloadFlag.DELETED
                                    || record.getFlag() == DownloadFlag.COMPLETED) {
                                continue;
                            }
                            MediaExtraJsonBean mediaExtra;
                            try {
                                DownloadRecordEntry recordEntry = gson.fromJson(record.getExtra1(), DownloadRecordEntry.class);
                                if (recordEntry == null) {
                                    mediaExtra = gson.fromJson(record.getExtra2(), MediaExtraJsonBean.class);
                                } else {
                                    mediaExtra = MediaExtraJsonBean.transform(recordEntry);
                                }
                                // A record whose extras both parse to null is dropped, as is one
                                // whose JSON throws.
                                if (mediaExtra == null)
                                    continue;
                            } catch (Exception e) {
                                continue;
                            }
                            // Kept records stay in store order, with no grouping by parent.
                            list.add(mediaExtra);
                        }
                        return list;
                    }
                })
                .compose(new IoMainTransformer<>())
                .compose(this.<List<MediaExtraJsonBean>>createResult())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MediaExtraJsonBean> mediaExtraList) {
                        view.showExtras(mediaExtraList);
                        view.showExtrasLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets null instead of an empty list, and both paths
                        // clear the loading flag.
                        view.showExtras(null);
                        view.showExtrasLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        dataSource = DiskCacheFactory.createMediaCache();
    }
}
