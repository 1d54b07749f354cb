/*
 * Shows the audio-column play history as a list with an empty placeholder and an edit mode for
 * selecting entries, loaded through PlayHistoryPresenter. Loading is lazy: onFirstVisible sets
 * loaded and refreshes, and refresh events are acted on only while loaded is true. Selection state
 * lives in the strategy's selection manager, and each selection change tells the FragmentListener
 * whether anything is still selected. While the selection UI is shown, taps on items are ignored;
 * otherwise a tap opens the player at the stored position.
 */
package com.quanevan.meditation.module.media.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.MediaPlayActivity;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.database.entity.MediaPlayHistory;
import app.event.Event;
import app.media.contract.RadioContract;
import app.media.playback.presenter.PlayHistoryPresenter;
import app.media.adapter.AudioColumnPlayHistoryAdapter;
import app.media.adapter.PlayHistoryBaseAdapter;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

public class AudioColumnHistoryFragment extends MvpFragment<PlayHistoryPresenter> implements RadioContract.View, RadioContract.RadioNavigator, FasterAdapter.OnItemClickListener, PlayHistoryBaseAdapter.SelectionListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    private FasterAdapter<MediaPlayHistory> adapter;
    /**
     * Declared as PlayHistoryBaseAdapter, but an AudioColumnPlayHistoryAdapter is assigned in onViewCreated.
     */
    private PlayHistoryBaseAdapter strategy;
    /**
     * True from first visibility until the view is destroyed; it gates the refresh event.
     */
    private boolean loaded;
    /**
     * Receives this fragment and a flag saying whether any history entry is selected.
     */
    private RadioContract.FragmentListener editStateListener;

    public static AudioColumnHistoryFragment newInstance(RadioContract.FragmentListener listener) {
        AudioColumnHistoryFragment fragment = new AudioColumnHistoryFragment();
        fragment.addListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onItemClick(FasterAdapter recyclerAdapter, View view, int listPosition) {
        if (strategy.getSelectionManager().isShown()) {
            return;
        }

        MediaPlayHistory item = adapter.getItem(listPosition);

        // The audio id and last position are stored as long and narrowed to int for the player screen;
        // values beyond int range would be cut.
        int position = (int) item.getDurationMs();
        int audio = (int) item.getItemId();
        MediaPlayActivity.startAudioColumn(getActivity(), audio, position, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.removeItem(0);

        // Pull-to-refresh is disabled, so the layout serves only to show the refresh animation
        // from showLoading.
        swipeLayout.setEnabled(false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item dividers are wide and white, and each is inset on the left by the list margin.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setBottomSize(DensityUtils.DIVIDER_WIDE).setDividerColor(Color.WHITE).setBottomLeftInset(DensityUtils.MARGIN_LIST).build());

        strategy = new AudioColumnPlayHistoryAdapter();
        strategy.setListener(this);

        // The empty view shows the no-history image and text when the list has no items.
        adapter = new FasterAdapter.Builder<MediaPlayHistory>().setLoadMoreEnabled(false).setEmptyView(new ImageTextLayout(getContext()).setImageRes(R.drawable.icon_media_play_history_null).setTextRes(R.string.media_play_history_null)).setOnItemClickListener(this).build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void showList(List<MediaPlayHistory> data) {
        AdapterDataUtils.setListDataAndFinish(data, strategy, adapter);
    }

    @Override
    public void showLoading(boolean isRefresh) {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void addListener(RadioContract.FragmentListener listener) {
        editStateListener = listener;
    }

    @Override
    public void onFirstVisible() {
        loaded = true;
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Events before first visibility or after the view is destroyed are dropped. The body is
        // cast to int, so it must be an Integer.
        if (event.tag.equals("refresh_media_play_history") && loaded) {
            int type = (int) event.body;
            // Only type 0 refreshes this list; other values are ignored here.
            if (type == 0) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void toggleSelectAll() {
        // Example: with 3 of 3 entries selected, the selection is cleared and the listener gets
        // false; with 1 of 3 selected, all are selected and it gets true.
        if (strategy.isAllSelected(adapter)) {
            strategy.clearSelection(adapter);
        } else {
            strategy.selectAll(adapter);
        }
        if (editStateListener != null) {
            editStateListener.onFragmentChanged(this, !strategy.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void onHide() {
        // Clears any selection when onHide is called.
        strategy.clearSelection(adapter);
    }

    @Override
    public void show(boolean inEdit) {
        strategy.getSelectionManager().show(inEdit);
    }

    @Override
    public void hide(boolean isAll) {
        strategy.getSelectionManager().hide(isAll);
    }

    @Override
    public void onSelectionChanged() {
        if (editStateListener != null) {
            editStateListener.onFragmentChanged(this, !strategy.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void onShow() {
        // The ids are captured first so that the same list goes to loadByIds and to
        // removeSelected. Afterwards the listener is told that nothing is selected.
        List<Long> ids = strategy.getSelectedIds(adapter);
        ((PlayHistoryPresenter) presenter).loadByIds(ids);
        strategy.removeSelected(adapter, ids);
        if (editStateListener != null) {
            editStateListener.onFragmentChanged(this, false);
        }
    }
}
