/*
 * Shows a searchable list of followed users. The search box's text observable goes to the
 * presenter, which reports back through the FollowView callbacks. The first page replaces the list
 * in onFollowsLoaded, and later pages are requested in onLoadMore and appended in
 * onMoreFollowsLoaded. followListState is passed with the adapter to AdapterDataUtils each time.
 * Load-more starts off and is turned on only after a first page arrives. Tapping a row opens a
 * detail screen chosen by that row's isMentorAnchor code.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.TabSearchView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.contract.FollowContract;
import app.mine.item.FollowListAdapter;
import app.mine.presenter.FollowListPresenter;
import app.density.DensityUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SearchFollowActivity extends MVPActivity<FollowListPresenter> implements FollowContract.FollowView
        , FasterAdapter.LoadMoreListener, FasterAdapter.OnItemClickListener, TabSearchView.OnTabSearchListener {

    @BindView(R.id.tab_search_view)
    public TabSearchView tabSearchView;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * Holds the displayed rows; onItemClick reads from it by position and onClear empties it.
     */
    private FasterAdapter<MineFollowListBean.FollowInfo> followAdapter;
    /**
     * Created once in initData and passed to both replaceData and appendData, so the first page
     * and later pages share the same instance.
     */
    private FollowListAdapter followListState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search_follow_fans;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pull-to-refresh is turned off; the layout is used here only for its refreshing
        // indicator.
        swipeLayout.setEnabled(false);
        // The presenter receives the search box's edit observable here; results come back through
        // onFollowsLoaded, onMoreFollowsLoaded or onFollowsError.
        presenter.subscribeFollows(tabSearchView.getEditObservable());
        // 点击搜索按钮
        tabSearchView.setOnTabSearchListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .horizontal(DensityUtils.spaceHorizontal)
                .vertical(DensityUtils.spaceVertical)
                .build());
        followListState = new FollowListAdapter(false);
        // Load-more is built disabled and only onFollowsLoaded enables it, so the adapter does not
        // ask onLoadMore for a next page before any first page exists.
        followAdapter = new FasterAdapter.AdapterBuilder<MineFollowListBean.FollowInfo>()
                .emptyLayout(new EmptyLayout(this))
                .loadMoreEnabled(false)
                .loadMoreLayout(new LoadMoreLayout(this))
                .itemClickListener(this)
                .loadMoreListener(this)
                .build();
        recyclerContent.setAdapter(followAdapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
        MineFollowListBean.FollowInfo followInfo = followAdapter.getItem(position);
        // Code 1 opens the mentor detail screen, 2 the anchor page and 3 the user page; any other
        // value ignores the tap.
        switch (followInfo.getIsMentorAnchor()) {
            case 1:
                // This start method takes the id as a String, so the user id is converted by
                // concatenation; the second argument is passed as null.
                MentorDetailActivity.start(this, null, followInfo.getUserId() + "");
                break;
            case 2:
                AnchorDetailH5Activity.start(this, followInfo.getUserId());
                break;
            case 3:
                UserDetailH5Activity.start(this, followInfo.getUserId());
                break;
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the search closes the whole screen.
        finish();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Any message from the presenter also stops the refreshing indicator.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFollowsLoaded(@Nullable List<MineFollowListBean.FollowInfo> followList) {
        swipeLayout.setRefreshing(false);
        // Paging is allowed from here on, now that a first page exists.
        followAdapter.setLoadMoreEnabled(true);
        // Replaces all current rows with this page; followList may be null, as its annotation
        // allows.
        AdapterDataUtils.replaceData(followList, followListState, followAdapter);
    }

    @Override
    public void onLoadMore() {
        // The next page uses whatever text the search box holds at this moment, not the text of
        // the earlier search.
        presenter.loadFollows(tabSearchView.getEditTextString());
    }

    @Override
    public void onClear() {
        // Clearing the search box empties the list without a new request.
        followAdapter.clear();
    }

    @Override
    public void onMoreFollowsLoaded(@Nullable List<MineFollowListBean.FollowInfo> followList) {
        // Adds this page after the rows already shown instead of replacing them.
        AdapterDataUtils.appendData(followList, followListState, followAdapter);
    }

    @Override
    public void onFollowsError() {
        swipeLayout.setRefreshing(true);
        // On error, paging is turned off and the adapter is marked as failed.
        followAdapter.setLoadMoreEnabled(false);
        followAdapter.setLoadFailed(true);
    }
}
