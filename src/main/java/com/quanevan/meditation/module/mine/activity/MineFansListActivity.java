/*
 * Lists the users who follow the current user, with pull-to-refresh and paging, and opens a
 * profile when a row is tapped. initData wires the swipe layout, the recycler and a FasterAdapter
 * whose load-more and item-click callbacks come back to this activity, then asks the presenter for
 * the first page. The presenter answers through showRefreshData, showMoreData, the error callbacks
 * and onFansCountUpdated. AdapterDataUtils merges each page into the adapter with the
 * FansListAdapter helper. Follow-button taps go to the presenter by row position, and a
 * follow-switch event triggers a full refresh.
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
import com.quanevan.meditation.module.mine.bean.MineFansListBean;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.contract.FansListContract;
import app.mine.item.FansListAdapter;
import app.mine.presenter.FansPresenter;
import app.util.ActivityUtils;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MineFansListActivity extends MVPActivity<FansPresenter> implements FansListContract.FansListView, FansListAdapter.FansActionListener, FasterAdapter.LoadMoreListener, FasterAdapter.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tip)
    public PFMTextView tip;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * This row helper goes to AdapterDataUtils with each page and reports follow-button taps back
     * through setListener.
     */
    private FansListAdapter fansHelper;
    private FasterAdapter<MineFansListBean.FansInfo> adapter;
    /**
     * onDestroy checks this to decide whether to ask for the user's data to be reloaded.
     */
    private boolean dataChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_fans_list;
    }

    @Override
    public void initData(Bundle saved) {
        swipeLayout.setOnRefreshListener(this);
        // Tells RecyclerView that adapter content changes do not change its own size, so it skips
        // re-measuring.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider between rows, with its height and start margin taken from DensityUtils.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setHeight(DensityUtils.lineHeight)
                .setMarginStart(DensityUtils.lineMargin)
                .build());
        fansHelper = new FansListAdapter();
        fansHelper.setListener(this);

        // The empty view shows when the adapter has no items. The load-more view and its listener
        // drive paging through onLoadMore.
        adapter = new FasterAdapter.AdapterBuilder<MineFansListBean.FansInfo>()
                .setEmptyView(new ImageTextLayout(this)
                        .setImageRes(R.drawable.icon_follow_empty)
                        .setTextRes(R.string.mine_fans_null))
                .setLoadMoreView(new LoadMoreLayout(this))
                .setOnLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
        presenter.refresh();
    }

    @Override
    public void onFansCountUpdated(int count) {
        // For example, a count of 12 shows "12人关注您".
        tip.setText(count + "人关注您");
    }

    @Override
    public void showRefreshData(@NonNull List<MineFansListBean.FansInfo> list) {
        // Stops the pull-to-refresh spinner before the first page replaces the list.
        swipeLayout.setRefreshing(false);
        AdapterDataUtils.setRefreshData(list, fansHelper, adapter);
    }

    @Override
    public void showMoreData(@NonNull List<MineFansListBean.FansInfo> list) {
        // Appends the page without touching the spinner.
        AdapterDataUtils.addMoreData(list, fansHelper, adapter);
    }

    @Override
    public void showRefreshError(@NonNull Throwable throwable) {
        swipeLayout.setRefreshing(false);
        adapter.loadMoreFail();
    }

    @Override
    public void showLoadError(@NonNull Throwable throwable) {
        adapter.setErrorState(true);
    }

    @Override
    public void finishRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onFollowClicked(int pos) {
        // Only the row position is passed; the presenter works out which user it is.
        presenter.followFan(pos);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and posts an empty event tagged "request_user_data".
        if (dataChanged) {
            EventBusHelper.postEmptyEvent("request_user_data");
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("user_follow_switch")) {
            // The cast assumes every event with this tag carries a UserFollowSwitch body.
            UserFollowSwitch param = (UserFollowSwitch) event.body;
            onFollowStateChanged(param.getUserId(), param.isFollow());
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    // Any follow change reloads the whole list.
    @Override
    public void onFollowStateChanged(long userId, boolean followed) {
        presenter.refresh();
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        MineFansListBean.FansInfo item = adapter.getItem(position);
        // A value of 1 opens the mentor screen, 2 the anchor page and 3 the user page. Any other
        // value does nothing.
        switch (item.getIsMentorAnchor()) {
            case 1:
                // The id is passed as a string; for example, 42 becomes "42".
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

    /**
     * The search button opens the fan search screen.
     */
    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        ActivityUtils.openActivityRight(this, SearchFansActivity.class, true);
    }
}
