/*
 * Drives a media selection screen: it loads the first page of records for an audio column or a
 * radio program, converts them to MediaExtraJsonBean for the view, and queues background downloads
 * for the entries the user selected. Selection is keyed by list position, so the
 * SparseBooleanArray passed to restoreSelection must index the same list given as dataSet. Each
 * load brackets its request with showSelectLoading(true) and a false call in onFinish. The batch
 * download brackets its work with a loading dialog that both result consumers hide.
 */
package app.media.playback.presenter;

import android.util.SparseBooleanArray;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.cache.config.DiskCacheFactory;
import app.media.contract.MediaSelectContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordBean;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchDownloadPresenter extends MediaSelectContract.Presenter {
    
    @Override
    public void restoreSelection(final SparseBooleanArray selectedMap, final List<MediaExtraJsonBean> dataSet) {
        // A null or empty data set returns before the loading dialog is shown, so nothing is left
        // to hide.
        if (EmptyUtils.isNullOrEmpty(dataSet)) {
            return;
        }
        view.showLoadingDialog(null);
        // Emits every position from 0 to size-1. If no position is selected, toList yields an
        // empty list, merge of no sources completes at once, and the success toast is still shown.
        Observable.range(0, dataSet.size())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(@NonNull Integer integer) throws Exception {
                        // Positions missing from the sparse array count as unselected.
                        return selectedMap.get(integer, false);
                    }
                })
                .map(new Function<Integer, DownloadBean>() {
                    @Override
                    public DownloadBean apply(@NonNull Integer index) throws Exception {
                        Gson gson = new Gson();
                        MediaExtraJsonBean extra = dataSet.get(index);
                        // The whole bean is stored as JSON in extra2, which the download list
                        // presenters read back when extra1 does not parse to a
                        // DownloadRecordEntry. The save name and path are passed as null.
                        return new DownloadBean.Builder(extra.getMediaUrl())
                                .setSaveName(null)
                                .setSavePath(null)
                                .setExtra2(gson.toJson(extra))
                                .build();
                    }
                })
                .toList()
                .flatMap(new Function<List<DownloadBean>, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(@NonNull List<DownloadBean> params) throws Exception {
                        // Every selected download is queued, and the single result reaches the
                        // success consumer only after toList completes.
                        RxDownload downloader = DiskCacheFactory.createMediaCache();
                        List<ObservableSource<?>> queued = new ArrayList<>(params.size());
                        for (DownloadBean bean : params) {
                            queued.add(downloader.serviceDownload(bean));
                        }
                        // merge subscribes to all queued sources together, and toList waits for
                        // every one to complete. An error from any of them ends the chain in the
                        // error consumer.
                        return Observable.merge(queued).toList();
                    }
                })
                .compose(new ThreadSwitchTransformer<>())
                .compose(this.<Object>createResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Both consumers hide the dialog opened at the start, so success and
                        // failure each end the loading state.
                        view.hideLoading();
                        view.showToast("已在后台开始下载~");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        LogUtils.e("批量下载", throwable);
                        view.showMessage("下载失败，请检查网络~");
                    }
                });

    }

    @Override
    public void loadAudioColumnRecords(int column_id) {
        view.showSelectLoading(true);
        // Only the first page is requested; later pages are never fetched here.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("id", column_id);
        params.put("pageNumber", 1);
        ApiServices.getMediaApi()
                .getAudioColumnRecords(params)
                .compose(new IoMainTransformer<>())
                .compose(this.createResult())
                .subscribe(new ResponseObserver<List<AudioColumnRecordBean>>() {
                    @Override
                    public void onSuccess(List<AudioColumnRecordBean> data, String msg) {
                        // The count is zero for a null or empty response, otherwise the number of
                        // records.
                        view.showSelectedCount(EmptyUtils.isNullOrEmpty(data) ? 0 : data.size());
                        if (EmptyUtils.isNullOrEmpty(data)) {
                            // The view receives null rather than an empty list when there is
                            // nothing to select.
                            view.showSelectable(null);
                        } else {
                            List<MediaExtraJsonBean> list = new ArrayList<>(data.size());
                            for (AudioColumnRecordBean record : data) {
                                // Records are converted one by one in server order, so positions
                                // in the shown list follow that order.
                                list.add(MediaExtraJsonBean.transform(record));
                            }
                            view.showSelectable(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // On failure the count and list are reset, so no earlier entries stay
                        // selectable.
                        view.showMessage(msg);
                        view.showSelectedCount(0);
                        view.showSelectable(null);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish clears the loading flag set at the start, and it is the only
                        // place that does so.
                        view.showSelectLoading(false);
                    }
                });

    }

    @Override
    public void loadRadioRecords(int programId) {
        view.showSelectLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // Same request shape as the column load, but keyed by programId.
        params.put("programId", programId);
        params.put("pageNumber", 1);
        ApiServices.getMediaApi()
                .getRadioRecords(params)
                .compose(new IoMainTransformer<>())
                .compose(this.createResult())
                .subscribe(new ResponseObserver<List<RadioAlbumRecordBean>>() {
                    @Override
                    public void onSuccess(List<RadioAlbumRecordBean> data, String msg) {
                        // After success the count ends at 0 for an empty response and at the
                        // converted list size otherwise, which equals data.size(), matching the
                        // column load.
                        view.showSelectedCount(EmptyUtils.isNullOrEmpty(data) ? 0 : data.size());
                        if (EmptyUtils.isNullOrEmpty(data)) {
                            view.showSelectedCount(0);
                            view.showSelectable(null);
                        } else {
                            List<MediaExtraJsonBean> list = new ArrayList<>(data.size());
                            for (RadioAlbumRecordBean record : data) {
                                list.add(MediaExtraJsonBean.transform(record));
                            }
                            view.showSelectedCount(list.size());
                            view.showSelectable(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        view.showMessage(msg);
                        view.showSelectedCount(0);
                        view.showSelectable(null);
                    }

                    @Override
                    public void onFinish() {
                        view.showSelectLoading(false);
                    }
                });
    }
}
