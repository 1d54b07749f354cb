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
import app.common.core.module.media.contract.PlayHistoryContract;
import app.media.playback.presenter.PlayHistoryPresenter;
import app.common.core.module.media.strategy.PlayHistoryStrategy;
import app.common.core.module.media.strategy.SelectableStrategy;
import app.density.DensityUtils;
import app.common.core.widget.recycler.ListDivider;
import app.common.core.widget.recycler.RecyclerDataHelper;
import app.adapter.FasterAdapter;

import java.util.List;

public class AudioColumnHistoryFragment extends MvpFragment<PlayHistoryPresenter> implements PlayHistoryContract.HistoryView, PlayHistoryContract.EditablePage, FasterAdapter.OnItemClickListener, SelectableStrategy.OnSelectChangeListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    private FasterAdapter<MediaPlayHistory> adapter;
    /**
     * Declared as SelectableStrategy, but a PlayHistoryStrategy is assigned in onViewCreated.
     */
    private SelectableStrategy strategy;
    /**
     * Set true only after the first lazy load, so refresh events are ignored until the page has
     * been shown once.
     */
    private boolean loaded;
    private PlayHistoryContract.OnEditStateListener editStateListener;

    public static AudioColumnHistoryFragment newInstance(PlayHistoryContract.OnEditStateListener listener) {
        AudioColumnHistoryFragment fragment = new AudioColumnHistoryFragment();
        fragment.setEditStateListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean enableLazyLoad() {
        return true;
    }

    @Override
    public void onItemClick(FasterAdapter recyclerAdapter, View view, int i) {
        // While editing, a tap only changes selection and never opens the player.
        if (strategy.getEditor().isEditMode()) {
            return;
        }

        MediaPlayHistory item = adapter.getItem(i);

        // Column and audio ids are stored as long and narrowed to int for the player screen;
        // values beyond int range would be cut.
        int column = (int) item.getColumnId();
        int audio = (int) item.getAudioId();
        MediaPlayActivity.startColumnAudio(getActivity(), column, audio, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 0 selects this page's kind of history; refresh events with any other type are
        // ignored.
        presenter.setType(0);

        // Pull to refresh is turned off; the page reloads only through lazy load or refresh
        // events.
        swipeLayout.setEnabled(false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new ListDivider.Builder().setHeight(DensityUtils.DIVIDER_WIDE).setColor(Color.WHITE).setMarginLeft(DensityUtils.MARGIN_LIST).build());

        strategy = new PlayHistoryStrategy();
        strategy.setOnSelectChangeListener(this);

        adapter = new FasterAdapter.Builder<MediaPlayHistory>().setLoadMoreEnabled(false).setEmptyView(new ImageTextLayout(getContext()).withImage(R.drawable.icon_media_play_history_null).withText(R.string.media_play_history_null)).setOnItemClickListener(this).build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void showHistory(List<MediaPlayHistory> data) {
        RecyclerDataHelper.bind(data, strategy, adapter);
    }

    @Override
    public void onLoadFinished(boolean isRefresh) {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void setEditStateListener(PlayHistoryContract.OnEditStateListener listener) {
        editStateListener = listener;
    }

    @Override
    public void onLazyLoad() {
        loaded = true;
        presenter.loadHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so refresh events are skipped until the next lazy load.
        loaded = false;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.action.equals("refresh_media_play_history") && loaded) {
            // The event payload must be an Integer, or this cast throws.
            int type = (int) event.data;
            if (type == 0) {
                presenter.loadHistory();
            }
        }
    }

    @Override
    public void toggleSelectAll() {
        if (strategy.isAllSelected(adapter)) {
            strategy.unselectAll(adapter);
        } else {
            strategy.selectAll(adapter);
        }
        if (editStateListener != null) {
            // Tells the host whether anything is still selected so it can enable or disable its
            // delete action.
            editStateListener.onSelectionChanged(this, !strategy.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void clearSelection() {
        strategy.unselectAll(adapter);
    }

    @Override
    public void setEditMode(boolean inEdit) {
        strategy.getEditor().setEditMode(inEdit);
    }

    @Override
    public void setSelectAll(boolean isAll) {
        strategy.getEditor().setSelectAll(isAll);
    }

    @Override
    public void onItemSelectChanged() {
        if (editStateListener != null) {
            editStateListener.onSelectionChanged(this, !strategy.getSelectedIds(adapter).isEmpty());
        }
    }

    @Override
    public void deleteSelected() {
        // Ids are read before the rows are removed, since removal clears what the selection refers
        // to.
        List<Long> ids = strategy.getSelectedIds(adapter);
        ((PlayHistoryPresenter) presenter).deleteHistory(ids);
        strategy.removeItems(adapter, ids);
        if (editStateListener != null) {
            // After deletion nothing is selected, so the host is told false.
            editStateListener.onSelectionChanged(this, false);
        }
    }
}
