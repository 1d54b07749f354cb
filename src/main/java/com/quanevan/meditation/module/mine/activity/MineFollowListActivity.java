/*
 * Lists the users the current user follows, with pull-to-refresh, paging, unfollow and profile
 * opening. initData wires the views and a FasterAdapter. The presenter then fills the adapter
 * through showRefreshData and showMoreData and reports the total through onFollowCountUpdated. An
 * unfollow tap asks for confirmation before the presenter acts. onUnfollowed removes that user's
 * rows locally, lowers the kept count and updates the header. A "user_follow_switch" event runs
 * the same removal, and any removal sets dataChanged, so onDestroy posts "request_user_data".
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.ui.dialog.NewCommonDialog;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.contract.FollowListContract;
import app.mine.item.FollowListAdapter;
import app.mine.presenter.FollowPresenter;
import app.util.ActivityUtils;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MineFollowListActivity extends MVPActivity<FollowPresenter> implements FollowListContract.FollowListView, FollowListAdapter.FollowActionListener, FasterAdapter.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,FasterAdapter.OnItemClickListener {

    @BindView(R.id.tip)
    public PFMTextView tip;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private FollowListAdapter followHelper;
    private FasterAdapter<MineFollowListBean.FollowInfo> adapter;
    // A local copy of the total, so removals can lower it without another request.
    private int followCount;
    // Set only when onUnfollowed removes at least one row.
    private boolean dataChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_follow_list;
    }

    @Override
    public void initData(Bundle saved) {
        swipeLayout.setOnRefreshListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setHeight(DensityUtils.lineHeight)
                .setMarginStart(DensityUtils.lineMargin)
                .build());
        followHelper = new FollowListAdapter();
        followHelper.setListener(this);

        // The error view is shown when the adapter is put into its error state, as after a failed
        // refresh.
        adapter = new FasterAdapter.AdapterBuilder<MineFollowListBean.FollowInfo>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setEmptyView(new ImageTextLayout(this)
                        .setImageRes(R.drawable.icon_follow_empty)
                        .setTextRes(R.string.mine_follow_null))
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
        presenter.refresh();
    }

    @Override
    public void onFollowCountUpdated(int count) {
        // The stored count is clamped at zero, so -1 is stored as 0. The header text uses the
        // value passed in.
        followCount = Math.max(0, count);
        tip.setText("您已关注" + count + "人");
    }

    @Override
    public void onUnfollowClicked(int pos) {
        // The dialog listener captures the tapped position, so unfollowUser receives the row as it
        // was when tapped.
        NewCommonDialog dialog = new NewCommonDialog(this, "确认不再关注?", "取消", "确认");
        dialog.setConfirmListener(new NewCommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.unfollowUser(pos);
            }
        });
        dialog.show();
    }

    @Override
    public void showRefreshData(@NonNull List<MineFollowListBean.FollowInfo> list) {
        swipeLayout.setRefreshing(false);
        AdapterDataUtils.setRefreshData(list, followHelper, adapter);
    }

    @Override
    public void showMoreData(@NonNull List<MineFollowListBean.FollowInfo> list) {
        AdapterDataUtils.addMoreData(list, followHelper, adapter);
    }

    @Override
    public void showRefreshError(@NonNull Throwable throwable) {
        swipeLayout.setRefreshing(false);
        // A failed refresh shows the network-error view in place of the list.
        adapter.setErrorState(true);
    }

    @Override
    public void showLoadError(@NonNull Throwable throwable) {
        // A failed page marks load-more as failed and leaves the current rows in place.
        adapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataChanged) {
            EventBusHelper.postEmptyEvent("request_user_data");
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("user_follow_switch")) {
            UserFollowSwitch param = (UserFollowSwitch) event.body;
            // The event's follow flag is not read; any switch removes that user from this list.
            onUnfollowed(param.getUserId());
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onUnfollowed(final long userId) {
        // removeIf reports whether anything matched, and only then do the count and flag change.
        // For example, with a count of 5, removing a listed user shows 4, and an id not in the
        // list leaves it at 5.
        if (adapter.removeIf(new CollectionUtils.Predicate<MineFollowListBean.FollowInfo>() {
            @Override
            public boolean test(MineFollowListBean.FollowInfo item) {
                return item.getUserId() == userId;
            }
        })) {
            dataChanged = true;
            followCount--;
            onFollowCountUpdated(followCount);
        }
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        // Positions at or past the data size are ignored, so getItem is only reached for data
        // rows.
        if (position < parent.getData().size()) {
            MineFollowListBean.FollowInfo item = adapter.getItem(position);
            // A value of 1 opens the mentor detail, 2 the anchor page and 3 the user page. Other
            // values do nothing.
            switch (item.getIsMentorAnchor()) {
                case 1:
                    MentorDetailActivity.start(this, null, item.getUserId() + "");
                    break;
                case 2:
                    AnchorDetailH5Activity.start(this, item.getUserId());
                    break;
                case 3:
                    UserDetailH5Activity.start(this,item.getUserId());
                    break;
            }
        }
    }

    // The search button opens the follow search screen.
    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        ActivityUtils.openActivityRight(this, SearchFollowActivity.class, true);
    }
}
