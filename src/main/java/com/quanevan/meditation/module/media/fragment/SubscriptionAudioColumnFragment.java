/*
 * Lists the user's subscribed audio columns in a RecyclerView inside a SmartRefreshLayout, driven
 * by AudioColumnSubscriptionPresenter through the SubscriptionColumnContract view methods. Loading
 * starts on first visibility, and later pages come only from the pull-up gesture. The presenter
 * delivers results through the show methods, which stop the layout animations and update the
 * adapters through AdapterDataUtils. A tap opens the column's web screen. An unsubscribe event
 * drops every row with the matching topic id.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.activity.AudioColumnH5Activity;
import com.quanevan.meditation.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.event.Event;
import app.media.adapter.ItemActionListener;
import app.media.adapter.SubscriptionColumnAdapter;
import app.media.contract.SubscriptionColumnContract;
import app.media.playback.presenter.AudioColumnSubscriptionPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class SubscriptionAudioColumnFragment extends MvpFragment<AudioColumnSubscriptionPresenter> implements SubscriptionColumnContract.View
        , ItemActionListener<SubscriptionAudioColumnBean>, OnLoadMoreListener {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    /**
     * This adapter is set on the list, holds the error and empty views, and is the one that
     * updateItem and removeWhere act on.
     */
    private FasterAdapter<SubscriptionAudioColumnBean> adapter;
    /**
     * This row adapter has this fragment as its listener, and AdapterDataUtils receives it
     * together with the outer adapter whenever data is set or appended.
     */
    private SubscriptionColumnAdapter columnAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        // The first page is fetched through loadMore; the pull callback fetches the next page
        // through refresh.
        presenter.loadMore();
    }

    @Override
    public void finishRefresh() {
        // This plays the refresh animation without firing a refresh callback.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        swipeLayout.finishLoadMore(false);
        adapter.showErrorView();
    }

    @Override
    public void showRefreshData(@Nullable List<SubscriptionAudioColumnBean> list) {
        swipeLayout.finishRefresh();
        AdapterDataUtils.setData(list, columnAdapter, adapter);
    }

    @Override
    public void showMoreData(@Nullable List<SubscriptionAudioColumnBean> list) {
        AdapterDataUtils.appendData(list, columnAdapter, adapter);
        // A null or empty page ends paging, and the footer switches to the no-more-data state. For
        // example, a page of 10 items finishes normally, while a page of 0 items finishes with no
        // more data.
        if (list == null || list.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoadError(@Nullable Throwable throwable) {
        // The refresh animation stops as failed, and the adapter is flagged with a load-more
        // error.
        swipeLayout.finishRefresh(false);
        adapter.setLoadMoreError(true);
    }

    @Override
    public void showColumn(SubscriptionAudioColumnBean columnBean) {
        adapter.updateItem(columnBean);
    }

    @Override
    public void onItemRemoved(SubscriptionAudioColumnBean audioColumnBean) {
        // The row is not removed here; the column is only passed to presenter.loadColumn.
        presenter.loadColumn(audioColumnBean);
    }

    @Override
    public void onItemSelected(SubscriptionAudioColumnBean audioColumnBean) {
        AudioColumnH5Activity.open(getActivity(), audioColumnBean.getTopicId());
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("unsubscribe_audio_column")) {
            // The event body must be an Integer topic id, because unboxing a null body would
            // throw.
            final int topicId = (Integer) event.body;
            adapter.removeWhere(new CollectionUtils.Predicate<SubscriptionAudioColumnBean>() {
                @Override
                public boolean test(SubscriptionAudioColumnBean columnBean) {
                    // Every row whose topic id equals the unsubscribed one is removed, including
                    // duplicates.
                    return columnBean.getTopicId() == topicId;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_f0f0f0));
        // Only a load-more listener is set, so the pull-up gesture is what reaches onLoadMore.
        swipeLayout.setOnLoadMoreListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_HEIGHT)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomRightInset(-1)
                .setBottomLeftInset(DensityUtils.DIVIDER_MARGIN)
                .build());
        columnAdapter = new SubscriptionColumnAdapter();
        columnAdapter.setListener(this);
        // The adapter's own load-more is disabled, which leaves paging to the refresh layout's
        // footer.
        adapter = new FasterAdapter.Builder<SubscriptionAudioColumnBean>()
                .errorView(ImageTextLayout.createNetError(getContext()))
                .emptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_follow_null)
                        .setTextRes(R.string.mine_subscription_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // With auto load-more off, a page loads only when the user pulls up. Allowing load-more
        // when the content does not fill the screen lets a short first page still be extended.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }
}
