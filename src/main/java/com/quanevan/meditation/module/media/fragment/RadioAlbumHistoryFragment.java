/*
 * Shows the radio play history as a selectable list and drives multi-select through a
 * RadioContract.FragmentListener that the host supplies. The presenter fills the list through
 * showList. PlayHistoryAdapter renders the rows and keeps the selection state, and it reports
 * changes to onSelectionChanged, which tells the listener whether anything is selected. A tap
 * opens the player only while the selection UI is hidden. The active flag, set on first visibility
 * and cleared with the view, decides whether history-refresh events reload the list.
 */
package com.quanevan.meditation.module.media.fragment;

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
import app.media.adapter.PlayHistoryAdapter;
import app.media.adapter.PlayHistoryBaseAdapter;
import app.media.contract.RadioContract;
import app.media.playback.presenter.PlayHistoryPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.density.DensityUtils;

import java.util.List;

public class RadioAlbumHistoryFragment extends MvpFragment<PlayHistoryPresenter> implements RadioContract.View, RadioContract.RadioNavigator, FasterAdapter.OnItemClickListener, PlayHistoryBaseAdapter.SelectionListener {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    private FasterAdapter<MediaPlayHistory> adapter;

    /**
     * Renderer that also owns the selection. Every select-all, clear, remove and id query goes
     * through it and takes the adapter as an argument.
     */
    private PlayHistoryBaseAdapter selector;

    /**
     * Host callback told whether any row is selected. It may be null, so every call is guarded.
     */
    private RadioContract.FragmentListener listener;

    /**
     * True from the first time the fragment is shown until its view is destroyed. While it is
     * false, refresh events are ignored.
     */
    private boolean active;

    /**
     * Builds the fragment with its listener already attached, so selection changes are reported
     * from the start.
     */
    public static RadioAlbumHistoryFragment newInstance(RadioContract.FragmentListener listener) {
        RadioAlbumHistoryFragment f = new RadioAlbumHistoryFragment();
        f.addListener(listener);
        return f;
    }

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
        // Marks the fragment active before the first refresh, so later history events can refresh
        // it too.
        active = true;
        presenter.refresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.removeItem(1);
        swipeLayout.setEnabled(false);
        //recycler
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemDecorations.ItemDecorationBuilder decorationBuilder = new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_SIZE)
                .setBackgroundColor(-1)
                .setBottomLeftInset(DensityUtils.DIVIDER_MARGIN);
        recyclerContent.addItemDecoration(decorationBuilder.build());
        //selector
        PlayHistoryAdapter presenter = new PlayHistoryAdapter();
        presenter.setListener(this);
        this.selector = presenter;
        //adapter
        adapter = new FasterAdapter.AdapterBuilder<MediaPlayHistory>()
                .loadMoreEnabled(false)
                .emptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_media_play_history_null)
                        .setTextRes(R.string.media_play_history_null))
                .itemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        // While the selection UI is shown, a tap does not open the player and is left to selection
        // handling.
        if (!selector.getSelectionManager().isShown()) {
            MediaPlayHistory item = adapter.getItem(position);
            // The id and last position are narrowed from long to int, so values outside the int range would wrap.
            MediaPlayActivity.startRadio(getActivity(), (int) item.getItemId(), (int) item.getDurationMs(), true);
        }
    }

    @Override
    public void addListener(RadioContract.FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggleSelectAll() {
        // Toggles the selection: if every row is selected, the selection is cleared, and otherwise
        // every row is selected. The listener is then told whether any id remains selected.
        if (selector.isAllSelected(adapter)) selector.clearSelection(adapter);
        else selector.selectAll(adapter);
        if (listener != null) listener.onFragmentChanged(this, !selector.getSelectedIds(adapter).isEmpty());
    }

    @Override
    public void showList(List<MediaPlayHistory> items) {
        swipeLayout.finishRefresh();
        AdapterDataUtils.setData(items, selector, adapter);
    }

    @Override
    public void showLoading(boolean loading) {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void onShow() {
        // The ids are read once, before removeSelected, so the presenter call and the removal both
        // use the same selection. The listener is then told that nothing is selected.
        List<Long> ids = selector.getSelectedIds(adapter);
        presenter.loadByIds(ids);
        selector.removeSelected(adapter, ids);
        if (listener != null) listener.onFragmentChanged(this, false);
    }

    @Override
    public void onSelectionChanged() {
        // Re-reports to the host whether the selection is non-empty after each change.
        if (listener != null) listener.onFragmentChanged(this, !selector.getSelectedIds(adapter).isEmpty());
    }

    @Override
    public void show(boolean show) {
        selector.getSelectionManager().show(show);
    }

    @Override
    public void onHide() {
        // Clears the selection so that rows chosen earlier are not carried over.
        selector.clearSelection(adapter);
    }

    @Override
    public void hide(boolean hide) {
        selector.getSelectionManager().hide(hide);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to false after the view is torn down, so an event arriving afterwards triggers no
        // refresh.
        active = false;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "refresh_media_play_history": {
                if (active) {
                    // The body is unboxed from Integer to int. Only type 1 refreshes this list,
                    // and only while it is active.
                    int type = (Integer) event.body;
                    if (type == 1) presenter.refresh();
                }
            }
            break;
        }
    }

}
