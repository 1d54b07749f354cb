/*
 * Shows the user's own dynamic items as a paged, pull-to-refresh RecyclerView list, with a
 * DynamicListPresenter doing the loading and the deleting. Pull and load-more gestures call
 * presenter.refresh() and presenter.loadMore(), and the DynamicListView callbacks close the
 * refresh layout's header or footer and set or append rows in the FasterAdapter.
 * DynamicMineAdapter binds the rows and reports row, avatar, warm and delete clicks back through
 * MineListener. Received events remove an item or flip its warm state in place, and hiding the
 * fragment stops the shared AudioPlayer.
 */
package com.quanevan.meditation.module.dynamic.fragment;

import android.annotation.SuppressLint;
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
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.event.Event;
import app.event.model.PlaybackState;
import app.dynamic.adapter.DynamicMineAdapter;
import app.dynamic.contract.DynamicListContract2;
import app.dynamic.presenter.DynamicListPresenter;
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

@SuppressLint({"NonConstantResourceId"})
public class MineDynamicReleaseFragment extends MvpFragment<DynamicListPresenter> implements DynamicListContract2.DynamicListView, OnRefreshListener, OnLoadMoreListener, DynamicMineAdapter.MineListener {
    // Outer adapter that holds the rows together with the error and empty views;
    // dynamicItemPresenter is passed with each setData and addData call to bind the rows.
    private FasterAdapter<DynamicItemBean> adapter;
    // Row binder created in onViewCreated; this field and the adapter field stay null before that
    // method runs.
    private DynamicMineAdapter dynamicItemPresenter;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        // The first request made here is loadMore(), not refresh().
        this.presenter.loadMore();
    }

    @Override
    public void onInvisible() {
        // Hiding the fragment stops any audio that a row started on the AudioPlayer singleton.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onDeleteClick(final DynamicItemBean bean) {
        // The item is deleted only after confirmation: onConfirm sends the item's id to
        // presenter.deleteDynamic, and onCancel does nothing. The bean parameter is final so the
        // anonymous listener can capture it.
        CommonDialog commonDialog = new CommonDialog.Builder(getContext()).setIconResId(R.drawable.icon_dialog_image_cancel).setTitle("删除动态").setSubTitle("确定要删除动态吗？\n删除后将无法恢复哦").setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.btn_confirm).setListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                MineDynamicReleaseFragment.this.presenter.deleteDynamic(bean.getId());
            }

            @Override
            public void onCancel() {
            }
        }).build();
        commonDialog.show();
    }

    @Override
    public void finishRefresh() {
        // autoRefreshAnimationOnly() plays the header animation without calling onRefresh(), so no
        // new request starts here; audio is stopped as well.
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
        // 1 opens MentorDetailActivity with the user id as a string, 2 opens
        // AnchorDetailH5Activity, 3 opens UserDetailH5Activity, and any other value does nothing.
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
        // Closing both the header and the footer leaves no indicator spinning after a page
        // arrives.
        this.swipeLayout.finishRefresh();
        this.swipeLayout.finishLoadMore();
        // The empty view was built disabled and is turned on only here, so an empty list shows
        // nothing until a loadMore result has arrived.
        this.adapter.setEmptyEnabled(true);
        this.adapter.addData(data, this.dynamicItemPresenter);
    }

    @Override
    public void onWarmClick(DynamicItemBean bean, boolean isCancel) {
        // The presenter gets the item's id and whether the warm is being cancelled.
        this.presenter.setWarm(bean.getId(), isCancel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.swipeLayout.setOnLoadMoreListener(this);
        this.swipeLayout.setOnRefreshListener(this);
        // setHasFixedSize(true) tells RecyclerView that adapter changes never change its own size.
        this.recyclerContent.setHasFixedSize(true);
        this.recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a bottom divider that is DensityUtils.dividerHeight tall and drawn
        // in color_eeeeee.
        this.recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee)).setBottomSize(DensityUtils.dividerHeight).build());
        DynamicMineAdapter dynamicMineAdapter = new DynamicMineAdapter();
        this.dynamicItemPresenter = dynamicMineAdapter;
        // Row, avatar, warm and delete clicks come back to this fragment through MineListener.
        dynamicMineAdapter.setMineListener(this);
        // The empty view uses dynamic_mine_null text and starts disabled; the error view is the
        // shared network-error layout.
        this.adapter = new FasterAdapter.AdapterBuilder<DynamicItemBean>().setErrorView(ImageTextLayout.createNetError(getContext())).setEmptyView(new ImageTextLayout(getContext()).setImageRes(R.drawable.icon_dynamic_null).setTextRes(R.string.dynamic_mine_null)).setEmptyEnabled(false).build();
        this.recyclerContent.setAdapter(this.adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // finishRefresh(false) marks the refresh as failed, and the adapter then switches to its
        // error view.
        this.swipeLayout.finishRefresh(false);
        this.adapter.showError();
    }

    @Override
    public void showLoadError(@Nullable Throwable throwable) {
        // A failed page closes both the header and the footer as failed and turns the adapter's
        // error view on.
        this.swipeLayout.finishRefresh(false);
        this.swipeLayout.finishLoadMore(false);
        this.adapter.setErrorEnabled(true);
    }

    @Override
    public void showRefreshData(@Nullable List<DynamicItemBean> data) {
        // The pulled refresh header closes before the data is set.
        this.swipeLayout.finishRefresh();
        this.adapter.setData(data, this.dynamicItemPresenter);
        // An empty or null result takes finishLoadMoreWithNoMoreData(); otherwise finishLoadMore().
        if (data == null || data.isEmpty()) {
            this.swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.swipeLayout.finishLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must contain recycler_content and swipe_layout for the view binding
        // to find.
        return R.layout.common_swipe_recyclerview;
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
                    // A match means the event body equals the item's id; separately, the player is
                    // stopped when the tested item owns the path the player currently holds.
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
        // The cast throws if the body is not a PlaybackState; getMode() is matched against each
        // item's id, and isPaused() true adds a warm while false removes one.
        PlaybackState body = (PlaybackState) event.body;
        List<ItemEntry<DynamicItemBean>> list = this.adapter.getEntries();
        // The loop returns after the first match, and with no match nothing changes.
        for (int i = 0; i < list.size(); i++) {
            if (body.getMode() == list.get(i).getValue().getId()) {
                DynamicItemBean value = list.get(i).getValue();
                if (body.isPaused()) {
                    value.setHasWarm(true);
                    value.setWarmNum(value.getWarmNum() + 1);
                } else {
                    value.setHasWarm(false);
                    // Math.max keeps the count at zero or above: 1 becomes 0, and 0 stays 0.
                    value.setWarmNum(Math.max(0, value.getWarmNum() - 1));
                }
                // The header count shifts the entry index to the adapter position, so with two
                // headers entry 0 is position 2. The non-null payload asks RecyclerView for a
                // partial rebind of that row.
                this.adapter.notifyItemChanged(i + this.adapter.getHeaderCount(), new Object());
                return;
            }
        }
    }
}
