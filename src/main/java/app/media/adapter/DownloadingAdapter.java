/*
 * Shows the active download queue. Each row subscribes to its media URL's download status and
 * shows either progress or a status tip, and a tap pauses or resumes the download through the
 * downloader service. An item that reports COMPLETED removes itself from the list and posts a
 * media_item_download_complete event. The remove button drops the row, stops its status stream and
 * deletes the service download. Each holder keeps its subscription and last event in view tags,
 * and a rebind disposes the old stream and clears the stored event before subscribing again.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.base.MvpContract.MvpView;
import app.cache.config.DiskCacheFactory;
import app.event.EventBusHelper;
import app.event.model.MediaPositionBean;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.LifecycleTransformer;
import app.util.FileUtils;
import app.util.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.entity.DownloadFlag;

public class DownloadingAdapter extends ItemDelegate<MediaExtraJsonBean> {
    /**
     * STATE_KEY holds the last DownloadEvent the holder received, and DISPOSABLE_KEY holds its
     * status subscription.
     */
    private static final int STATE_KEY = 1;
    private static final int DISPOSABLE_KEY = 2;
    private MvpView host;
    /**
     * Media cache downloader from DiskCacheFactory, used by every row of this adapter for status,
     * pause, resume and delete.
     */
    private zlc.season.rxdownload2.RxDownload downloader;

    public DownloadingAdapter(MvpView host) {
        this.host = host;
        this.downloader = DiskCacheFactory.createMediaCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloading;
    }

    @Override
    public void bind(final BaseViewHolder holder, final MediaExtraJsonBean bean) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swiping is switched off on every bind, whatever state the recycled layout was in.
        swipeLayout.setSwipeEnabled(false);

        // Chained with the title, which joins parent title and item title with a hyphen; for
        // example, Album and Track give Album-Track.
        holder.setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the adapter first, and then its status stream is disposed so no
                // later event touches the holder.
                holder.getAdapter().remove(bean);
                Disposable disposable = (Disposable) holder.getTag(DISPOSABLE_KEY);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Every outcome of the delete, errors included, is ignored; the row is already
                // gone either way.
                downloader.deleteServiceDownload(bean.getMediaUrl(), true).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object o) {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
            }
        }).setText(R.id.B, bean.getParentTitle() + "-" + bean.getTitle());

        // Tip and progress are both hidden until the first status event decides which one to show.
        holder.setVisibility(R.id.tip, View.GONE).setVisibility(R.id.progress_layout, View.GONE);

        Disposable disposable = (Disposable) holder.getTag(DISPOSABLE_KEY);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the stored event keeps the previous item's progress from feeding this item's
        // clamp, and it makes taps do nothing until a new event arrives.
        holder.setTag(STATE_KEY, null);
        // Only the latest status event in each 100 ms window reaches the row.
        downloader.receiveDownloadStatus(bean.getMediaUrl()).sample(100, TimeUnit.MILLISECONDS)
                .compose(host == null ? LifecycleTransformer.<zlc.season.rxdownload2.entity.DownloadEvent>empty() : host.<zlc.season.rxdownload2.entity.DownloadEvent>bindUntilDestroy())
                .compose(new IoMainTransformer<zlc.season.rxdownload2.entity.DownloadEvent>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Stored as soon as the subscription starts, so removal or the next bind
                        // can dispose it.
                        holder.setTag(DISPOSABLE_KEY, disposable);
                    }
                })
                .subscribe(new Consumer<zlc.season.rxdownload2.entity.DownloadEvent>() {
                    @Override
                    public void accept(@NonNull zlc.season.rxdownload2.entity.DownloadEvent status) throws Exception {
                        zlc.season.rxdownload2.entity.DownloadEvent oldStatus = (zlc.season.rxdownload2.entity.DownloadEvent) holder.getTag(STATE_KEY);

                        // Each shown value is the largest of the new reading, the stored event's
                        // reading and 0. A stored 42% followed by 40% shows 42%, but because the
                        // raw 40% event is then stored, a following 41% shows 41%.
                        int oldProgress = oldStatus == null ? 0 : (int) oldStatus.getDownloadStatus().getPercentNumber();
                        int progress = (int) status.getDownloadStatus().getPercentNumber();
                        progress = Math.max(progress, Math.max(oldProgress, 0));

                        long oldSize = oldStatus == null ? 0 : oldStatus.getDownloadStatus().getDownloadSize();
                        long size = status.getDownloadStatus().getDownloadSize();
                        size = Math.max(size, Math.max(oldSize, 0));

                        holder.setTag(STATE_KEY, status);
                        // Total size is shown unclamped, and the two sizes are joined by a
                        // full-width slash.
                        holder.setText(R.id.percent, FileUtils.formatSizeScaled(size, 1) + "／" + FileUtils.formatSizeScaled(status.getDownloadStatus().getTotalSize(), 1))
                                .setProgress(R.id.progress, progress);

                        switch (status.getFlag()) {
                            // 等待下载
                            case DownloadFlag.WAITING:
                                holder.setText(R.id.tip, "等待下载中...");
                                holder.setVisibility(R.id.tip, View.VISIBLE).setVisibility(R.id.progress_layout, View.GONE);
                                break;

                            // 已暂停
                            case DownloadFlag.PAUSED:
                                holder.setText(R.id.tip, "已暂停");
                                holder.setVisibility(R.id.tip, View.VISIBLE).setVisibility(R.id.progress_layout, View.GONE);
                                break;

                            // Only STARTED shows the progress bar; each other state hides it
                            // behind a tip or removes the row.
                            case DownloadFlag.STARTED:

                                holder.setVisibility(R.id.tip, View.GONE).setVisibility(R.id.progress_layout, View.VISIBLE);
                                break;

                            // 下载完成
                            case DownloadFlag.COMPLETED:
                                // The finished item leaves the queue, and listeners receive it
                                // together with the total size from this final event.
                                holder.getAdapter().remove(bean);
                                EventBusHelper.postEvent("media_item_download_complete", MediaPositionBean.fromMediaBean(bean, status.getDownloadStatus().getTotalSize()));
                                break;

                            // 下载失败
                            default:
                                // Any flag not matched above lands here, FAILED among them.
                                holder.setText(R.id.tip, "下载失败");
                                holder.setVisibility(R.id.tip, View.VISIBLE).setVisibility(R.id.progress_layout, View.GONE);
                                break;
                        }
                    }
                });

        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last stored event decides what a tap does; before any event has arrived, a
                // tap is ignored.
                zlc.season.rxdownload2.entity.DownloadEvent status = (zlc.season.rxdownload2.entity.DownloadEvent) holder.getTag(STATE_KEY);
                if (status == null) {
                    return;
                }

                switch (status.getFlag()) {
                    // The row is waiting or downloading, so a click pauses it.
                    case DownloadFlag.WAITING:
                    case DownloadFlag.STARTED:
                        // The pause result and any error are ignored; the row changes only through
                        // later status events.
                        downloader.pauseServiceDownload(bean.getMediaUrl())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}

                                    @Override
                                    public void onNext(Object o) {}

                                    @Override
                                    public void onError(Throwable e) {}

                                    @Override
                                    public void onComplete() {}
                                });

                        break;

                    // The row is paused or in state 9994 or 9996. A click resumes it, but
                    // when not on Wi-Fi the user must confirm first.
                    case DownloadFlag.PAUSED:
                    case 9994:
                    case DownloadFlag.FAILED:
                        // The dialog appears only off Wi-Fi and only while App.tipNoWifiDownload
                        // is set; otherwise the download resumes at once.
                        if (!NetworkUtils.isWifi() && App.tipNoWifiDownload) {
                            NoWIFIDownloadDialog inputDialog = new NoWIFIDownloadDialog(view.getContext());
                            inputDialog.setListener(new NoWIFIDownloadDialog.DownloadConfirmListener() {
                                @Override
                                public void onDownloadConfirmed() {
                                    // Confirming clears the app-wide flag, so later resumes in any
                                    // row skip the dialog; in this branch only this callback
                                    // starts the download.
                                    App.tipNoWifiDownload = false;

                                    downloader.serviceDownload(bean.getMediaUrl())
                                            .subscribe(new Observer<Object>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {}

                                                @Override
                                                public void onNext(Object o) {}

                                                @Override
                                                public void onError(Throwable e) {}

                                                @Override
                                                public void onComplete() {}
                                            });
                                }
                            });
                            inputDialog.show();
                        } else {
                            downloader.serviceDownload(bean.getMediaUrl())
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(Object o) {}

                                        @Override
                                        public void onError(Throwable e) {}

                                        @Override
                                        public void onComplete() {}
                                    });
                        }
                        break;

                    // COMPLETED and any other flag not listed above ignore taps.
                    default:
                        break;
                }
            }
        });
    }

}
