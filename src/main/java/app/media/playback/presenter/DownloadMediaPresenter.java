/*
 * Lists the completed downloads that share one parent id and media type, and deletes single
 * downloads from that list. updateProgress only stores the filter, so it must run before loadMore,
 * and attachView must run first to create the download store. Each record's metadata is parsed
 * from getExtra1() as a DownloadRecordEntry, or from getExtra2() when that parses to null. Records
 * that fail to parse are skipped. Once any deletion has started, detach posts a disk-size refresh
 * event.
 */
package app.media.playback.presenter;

import com.google.gson.Gson;
import com.quanevan.meditation.module.media.bean.DownloadRecordEntry;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.cache.config.DiskCacheFactory;
import app.event.EventBusHelper;
import app.event.model.MediaPositionBean;
import app.media.contract.RecordDetailContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadMediaPresenter extends RecordDetailContract.Presenter {

    /**
     * Null until attachView runs; every operation dereferences it.
     */
    private zlc.season.rxdownload2.RxDownload recordDao;
    /**
     * Together with mediaType, this is the filter for loadMore; both are 0 until updateProgress
     * runs.
     */
    private long parentId;
    private int mediaType;
    /**
     * Set by the first deletion and never cleared, so one deletion is enough for detach to post
     * the refresh event.
     */
    private boolean deleting;

    @Override
    public void attachView(RecordDetailContract.View view) {
        super.attachView(view);
        recordDao = DiskCacheFactory.createMediaCache();
    }

   /**
    * Deletes the download stored under the bean's media URL, although the method's name suggests
    * playback.
    */
   @Override
    public void playDetail(final MediaPositionBean bean){
       deleting = true;
        // The flag is set before the result arrives, so detach posts the refresh even if this
        // delete fails.
        recordDao.deleteServiceDownload(bean.getMediaUrl(), true)
                .compose(createResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        // Success and failure both remove the bean from the view and broadcast it
                        // on the event bus, so a failed delete looks the same as a successful one.
                        view.showDetail(bean);

                        EventBusHelper.postEvent("media_item_delete", bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showDetail(bean);

                        EventBusHelper.postEvent("media_item_delete", bean);
                    }
                });
    }

    @Override
    public void loadMore() {
        view.showProgress(true);

        recordDao.getTotalDownloadRecords()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<DownloadRecord>, List<MediaPositionBean>>() {
                    @Override
                    public List<MediaPositionBean> apply(List<DownloadRecord> appPluginEntities) throws Exception {
                        // A new list is built on every call, and its order follows the order of
                        // the stored records.
                        List<MediaPositionBean> logs = new ArrayList<>();
                        Gson gson =  new Gson();
                        for (DownloadRecord bean: appPluginEntities){
                            // Only records whose getFlag() is COMPLETED are listed.
                            if (bean.getFlag() != DownloadFlag.COMPLETED){
                                continue;
                            }
                            MediaExtraJsonBean extraJsonBean;
                            try {
                                // Data is read from getExtra1() first. When that parses to null,
                                // getExtra2() is parsed instead. A parse failure skips the record.
                                DownloadRecordEntry pluginEntity = gson.fromJson(bean.getExtra1(), DownloadRecordEntry.class);
                                if (pluginEntity == null){
                                    extraJsonBean = gson.fromJson(bean.getExtra2(), MediaExtraJsonBean.class);
                                }else {
                                    extraJsonBean = MediaExtraJsonBean.transform(pluginEntity);
                                }
                            }catch (Exception e){
                                continue;
                            }

                            //只保留同一父级、同一媒体类型的记录
                            if (extraJsonBean != null && extraJsonBean.getMediaType() == mediaType
                                    && extraJsonBean.getParentId() == parentId) {
                                // The record's total download size travels with each bean.
                                logs.add(MediaPositionBean.fromMediaBean(extraJsonBean, bean.getStatus().getTotalSize()));
                            }

                        }

                        return logs;
                    }
                })
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Consumer<List<MediaPositionBean>>() {
                    @Override
                    public void accept(List<MediaPositionBean> mediaPositionBeen) throws Exception {
                        view.showList(mediaPositionBeen);
                        view.showProgress(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view receives null instead of a list, and the progress
                        // indicator is still cleared.
                        view.showList(null);
                        view.showProgress(false);
                    }
                });
    }

    @Override
    public void updateProgress(long parentId, int mediaType) {
        // Only the filter is stored; no loading starts here.
        this.parentId = parentId;
        this.mediaType = mediaType;
    }

    @Override
    public void detach(){
        super.detach();
        // The event is posted only when a deletion took place while this presenter was active.
        if (deleting) {
            EventBusHelper.postEmptyEvent("refresh_download_size");//刷新磁盘的
        }
    }

}
