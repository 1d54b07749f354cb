/*
 * Searches a fans list as the user types and opens a detail screen for a tapped result. initData
 * hands the search box's text observable to FansListPresenter, and results come back through the
 * FansView callbacks. The first batch replaces the list and turns load-more on, and later batches
 * are appended. Reaching the end of the list calls onLoadMore, which queries again with the
 * current text. Pull-to-refresh is disabled, so the swipe layout only serves as a loading
 * indicator.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.module.mine.bean.MineFansListBean;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.TabSearchView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.contract.FansContract;
import app.mine.item.FansListAdapter;
import app.mine.presenter.FansListPresenter;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SearchFansActivity extends MVPActivity<FansListPresenter> implements FansContract.FansView,
        FasterAdapter.LoadMoreListener, FasterAdapter.OnItemClickListener, TabSearchView.OnTabSearchListener {

    @BindView(R.id.tab_search_view)
    public TabSearchView tabSearchView;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * The item binder passed with every data batch to AdapterDataUtils; false is its constructor
     * flag.
     */
    private FansListAdapter fansFilter;
    private FasterAdapter<MineFansListBean.FansInfo> fansAdapter;

    /**
     * Cancelling the search view closes the whole screen.
     */
    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void initData(Bundle bundle) {
        // Disabled so the user cannot pull to refresh; the methods below still call setRefreshing
        // to show or hide the spinner.
        swipeLayout.setEnabled(false);
        // The presenter receives the text stream of the search box, so typing drives the search
        // rather than a button.
        presenter.subscribeFans(tabSearchView.getEditObservable());
        tabSearchView.setOnTabSearchListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setLeftOffset(DensityUtils.LEFT_OFFSET)
                .setRightOffset(DensityUtils.RIGHT_OFFSET)
                .build());

        fansFilter = new FansListAdapter(false);
        // Built with no items; the empty layout is present but disabled, so no empty-state view
        // shows before the first search.
        fansAdapter = new FasterAdapter.AdapterBuilder<MineFansListBean.FansInfo>()
                .setEmptyLayout(new EmptyLayout(this))
                .setEmptyEnabled(false)
                .setLoadMoreLayout(new LoadMoreLayout(this))
                .setLoadMoreListener(this)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(fansAdapter);
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        MineFansListBean.FansInfo fansInfo = fansAdapter.getItem(position);

        // 1 opens the mentor page, 2 the anchor page and 3 the user page; any other value ignores
        // the tap.
        switch (fansInfo.getIsMentorAnchor()){
            case 1:
                // Passes null as the second argument; concatenating with the empty literal turns
                // the numeric id into a String.
                MentorDetailActivity.start(this,null,""+fansInfo.getUserId());
            break;
            case 2:
                AnchorDetailH5Activity.start(this,fansInfo.getUserId());
                break;
            case 3:
                UserDetailH5Activity.start(this, fansInfo.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Any message stops the spinner.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFansLoaded(@NonNull List<MineFansListBean.FansInfo> data) {
        swipeLayout.setRefreshing(false);

        // Load-more is enabled only once a first batch exists, so an empty list cannot trigger
        // onLoadMore before any search.
        fansAdapter.setLoadMoreEnabled(true);
        // setData replaces the rows; onMoreFansLoaded appends through appendData instead.
        AdapterDataUtils.setData(data, fansFilter, fansAdapter);
    }

    @Override
    public void onMoreFansLoaded(@NonNull List<MineFansListBean.FansInfo> list) {
        AdapterDataUtils.appendData(list, fansFilter, fansAdapter);
    }

    @Override
    public void onFansError() {
        // Shows the spinner, turns load-more off and sets the adapter's loading flag.
        swipeLayout.setRefreshing(true);
        fansAdapter.setLoadMoreEnabled(false);
        fansAdapter.setLoading(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the text as it is now, so editing the query between pages changes what later pages
        // match.
        presenter.loadFans(tabSearchView.getEditTextString());
    }

    @Override
    public void onClear() {
        // Removes the rows only; the load-more state stays as it was last set.
        fansAdapter.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search_follow_fans;
    }
}
