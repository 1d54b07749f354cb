/*
 * Works over the shared download store. loadItems groups completed media-type-1 downloads by
 * parent id into DownloadItem rows, each with a file count and a summed size. addItem deletes
 * every stored download whose parent id matches a given item. Both methods read every record and
 * recover its MediaExtraJsonBean from extra1 as a DownloadRecordEntry, falling back to the JSON in
 * extra2. attachView must run first because it creates the RxDownload instance both methods use,
 * and the loadItems subscription is kept so that a new load disposes an unfinished one.
 */
package app.media.playback.presenter;

import android.util.ArrayMap;

import app.cache.config.DiskCacheFactory;
import app.event.EventBusHelper;
import app.media.contract.RecordPageContract;
import app.media.contract.RecordPageContract.View;
import app.media.model.DownloadItem;
import app.rxbinding.IoMainTransformer;

import com.google.gson.Gson;
import com.quanevan.meditation.module.media.bean.DownloadRecordEntry;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadAlbumPresenter2 extends RecordPageContract.Presenter {
    /**
     * Holds the current loadItems subscription and is replaced on each subscribe.
     */
    private Disposable disposable;
    /**
     * Null until attachView runs; calling addItem or loadItems before then throws
     * NullPointerException.
     */
    private RxDownload dataSource;

    @Override
    public void addItem(final DownloadItem downloadItem) {
        // Records are fetched first; parsing and the deletion requests then move to the io
        // scheduler.
        dataSource.getTotalDownloadRecords()
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<DownloadRecord>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(List<DownloadRecord> records) throws Exception {
                        final List<ObservableSource<?>> observables = new LinkedList<>();
                        Gson gson = new Gson();
                        for (DownloadRecord record : records) {
                            MediaExtraJsonBean mediaExtra;
                            try {
                                // Gson returns null for a null or empty extra1, which sends the
                                // record to the extra2 fallback. Malformed JSON throws, and the
                                // record is skipped.
                                DownloadRecordEntry recordEntry = gson.fromJson(record.getExtra1(), DownloadRecordEntry.class);
                                if (recordEntry == null) {
                                    mediaExtra = gson.fromJson(record.getExtra2(), MediaExtraJsonBean.class);
                                } else {
                                    mediaExtra = MediaExtraJsonBean.transform(recordEntry);
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            // Only type 1 records of this item's parent id are deleted; every
                            // other record is left alone.
                            if (mediaExtra == null || mediaExtra.getMediaType() != 1 || mediaExtra.getParentId() != downloadItem.getId()) {
                                continue;
                            }
                            observables.add(dataSource.deleteServiceDownload(record.getUrl(), true));

                        }

                        // With no match, merge of an empty list completes at once, so onComplete
                        // still shows the item and posts the refresh event.
                        return Observable.merge(observables);
                    }
                })
                .compose(new IoMainTransformer<>())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion do the same work, so a failed deletion still shows
                        // the item and posts refresh_download_size.
                        if (view != null)
                            view.showItem(downloadItem);
                        EventBusHelper.postEmptyEvent("refresh_download_size");
                    }

                    @Override
                    public void onComplete() {
                        if (view != null)
                            view.showItem(downloadItem);
                        EventBusHelper.postEmptyEvent("refresh_download_size");
                    }
                });
    }

    @Override
    public void loadItems() {
        // Disposing the previous load keeps an older result from reaching the view after a newer
        // call.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view.showItemsLoading(true);
        dataSource.getTotalDownloadRecords()
                .observeOn(Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) throws Exception {
                        Map<Long, DownloadItem> map = new ArrayMap<>();
                        Gson gson = new Gson();
                        for (DownloadRecord record : records) {
                            // Only records flagged COMPLETED count toward an item; any other flag
                            // is skipped.
                            if (record.getFlag() != DownloadFlag.COMPLETED) {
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
                            } catch (Exception e) {
                                continue;
                            }
                            if (mediaExtra == null || mediaExtra.getMediaType() != 1) {
                                continue;
                            }
                            // Records are grouped by parent id. The first record creates an item
                            // with count 1 and that file's total size, and later ones add 1 and
                            // their size. For example, three completed files of parent 7 sized
                            // 100, 200 and 300 give one item with count 3 and progress 600.
                            DownloadItem item = map.get(mediaExtra.getParentId());
                            if (item == null) {
                                DownloadItem item1 = new DownloadItem();
                                item1.setId(mediaExtra.getParentId());
                                item1.setCover(mediaExtra.getParentTitle());
                                item1.setName(mediaExtra.getParentImageUrl());
                                item1.setUrl(mediaExtra.getAuthor());
                                item1.setCount(1);
                                item1.setProgress(record.getStatus().getTotalSize());
                                map.put(mediaExtra.getParentId(), item1);
                            } else {
                                item.incrementCount();
                                item.addProgress(record.getStatus().getTotalSize());
                            }
                        }
                        // The result follows the map's iteration order, not the order of the
                        // records.
                        List<DownloadItem> result = new ArrayList<>(map.size());
                        for (Map.Entry<Long, DownloadItem> entry : map.entrySet()) {
                            result.add(entry.getValue());
                        }
                        return result;
                    }
                })
                .compose(new IoMainTransformer<>())
                .compose(this.<List<DownloadItem>>createResult())
                .subscribe(new Observer<List<DownloadItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next loadItems call can dispose this one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<DownloadItem> downloadItems) {
                        // The list is shown before the loading flag is cleared; onError also
                        // clears it and shows the exception message.
                        view.showItems(downloadItems);
                        view.showItemsLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.showItemsLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each attach creates a fresh RxDownload from the cache factory after the base attach runs.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        dataSource = DiskCacheFactory.createMediaCache();
    }
}
