/*
 * Builds a selectable list of a pack's media. Each row watches its item's download status and
 * offers a ring/hook toggle, or it shows a disabled hook once the downloader reports any other
 * state for that URL. Selection and the taken rows are kept in two SparseBooleanArrays keyed by
 * row position, which the owner reads through the getters. PackSelectionListener is told when a
 * tap changes the selection or a row's status flag changes. Each holder keeps its status
 * subscription and last event in view tags, so a rebind first tears down the stream left from the
 * holder's previous item.
 */
package app.media.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.base.MvpContract.MvpView;
import app.cache.config.DiskCacheFactory;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.LifecycleTransformer;
import app.util.DrawableUtils;
import app.util.TimeUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.entity.DownloadFlag;

public class DownloadPackAdapter extends ItemDelegate<MediaExtraJsonBean> {
    /**
     * Tag keys on the holder: STATE_KEY stores the last DownloadEvent it received, and
     * DISPOSABLE_KEY stores its status subscription.
     */
    private static final int STATE_KEY = 1;
    private static final int DISPOSABLE_KEY = 2;
    /**
     * Supplies the Context for the icons and, when not null, the lifecycle binding that ends
     * status streams on destroy.
     */
    private MvpView host;
    private PackSelectionListener listener;
    private zlc.season.rxdownload2.RxDownload downloader;
    /**
     * Positions the user has ticked; a position is dropped as soon as its status shows it taken.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Positions whose latest status flag is anything other than NORMAL, 9994, FAILED or DELETED.
     */
    private SparseBooleanArray completedPositions = new SparseBooleanArray();
    private Drawable ringIcon;
    private Drawable hookIcon;
    private Drawable disabledHookIcon;

    public DownloadPackAdapter(MvpView host) {
        this.host = host;
        this.downloader = DiskCacheFactory.createMediaCache();
        // ringIcon is tinted with baseColor and disabledHookIcon with dark_919191, while hookIcon
        // keeps the drawable's own colors.
        ringIcon = DrawableUtils.tintDrawable(AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_ring), ContextCompat.getColor(host.getContext(), R.color.baseColor));
        hookIcon = AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_hook_fill);
        disabledHookIcon = DrawableUtils.tintDrawable(AppCompatResources.getDrawable(host.getContext(), R.drawable.vector_hook_fill), ContextCompat.getColor(host.getContext(), R.color.dark_919191));
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller affect later events and
     * taps.
     */
    public SparseBooleanArray getCompletedPositions() {
        return completedPositions;
    }

    public SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media_pack_download;
    }

    @Override
    public void bind(final BaseViewHolder holder, final MediaExtraJsonBean bean) {

        // Holders are recycled, so the stream left from a previous item is disposed first;
        // otherwise its events would keep rewriting this row.
        Disposable disposable = (Disposable) holder.getTag(DISPOSABLE_KEY);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Only the latest status event in each 100 ms window is passed on to the row.
        downloader.receiveDownloadStatus(bean.getMediaUrl()).sample(100, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<zlc.season.rxdownload2.entity.DownloadEvent>())
                .compose(host == null ? LifecycleTransformer.<zlc.season.rxdownload2.entity.DownloadEvent>empty() : host.<zlc.season.rxdownload2.entity.DownloadEvent>bindUntilDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The subscription is stored as soon as it starts, so the next bind can
                        // dispose it.
                        holder.setTag(DISPOSABLE_KEY, disposable);
                    }
                })
                .subscribe(new Consumer<zlc.season.rxdownload2.entity.DownloadEvent>() {
                    @Override
                    public void accept(@NonNull zlc.season.rxdownload2.entity.DownloadEvent data) throws Exception {
                        // Position is read when each event arrives, not captured at bind, so both
                        // arrays follow the row's current place.
                        int position = holder.getRealPosition();

                        switch (data.getFlag()) {
                            // States that count as not downloaded: the row stays enabled, and its
                            // icon shows whether selectedPositions holds it.
                            case DownloadFlag.NORMAL:
                            case 9994:
                            case DownloadFlag.FAILED:
                            case DownloadFlag.DELETED:

                                completedPositions.delete(position);
                                holder.setEnabled(R.id.container, true);
                                if (selectedPositions.get(position, false)) {
                                    holder.setImageDrawable(R.id.flag, hookIcon);
                                } else {
                                    holder.setImageDrawable(R.id.flag, ringIcon);
                                }
                                break;

                            // Any other flag, such as WAITING, STARTED, PAUSED or COMPLETED, marks
                            // the row taken: it leaves the selection, its container is disabled
                            // and it shows the grey hook.
                            default:
                                completedPositions.put(position, true);
                                selectedPositions.delete(position);

                                holder.setEnabled(R.id.container, false);
                                holder.setImageDrawable(R.id.flag, disabledHookIcon);
                                break;
                        }

                        zlc.season.rxdownload2.entity.DownloadEvent oldData = (zlc.season.rxdownload2.entity.DownloadEvent) holder.getTag(STATE_KEY);
                        // Notifies only when the flag differs from the stored event's flag;
                        // repeats of the same flag, or no stored event, do not notify.
                        if (oldData != null && oldData.getFlag() != data.getFlag() && listener != null) {
                            listener.onDataChanged();
                        }

                        holder.setTag(STATE_KEY, data);
                    }
                });

        // Length goes through TimeUtil.formatDuration, and the container tap handler is attached
        // in the same chain.
        holder.setText(R.id.B, bean.getTitle()).setText(R.id.length, TimeUtil.formatDuration(bean.getLength()))
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getRealPosition();

                        // Each tap flips the position between selected and not, and swaps the ring
                        // and hook icons to match.
                        if (selectedPositions.get(position, false)) {
                            selectedPositions.delete(position);
                            holder.setImageDrawable(R.id.flag, ringIcon);
                        } else {
                            selectedPositions.put(position, true);
                            holder.setImageDrawable(R.id.flag, hookIcon);
                        }

                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
    }

    public void setListener(PackSelectionListener listener) {
        this.listener = listener;
    }

    public interface PackSelectionListener {
        /**
         * 联动状态改变
         */
        void onDataChanged();
    }
}
