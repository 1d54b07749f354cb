/*
 * Shows the downloaded radio albums as a list of DownloadItem rows and keeps each row's count and
 * progress in step with download events. DownloadAlbumPresenter2 loads the items and returns them
 * through showItems, which passes them to AdapterDataUtils with the album renderer and the
 * FasterAdapter. Download-complete and delete events with media type 1 update the matching album
 * row, or else reload the list or drop the row. A tap opens the item screen for that album, and
 * the renderer's remove action goes to presenter.addItem.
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
import app.media.adapter.DownloadedRadioAlbumAdapter;
import app.media.adapter.ItemActionListener;
import app.media.contract.RecordPageContract;
import app.media.model.DownloadItem;
import app.media.playback.presenter.DownloadAlbumPresenter2;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;
import app.util.CollectionUtils;
import app.density.DensityUtils;

import java.util.List;

public class DownloadedRadioAlbumFragment extends MvpFragment<DownloadAlbumPresenter2>
        implements RecordPageContract.View, ItemActionListener<DownloadItem> {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    /**
     * Adapter bound to the RecyclerView. Event handling looks up and changes rows through its
     * entries, and it carries the empty view.
     */
    private FasterAdapter<DownloadItem> adapter;

    /**
     * Renders DownloadItem rows and reports taps and removals to this fragment through
     * ItemActionListener.
     */
    private DownloadedRadioAlbumAdapter albumAdapter;

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void onFirstVisible() {
        // Repeats the load from onViewCreated the first time the lazily loaded fragment is shown.
        presenter.loadItems();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh by gesture is disabled; the swipe layout is used only for its loading animation.
        swipeLayout.setEnabled(false);
        //recycler
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets a bottom divider in color_eeeeee with a left inset of DIVIDER_MARGIN,
        // drawn over a background of -1, which is opaque white.
        ItemDecorations.ItemDecorationBuilder decorationBuilder = new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_SIZE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(-1)
                .setBottomLeftInset(DensityUtils.DIVIDER_MARGIN);
        recyclerContent.addItemDecoration(decorationBuilder.build());
        //adapter
        albumAdapter = new DownloadedRadioAlbumAdapter();
        albumAdapter.setListener(this);
        adapter = new FasterAdapter.AdapterBuilder<DownloadItem>()
                .emptyView(new ImageTextLayout(getContext())
                        .setTextRes(R.string.mine_download_media_null)
                        .setImageRes(R.drawable.icon_download_media_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        // The animation starts here and stops in showItems, or in showItemsLoading when loading is
        // false.
        swipeLayout.autoRefreshAnimationOnly();
        presenter.loadItems();
    }

    @Override
    public void onItemRemoved(DownloadItem addedItem) {
        // Hands the item from the renderer's remove action to presenter.addItem.
        presenter.addItem(addedItem);
    }

    @Override
    public void onItemSelected(DownloadItem item) {
        // Unlike the audio column list, which opens a folder, this list opens the item screen.
        DownloadedMediaItemActivity.startItem(getActivity(), item);
    }

    @Override
    public void showItems(List<DownloadItem> items) {
        swipeLayout.finishRefresh();
        AdapterDataUtils.setData(items, albumAdapter, adapter);
    }

    @Override
    public void showItemsLoading(boolean loading) {
        // true starts the refresh animation and false finishes it.
        if (loading) swipeLayout.autoRefreshAnimationOnly();
        else swipeLayout.finishRefresh();
    }

    @Override
    public void showItem(DownloadItem item) {
        // Drops the given item from the adapter without reloading.
        adapter.remove(item);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "media_item_download_complete": {
                MediaPositionBean bean = (MediaPositionBean) event.body;
                // Only media type 1 belongs to this list. Events of other types return at once and
                // cause no reload.
                if (bean.getMediaType() != 1) return;
                // Looks for the first entry whose id equals the event's parent id; -1 means no
                // album row matches.
                int index = CollectionUtils.indexOfFirst(adapter.getEntries(), new CollectionUtils.Predicate<ItemEntry<DownloadItem>>() {
                    @Override
                    public boolean test(ItemEntry<DownloadItem> entry) {
                        return entry.getValue().getId() == bean.getParentId();
                    }
                });
                if (index == -1) {
                    // An album that is not listed yet is picked up by reloading the whole list.
                    presenter.loadItems();
                    return;
                } else {
                    DownloadItem item = adapter.getItem(index);
                    item.incrementCount();
                    item.addProgress(bean.getPosition());
                    // The header count is added to turn the entry index into a RecyclerView
                    // position; for example, two headers and index 0 give position 2. The non-null
                    // payload requests a partial rebind of that row.
                    adapter.notifyItemChanged(adapter.getHeaderCount() + index, new Object());
                }
            }
            break;
            case "media_item_delete": {
                MediaPositionBean bean = (MediaPositionBean) event.body;
                if (bean.getMediaType() != 1) return;
                int index = CollectionUtils.indexOfFirst(adapter.getEntries(), new CollectionUtils.Predicate<ItemEntry<DownloadItem>>() {
                    @Override
                    public boolean test(ItemEntry<DownloadItem> entry) {
                        return entry.getValue().getId() == bean.getParentId();
                    }
                });
                // A delete for an album that has no row is ignored.
                if (index == -1) return;
                DownloadItem item = adapter.getItem(index);
                // A row whose count is 1 is removed outright on delete. A larger count is
                // decremented, the deleted position's progress is subtracted, and the row is
                // rebound.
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

}
