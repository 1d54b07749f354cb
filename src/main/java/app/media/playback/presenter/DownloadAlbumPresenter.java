/*
 * Groups completed media downloads into one entry per album and lists them, and deletes every
 * download of a chosen album. Both operations read all download records from the store that
 * attachView creates, so attachView must run before either call. For each record, the metadata is
 * parsed from getExtra1() as a DownloadRecordEntry, or from getExtra2() when that parses to null.
 * Only records with media type 0 are used. Grouping and deletion both use the parent id as the
 * album key, so a deletion removes exactly the records that one listed entry counted, plus any
 * that are not yet completed.
 */
package app.media.playback.presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.quanevan.meditation.module.media.bean.DownloadRecordEntry;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.cache.config.DiskCacheFactory;
import app.event.EventBusHelper;
import app.media.contract.RecordListContract;
import app.media.model.RecordItem;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadAlbumPresenter extends RecordListContract.Presenter {
    /**
     * Holds the subscription of the latest loadRecords call so that a later call can cancel it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Null until attachView runs; both operations dereference it.
     */
    private zlc.season.rxdownload2.RxDownload recordDao;

    @Override
    public void attachView(RecordListContract.View view) {
        super.attachView(view);
        recordDao = DiskCacheFactory.createMediaCache();
    }

    @Override
    public void removeRecord(RecordItem item) {
        //删除音频
        recordDao.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<List<DownloadRecord>, ObservableSource<?>>() {
                             @Override
                             public ObservableSource<?> apply(List<DownloadRecord> appMediaEntities) throws Exception {
                                 // Collects one delete observable per matching record; all of them
                                 // run together through merge below.
                                 List<Observable<?>> changes = new LinkedList<>();
                                 Gson gson =  new Gson();
                                 for (DownloadRecord bean: appMediaEntities){
                                     MediaExtraJsonBean extraJsonBean;
                                     try {
                                         // Data is read from getExtra1() first. When that parses to
                                         // null, getExtra2() is parsed instead.
                                         DownloadRecordEntry pluginEntity = gson.fromJson(bean.getExtra1(), DownloadRecordEntry.class);
                                         if (pluginEntity == null){
                                             extraJsonBean = gson.fromJson(bean.getExtra2(), MediaExtraJsonBean.class);
                                         }else {
                                             extraJsonBean = MediaExtraJsonBean.transform(pluginEntity);
                                         }

                                     }catch (Exception e){
                                         // A record whose metadata cannot be parsed is skipped
                                         // rather than failing the whole deletion.
                                         continue;
                                     }

                                     // Only media type 0 takes part, which is the same filter
                                     // loadRecords applies.
                                     if (extraJsonBean == null || extraJsonBean.getMediaType() != 0){
                                         continue;
                                     }
                                     //专辑id相同的记录全部删除
                                     if (extraJsonBean.getParentId() == item.getId()) {
                                         changes.add(recordDao.deleteServiceDownload(bean.getUrl(), true));
                                     }
                                 }

                                 // With no matching records, the merge of an empty list completes
                                 // at once, so onComplete still runs and the view is updated.
                                 return Observable.merge(changes);
                             }
                         }
                )
                .compose(new IoMainTransformer<>())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached when the deletes finish, so a null
                        // check guards it.
                        if (view != null) {
                            // Error and completion are handled the same way: the item is passed
                            // back and the size-refresh event is posted even if a delete failed.
                            view.showRecord(item);
                        }
                        EventBusHelper.postEmptyEvent("refresh_download_size");//刷新磁盘的
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.showRecord(item);
                        }
                        EventBusHelper.postEmptyEvent("refresh_download_size");//刷新磁盘的
                    }
                });
    }

    @Override
    public void loadRecords() {
        // Cancels a load that is still running, so an older result cannot arrive after a newer
        // one.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        view.showLoading(true);
        recordDao.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<RecordItem>>() {
                    @Override
                    public List<RecordItem> apply(List<DownloadRecord> recordEntityList) throws Exception {
                        // Keyed by parent id, so each album gets exactly one RecordItem.
                        Map<Long, RecordItem> albums = new ArrayMap<>();
                        Gson gson =  new Gson();
                        for (DownloadRecord bean: recordEntityList){
                            // Only records whose getFlag() is COMPLETED are listed.
                            if (bean.getFlag() != DownloadFlag.COMPLETED){
                                continue;
                            }
                            MediaExtraJsonBean extraJsonBean;
                            try {
                                DownloadRecordEntry pluginEntity = gson.fromJson(bean.getExtra1(), DownloadRecordEntry.class);
                                if (pluginEntity == null){
                                    extraJsonBean = gson.fromJson(bean.getExtra2(), MediaExtraJsonBean.class);
                                }else {
                                    extraJsonBean = MediaExtraJsonBean.transform(pluginEntity);
                                }
                            }catch (Exception e){
                                continue;
                            }

                            if (extraJsonBean == null || extraJsonBean.getMediaType() != 0){
                                continue;
                            }

                            //同一专辑的记录合并为一项
                            RecordItem item = albums.get(extraJsonBean.getParentId());
                            // The first record of an album creates its item, and later ones add to
                            // it. For example, three completed records of album 7 with total sizes
                            // 10, 20 and 30 give one item with count 3 and progress 60.
                            if (item == null) {
                                item = new RecordItem();
                                item.setId(extraJsonBean.getParentId());
                                // The values are assigned exactly as written: the cover takes
                                // getParentTitle, the name takes getParentImageUrl, and the url
                                // takes getAuthor.
                                item.setCover(extraJsonBean.getParentTitle());
                                item.setName(extraJsonBean.getParentImageUrl());
                                item.setUrl(extraJsonBean.getAuthor());
                                item.setCount(1);
                                item.setProgress(bean.getStatus().getTotalSize());
                                albums.put(extraJsonBean.getParentId(), item);
                            }else {
                                item.incrementCount();
                                item.addProgress(bean.getStatus().getTotalSize());
                            }
                        }
                        // The list follows the map's iteration order, not the order of the
                        // download records.
                        List<RecordItem> items = new ArrayList<>(albums.size());
                        for (Map.Entry<Long, RecordItem> entry : albums.entrySet()){
                            items.add(entry.getValue());
                        }
                        return items;
                    }
                })
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<List<RecordItem>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Stored so that the next loadRecords can dispose of this subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<RecordItem> logs) {
                        view.showRecords(logs);
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading indicator is still cleared, and the error message
                        // is shown.
                        view.showMessage(e.getMessage());
                        view.showLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
