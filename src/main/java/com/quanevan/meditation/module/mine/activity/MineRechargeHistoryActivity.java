/*
 * Shows the user's recharge history as a paged list. Pull-to-refresh calls presenter.refresh and
 * pulling up calls presenter.loadMore. The presenter answers through the show* callbacks, which
 * end the swipe animation and hand each batch to AdapterDataUtils together with pageState and
 * adapter. The adapter swaps in an error view when a refresh fails, and has an empty view for when
 * there is nothing to show.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.adapter.FasterAdapter;
import app.contract.RechargeHistoryContract;
import app.mine.item.RechargeHistoryAdapter;
import app.mine.presenter.RechargeHistoryPresenter;
import app.ui.recycler.decor.AdapterDataUtils;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 我的充值历史页面
 */
@SuppressLint("NonConstantResourceId")
public class MineRechargeHistoryActivity extends MVPActivity<RechargeHistoryPresenter>
    implements RechargeHistoryContract.RechargeHistoryView, OnRefreshListener, OnLoadMoreListener {

  @BindView(R.id.swipe_layout) public SmartRefreshLayout swipeLayout; // 下拉刷新、上拉加载控件
  @BindView(R.id.recycler_content) public RecyclerView recyclerContent; // 用户数据显示控件
  private FasterAdapter<RechargeHistoryBean> adapter; // 适配器
  /**
   * Passed with adapter to every AdapterDataUtils call, so refresh and append both go through this
   * same instance.
   */
  private RechargeHistoryAdapter pageState;

  @Override
  public void initData(Bundle savedInstanceState) {
    this.swipeLayout.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.dark_f0f0f0));
    this.recyclerContent.setHasFixedSize(true);
    this.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
    this.swipeLayout.setOnLoadMoreListener(this);
    this.swipeLayout.setOnRefreshListener(this);
    this.pageState = new RechargeHistoryAdapter();
    // Built with a network-error view, which showRefreshError brings up, and an empty view using
    // the no-recharge image and text.
    this.adapter = new FasterAdapter.AdapterBuilder<RechargeHistoryBean>()
        .errorView(ImageTextLayout.createNetError(this))
        .emptyView(new ImageTextLayout(this)
            .setImageRes(R.drawable.icon_recharge_consume_null)
            .setTextRes(R.string.mine_recharge_history_null)
        )
        .build();
    this.recyclerContent.setAdapter(this.adapter);
    // Starts the first page load as soon as the list is wired, without waiting for a pull gesture.
    this.presenter.refresh();
    // Load more happens only on an explicit pull, and it stays allowed even when a short first
    // page does not fill the screen.
    this.swipeLayout.setEnableAutoLoadMore(false);
    this.swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
  }

  @Override
  public void finishRefresh() {
    this.swipeLayout.autoRefreshAnimationOnly();
  }

  // 下拉刷新、上拉加载
  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    this.presenter.refresh();
  }
  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    this.presenter.loadMore();
  }

  // 获取消费记录回调
  @Override
  public void showRefreshData(@Nullable List<RechargeHistoryBean> data) {
    this.swipeLayout.finishRefresh();
    AdapterDataUtils.setData(data, this.pageState, this.adapter);
  }
  @Override
  public void showRefreshError(@Nullable Throwable throwable) {
    // Passing false ends the refresh animation in its failed state before the error view replaces
    // the list.
    this.swipeLayout.finishRefresh(false);
    this.adapter.showErrorView();
  }
  @Override
  public void showLoadError(@Nullable Throwable throwable) {
    this.swipeLayout.finishLoadMore(false);
    // The failure is reported to both the swipe footer and the adapter, so each shows the failed
    // load-more state.
    this.adapter.loadMoreFail(true);
  }
  @Override
  public void showMoreData(@Nullable List<RechargeHistoryBean> data) {
    AdapterDataUtils.appendData(data, this.pageState, this.adapter);
    // An empty or null batch means the last page was reached. For example, a batch of 0 rows
    // disables further pulling, while a batch of 10 rows leaves it enabled.
    if (data == null || data.isEmpty()) {  // 数据加载完成
      this.swipeLayout.finishLoadMoreWithNoMoreData();
    } else {
      this.swipeLayout.finishLoadMore();
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_mine_recharge_history;
  }
}
