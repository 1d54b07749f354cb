/*
 * Shows the downloaded audio columns as a list of RecordItem rows and keeps each row's count and
 * progress in step with download events. The presenter loads the records and returns them through
 * showRecords, which passes them to AdapterDataUtils together with the row renderer and the
 * FasterAdapter. Download-complete and delete events with media type 0 update a matching row in
 * place, or else reload the list or drop the row. A tap opens the folder screen for that item, and
 * the renderer's remove action is forwarded to the presenter.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.DownloadedMediaItemActivity;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.event.Event;
import app.event.model.MediaPositionBean;
import app.media.adapter.DownloadedAudioColumnAdapter;
import app.media.adapter.ItemActionListener;
import app.media.contract.RecordListContract;
import app.media.model.RecordItem;
import app.media.playback.presenter.DownloadAlbumPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;
import app.util.CollectionUtils;
import app.density.DensityUtils;

import java.util.List;

public class DownloadedAudioColumnFragment extends MvpFragment<DownloadAlbumPresenter>
        implements RecordListContract.View, ItemActionListener<RecordItem> {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    /**
     * Outer adapter bound to the RecyclerView. It holds the entries that the event handlers search
     * and change, and it carries the empty view built in onViewCreated.
     */
    private FasterAdapter<RecordItem> adapter;

    /**
     * Row renderer for RecordItem. It reports taps and removals back to this fragment through
     * ItemActionListener.
     */
    private DownloadedAudioColumnAdapter columnAdapter;

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    /**
     * Runs the same load as onViewCreated once the lazily loaded fragment first becomes visible.
     */
    @Override
    public void onFirstVisible() {
        presenter.loadRecords();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, so the layout serves only to show the refresh animation
        // while records load.
        swipeLayout.setEnabled(false);
        //recycler
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a bottom divider DIVIDER_SIZE high in color_eeeeee, inset on the left by
        // DIVIDER_MARGIN. The int color -1 is 0xFFFFFFFF, which is opaque white.
        ItemDecorations.ItemDecorationBuilder decorationBuilder = new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_SIZE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(-1)
                .setBottomLeftInset(DensityUtils.DIVIDER_MARGIN);
        recyclerContent.addItemDecoration(decorationBuilder.build());
        //adapter
        columnAdapter = new DownloadedAudioColumnAdapter();
        // Routes the renderer's selection and removal callbacks to onItemSelected and
        // onItemRemoved in this fragment.
        columnAdapter.setListener(this);
        adapter = new FasterAdapter.AdapterBuilder<RecordItem>()
                .emptyView(new ImageTextLayout(getContext())
                        .setTextRes(R.string.mine_download_media_null)
                        .setImageRes(R.drawable.icon_download_media_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        // Starts the refresh animation before the load. showRecords stops it again when the
        // records arrive.
        swipeLayout.autoRefreshAnimationOnly();
        presenter.loadRecords();
    }

    @Override
    public void onItemSelected(RecordItem item) {
        DownloadedMediaItemActivity.startFolder(getActivity(), item);
    }

    @Override
    public void showRecords(List<RecordItem> items) {
        // The animation is stopped before the list is replaced, so it also ends when the record
        // list is empty.
        swipeLayout.finishRefresh();
        AdapterDataUtils.setData(items, columnAdapter, adapter);
    }

    @Override
    public void showLoading(boolean loading) {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRecord(RecordItem item) {
        // Removes this exact item from the adapter's entries rather than reloading the list.
        adapter.remove(item);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "media_item_download_complete": {
                MediaPositionBean bean = (MediaPositionBean) event.body;
                // Only media type 0 concerns this list. Any other type returns at once, without
                // searching or reloading.
                if (bean.getMediaType() != 0) return;
                // Returns the position of the first entry whose id equals the event's parent id,
                // or -1 when no entry matches.
                int index = CollectionUtils.indexOfFirst(adapter.getEntries(), new CollectionUtils.Predicate<ItemEntry<RecordItem>>() {
                    @Override
                    public boolean test(ItemEntry<RecordItem> entry) {
                        return entry.getValue().getId() == bean.getParentId();
                    }
                });
                if (index == -1) {
                    // A finished download whose parent is not listed yet triggers a full reload,
                    // so the new row appears.
                    presenter.loadRecords();
                    return;
                } else {
                    RecordItem item = adapter.getItem(index);
                    item.incrementCount();
                    item.addProgress(bean.getPosition());
                    // The entry index is offset by the header count to get the RecyclerView
                    // position; for example, one header and index 2 give position 3. The non-null
                    // payload lets RecyclerView rebind the existing holder instead of running a
                    // full change animation.
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
            }
            break;
            case "media_item_delete": {
                MediaPositionBean bean = (MediaPositionBean) event.body;
                if (bean.getMediaType() != 0) return;
                int index = CollectionUtils.indexOfFirst(adapter.getEntries(), new CollectionUtils.Predicate<ItemEntry<RecordItem>>() {
                    @Override
                    public boolean test(ItemEntry<RecordItem> entry) {
                        return entry.getValue().getId() == bean.getParentId();
                    }
                });
                // A delete for a parent that has no row is ignored.
                if (index == -1) return;
                RecordItem item = adapter.getItem(index);
                // When the last child is deleted (count 1), the whole row is dropped. Otherwise a
                // count of 3 becomes 2, the deleted position is taken off the progress, and the
                // row is rebound.
                if (item.getCount() == 1) adapter.remove(item);
                else {
                    item.decrementCount();
                    item.reduceProgress(bean.getPosition());
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
            }
            break;
        }
    }

    @Override
    public void onItemRemoved(RecordItem addedItem) {
        // Passes the item from the renderer's remove action on to the presenter.
        presenter.removeRecord(addedItem);
    }

}
