/*
 * Shows the subscribed radio albums in a RecyclerView inside a SmartRefreshLayout, with the
 * presenter doing the loading. The first time the fragment becomes visible, it starts a fetch, and
 * a pull-up on swipeLayout starts the next one. The presenter answers through the
 * SubscriptionAlbumContract.View callbacks, which push rows into adapter through AdapterDataUtils
 * together with selectionHelper and then end the refresh or load-more animation. A row tap opens
 * the album detail screen, and a subscription-switch event removes the matching row. adapter and
 * selectionHelper are created in onViewCreated, so the presenter callbacks depend on the view
 * having been created first.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.event.Event;
import app.event.model.ProgressState;
import app.media.adapter.ItemActionListener;
import app.media.adapter.SubscriptionAlbumAdapter;
import app.media.contract.SubscriptionAlbumContract;
import app.media.playback.presenter.RadioSubscriptionPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Subscribed radio albums as a list; also the load-more listener (OnLoadMoreListener) for
 * swipeLayout and the item listener for selectionHelper.
 */
public class SubscriptionRadioAlbumFragment extends MvpFragment<RadioSubscriptionPresenter> implements SubscriptionAlbumContract.View, ItemActionListener<SubscriptionRadioAlbumBean.Item>, OnLoadMoreListener {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    /**
     * Holds the rows plus the error and empty views; it is built in onViewCreated and is null
     * before that.
     */
    private FasterAdapter<SubscriptionRadioAlbumBean.Item> adapter;
    /**
     * Goes to AdapterDataUtils alongside adapter on every set or append, and reports row taps and
     * removals back to this fragment.
     */
    private SubscriptionAlbumAdapter selectionHelper;

    @Override
    public void onFirstVisible() {
        presenter.loadMore();
    }

    @Override
    public void finishRefresh() {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onItemRemoved(SubscriptionRadioAlbumBean.Item item) {
        presenter.loadAlbum(item);
    }

    @Override
    public void onItemSelected(SubscriptionRadioAlbumBean.Item item) {
        RadioAlbumDetailActivity.start(getActivity(), item.getId());
    }

    @Override
    public void showRefreshData(@Nullable List<SubscriptionRadioAlbumBean.Item> list) {
        // Replaces all rows with list, and ends the refresh animation only after the data is in
        // place.
        AdapterDataUtils.setData(list, selectionHelper, adapter);
        swipeLayout.finishRefresh();
    }

    @Override
    public void showAlbum(SubscriptionRadioAlbumBean.Item item) {
        // Replaces the matching row in adapter with the presenter's copy instead of reloading the
        // whole list.
        adapter.updateItem(item);
    }

    @Override
    public void onEventReceived(final Event<?> event) {
        // Only the subscription-switch tag is handled, and for it the body must be a ProgressState
        // or the cast throws ClassCastException.
        if (event.tag.equals("radio_album_subscription_switch")) {
            final ProgressState state = (ProgressState) event.body;
            // Nothing changes while the switch is still in progress; a row is removed only once
            // the state is no longer active.
            if (state.isActive()) {
                return;
            }
            // Removes every row whose id equals the state's index, so an event with index 42 drops
            // the album with id 42 and leaves the rest.
            adapter.removeIf(new CollectionUtils.Predicate<SubscriptionRadioAlbumBean.Item>() {
                @Override
                public boolean test(SubscriptionRadioAlbumBean.Item item) {
                    return item.getId() == state.getIndex();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both bound views are read here without null checks, so binding must already have
        // happened.
        swipeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_f0f0f0));
        swipeLayout.setOnLoadMoreListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a bottom divider under each row that is DensityUtils.dividerHeight tall, with a
        // right inset of DensityUtils.dividerInset.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.dividerHeight)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomLeftInset(-1)
                .setBottomRightInset(DensityUtils.dividerInset)
                .build());
        selectionHelper = new SubscriptionAlbumAdapter();
        selectionHelper.setListener(this);
        // Load-more is off in the adapter because paging runs through swipeLayout's pull-up footer
        // instead.
        adapter = new FasterAdapter.AdapterBuilder<SubscriptionRadioAlbumBean.Item>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_follow_null)
                        .setTextRes(R.string.mine_subscription_null))
                .setLoadMoreEnabled(false)
                .build();

        recyclerContent.setAdapter(adapter);

        // The user must pull up to load the next page, and can do so even when the list is shorter
        // than the screen.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public void showRefreshError(@Nullable Throwable ex) {
        swipeLayout.finishLoadMore(false);
        adapter.showErrorView(true);
    }

    @Override
    public void showLoadError(@Nullable Throwable ex) {
        swipeLayout.finishRefresh(false);
        adapter.showErrorView(true);
    }

    @Override
    public void showMoreData(@Nullable List<SubscriptionRadioAlbumBean.Item> list) {
        // Appends the new rows, then tells swipeLayout whether more pages may follow: a list of
        // three items ends the animation normally, while a null or empty list switches the footer
        // to its no-more-data state.
        AdapterDataUtils.appendData(list, selectionHelper, adapter);
        if (list == null || list.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }
}
