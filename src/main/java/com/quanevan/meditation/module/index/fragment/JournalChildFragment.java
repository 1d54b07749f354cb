/*
 * Shows one journal category's entries as a paged list driven by a JournalListPresenter.
 * onCreateView hands the category from the arguments to the presenter, onViewCreated sets up the
 * RecyclerView, divider and adapter, and lazy loading holds the first request until the page is
 * first visible. The presenter answers through the view callbacks: new pages go through
 * AdapterDataUtils together with pageHelper and adapter, failures switch to the error layout or
 * the load-more error state. Tapping a row opens JournalDetailActivity for that entry.
 */
package com.quanevan.meditation.module.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.activity.JournalDetailActivity;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.JournalCategoryChildBean;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.consult.adapter.IndexJournalAdapter;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.forum.contract.JournalCategoryContract;
import app.forum.presenter.JournalListPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class JournalChildFragment extends MvpFragment<JournalListPresenter> implements JournalCategoryContract.JournalCategoryView, FasterAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * Paging helper handed to AdapterDataUtils with adapter; it is never set on the RecyclerView,
     * which shows adapter.
     */
    private IndexJournalAdapter pageHelper;
    private FasterAdapter<GrowthJournalV2Bean> adapter;

    public static final String ARG_DATA = "data";

    /**
     * Builds the fragment with the category stored as a Parcelable argument, so it is still there
     * when the system recreates the fragment.
     */
    public static JournalChildFragment newInstance(@NonNull JournalCategoryChildBean o) {
        JournalChildFragment fragment = new JournalChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DATA, o);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hairline dividers inset by the page margin on both sides; marginColor -1 is the ARGB int
        // 0xFFFFFFFF, opaque white, for the inset areas.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .dividerHeight(DensityUtils.lineSize)
                .marginLeft(DensityUtils.pageMargin).marginRight(DensityUtils.pageMargin)
                .marginColor(-1)
                .dividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());

        // Disables the layout as a whole so it does not respond to the user's pull gestures.
        swipeLayout.setEnabled(false);

        pageHelper = new IndexJournalAdapter();

        // Empty layout shows when a page has no rows, the network-error layout when
        // showErrorLayout is called from showRefreshError.
        adapter = new FasterAdapter.AdapterBuilder<GrowthJournalV2Bean>()
                .itemClickListener(this)
                .emptyLayout(new EmptyLayout(getContext()))
                .errorLayout(ImageTextLayout.createNetError(getContext()))
                .build();

        recyclerContent.setAdapter(adapter);

        // Load-more is not fired automatically on reaching the end, but stays available even when
        // the list is shorter than the screen.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    /**
     * The first page is requested through loadMore rather than refresh; by now onCreateView has
     * already given the presenter its category.
     */
    @Override
    public void onFirstVisible() {
        presenter.loadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // Requires creation through newInstance; without arguments bundle is null and this line
        // throws.
        JournalCategoryChildBean child = bundle.getParcelable(ARG_DATA);
        // Runs in onCreateView, before onViewCreated and before the first-visible load, so every
        // load request knows its category.
        presenter.selectCategory(child);

        return view;
    }

    // Callback from the refresh layout's listener
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View itemView, int position) {
        // Uses this.adapter rather than the callback parameter to read the tapped entry, passing
        // both the entry and its id.
        JournalDetailActivity.start(getActivity(), this.adapter.getListItem(position), this.adapter.getListItem(position).getId());
    }

    @Override
    public void finishRefresh() {
        // Plays the header's refresh animation only, without firing the refresh callback.
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void showRefreshData(@Nullable List<GrowthJournalV2Bean> beans) {
        // Stops the header animation before replacing the rows, so the indicator ends even when
        // the new list is empty.
        swipeLayout.finishRefresh();
        AdapterDataUtils.processRefresh(beans, pageHelper, adapter);
    }

    @Override
    public void showMoreData(@Nullable List<GrowthJournalV2Bean> beans) {
        AdapterDataUtils.processLoadMore(beans, pageHelper, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable exception) {
        // Replaces the whole list with the network-error layout, as no rows could be loaded.
        adapter.showErrorLayout();
    }

    @Override
    public void showLoadError(@Nullable Throwable exception) {
        // Ends both header and footer with a failed state, then flags the adapter so the list
        // shows that loading more failed.
        swipeLayout.finishRefresh(false);
        swipeLayout.finishLoadMore(false);
        adapter.setLoadMoreError(true);
    }
}
