/*
 * Shows a paged, pull-to-refresh list of dynamic items in a RecyclerView backed by a
 * FasterAdapter, with a DynamicWarmPresenter doing the loading. The refresh layout's pull and
 * load-more gestures call presenter.refresh() and presenter.loadMore(), and the WarmView callbacks
 * then close the refresh layout's header or footer and set or append rows. Row, avatar and warm
 * clicks come back from DynamicListAdapter through the Listener methods. Received events remove an
 * item or flip its warm state in place, and hiding the fragment stops the shared AudioPlayer.
 */
package com.quanevan.meditation.module.dynamic.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.event.Event;
import app.event.model.PlaybackState;
import app.dynamic.adapter.DynamicListAdapter;
import app.dynamic.contract.DynamicWarmContract;
import app.dynamic.presenter.DynamicWarmPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;
import app.util.AudioPlayer;
import app.util.CollectionUtils;
import app.density.DensityUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class MineDynamicCommentFragment extends MvpFragment<DynamicWarmPresenter> implements DynamicWarmContract.WarmView, OnRefreshListener, OnLoadMoreListener, DynamicListAdapter.Listener {
    /**
     * Outer adapter that holds the rows together with the error and empty views; every setData and
     * addData call passes dynamicItemPresenter to bind the rows.
     */
    private FasterAdapter<DynamicItemBean> adapter;
    /**
     * Row binder created in onViewCreated; both adapter fields stay null until that method has
     * run.
     */
    private DynamicListAdapter dynamicItemPresenter;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    /**
     * The first request made here is loadMore(), not refresh().
     */
    @Override
    public void onFirstVisible() {
        this.presenter.loadMore();
    }

    /**
     * Audio from a row may still be playing through the AudioPlayer singleton, so hiding the
     * fragment stops it.
     */
    @Override
    public void onInvisible() {
        AudioPlayer.getInstance().stop();
    }

    /**
     * autoRefreshAnimationOnly() plays only the header's refresh animation and does not call
     * onRefresh(), so no new request starts here.
     */
    @Override
    public void finishRefresh() {
        this.swipeLayout.autoRefreshAnimationOnly();
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.presenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.presenter.refresh();
    }

    @Override
    public void onItemClick(DynamicItemBean bean) {
        DynamicDetailActivity.start(getActivity(), bean.getId());
    }

    @Override
    public void onAvatarClick(DynamicItemBean bean) {
        // The value picks the profile screen: 1 opens MentorDetailActivity with the user id as a
        // string, 2 opens AnchorDetailH5Activity, 3 opens UserDetailH5Activity, and any other
        // value does nothing.
        int isMentorAnchor = bean.getIsMentorAnchor();
        if (isMentorAnchor != 1) {
            if (isMentorAnchor != 2) {
                if (isMentorAnchor == 3) {
                    UserDetailH5Activity.start(getActivity(), bean.getUserId());
                    return;
                }
                return;
            }
            AnchorDetailH5Activity.start(getActivity(), bean.getUserId());
            return;
        }
        MentorDetailActivity.start(getActivity(), null, String.valueOf(bean.getUserId()));
    }

    @Override
    public void showMoreData(@Nullable List<DynamicItemBean> data) {
        // Both the header and the footer are closed, so neither indicator keeps spinning after a
        // page arrives.
        this.swipeLayout.finishRefresh();
        this.swipeLayout.finishLoadMore();
        // The empty view was built disabled in onViewCreated, and this is the only place in this
        // class that turns it on.
        this.adapter.setEmptyEnabled(true);
        this.adapter.addData(data, this.dynamicItemPresenter);
    }

    @Override
    public void onWarmClick(DynamicItemBean bean, boolean isCancel) {
        this.presenter.setWarm(bean.getId(), isCancel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.swipeLayout.setOnLoadMoreListener(this);
        this.swipeLayout.setOnRefreshListener(this);
        // setHasFixedSize(true) tells RecyclerView that adapter changes never change its own size,
        // which spares a relayout of the list view itself.
        this.recyclerContent.setHasFixedSize(true);
        this.recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a bottom divider that is DensityUtils.lineHeight tall and drawn in
        // color_eeeeee.
        this.recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee)).setBottomSize(DensityUtils.lineHeight).build());
        DynamicListAdapter dynamicListAdapter = new DynamicListAdapter();
        this.dynamicItemPresenter = dynamicListAdapter;
        // The binder reports row, avatar and warm clicks to this fragment through the Listener
        // methods.
        dynamicListAdapter.setListener(this);
        // Because the empty view starts disabled, an adapter without rows shows nothing until
        // showMoreData() enables it; the error view is the shared network-error layout.
        this.adapter = new FasterAdapter.AdapterBuilder<DynamicItemBean>().setErrorView(ImageTextLayout.createNetError(getContext())).setEmptyView(new ImageTextLayout(getContext()).setImageRes(R.drawable.icon_dynamic_null).setTextRes(R.string.dynamic_comment_null)).setEmptyEnabled(false).build();
        this.recyclerContent.setAdapter(this.adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // finishRefresh(false) closes the header as failed before the adapter switches to its
        // error view.
        this.swipeLayout.finishRefresh(false);
        this.adapter.showError();
    }

    @Override
    public void showLoadError(@Nullable Throwable throwable) {
        // A failed page closes both the header and the footer as failed, then turns the adapter's
        // error view on.
        this.swipeLayout.finishRefresh(false);
        this.swipeLayout.finishLoadMore(false);
        this.adapter.setErrorEnabled(true);
    }

    @Override
    public void showRefreshData(@Nullable List<DynamicItemBean> data) {
        this.swipeLayout.finishRefresh();
        this.adapter.setData(data, this.dynamicItemPresenter);
        // A null or empty refresh result takes the finishLoadMoreWithNoMoreData() path on the refresh
        // layout; any data takes finishLoadMore().
        if (data == null || data.isEmpty()) {
            this.swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.swipeLayout.finishLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must contain recycler_content and swipe_layout, which the view
        // binding looks up; this variant has top padding.
        return R.layout.common_swipe_recyclerview_paddingtop;
    }

    @Override
    public void onEventReceived(final Event<?> event) {
        // Only the remove_dynamic and switch_dynamic_warm tags are handled, and any other tag
        // returns without a change.
        String tag = event.tag;
        if (tag.equals("remove_dynamic")) {
            this.adapter.removeIf(new CollectionUtils.Predicate<DynamicItemBean>() {
                @Override
                public boolean test(DynamicItemBean item) {
                    // An item is removed when the event body equals its id; the predicate also
                    // stops the player when the tested item owns the path the player currently
                    // holds.
                    boolean equals = event.body.equals(item.getId());
                    if (item.hasAudioUrl(AudioPlayer.getInstance().getPath())) {
                        AudioPlayer.getInstance().stop();
                    }
                    return equals;
                }
            });
            return;
        }
        if (!tag.equals("switch_dynamic_warm")) {
            return;
        }
        // The body must be a PlaybackState, or the cast throws; its getMode() is compared with
        // each item's id, and isPaused() selects whether warm is added or removed.
        PlaybackState body = (PlaybackState) event.body;
        List<ItemEntry<DynamicItemBean>> list = this.adapter.getEntries();
        // Only the first matching entry is updated, because the loop returns after it; if no entry
        // matches, the list is left untouched.
        for (int i = 0; i < list.size(); i++) {
            if (body.getMode() == list.get(i).getValue().getId()) {
                DynamicItemBean value = list.get(i).getValue();
                if (body.isPaused()) {
                    value.setHasWarm(true);
                    value.setWarmNum(value.getWarmNum() + 1);
                } else {
                    value.setHasWarm(false);
                    // The count never drops below zero: 0 stays 0, and 5 becomes 4.
                    value.setWarmNum(Math.max(0, value.getWarmNum() - 1));
                }
                // Entries are indexed without headers, so the header count is added: with one
                // header, entry 2 is adapter position 3. The non-null payload makes RecyclerView
                // rebind the row with that payload instead of running a full change.
                this.adapter.notifyItemChanged(i + this.adapter.getHeaderCount(), new Object());
                return;
            }
        }
    }
}
