/*
 * Shows a paged list of support operators fed by OperatorListPresenter and opens a chat with the
 * tapped one. initData prepares a divided list with empty and error views and asks the presenter
 * for the first page. The presenter then calls back through showRefreshData, showMoreData,
 * showRefreshError or showLoadError. The static startCustomerList opens CustomerAndFinanceActivity
 * with a slide-in animation.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.adapter.FasterAdapter;
import app.chat.adapter.CustomerListAdapter;
import app.chat.contract.UserContract;
import app.chat.call.OperatorListPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.density.DensityUtils;

import java.util.List;

/**
 * 客服 列表
 */
@SuppressLint("NonConstantResourceId")
public class CustomerListActivity extends MVPActivity<OperatorListPresenter> implements UserContract.UserView,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, FasterAdapter.OnItemClickListener {

    public static void startCustomerList(Activity activity) {
        // The intent targets CustomerAndFinanceActivity, not this class.
        Intent intent = new Intent(activity, CustomerAndFinanceActivity.class);
        activity.startActivity(intent);
        // Applied right after startActivity, so the new screen slides in from the right while the
        // caller slides out to the left.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * Handed to AdapterDataUtils together with adapter whenever a page of data arrives.
     */
    private CustomerListAdapter customerHelper;
    private FasterAdapter<CustomerBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.lineSize)
                .setBottomLeftInset(DensityUtils.dp2px(10.0F))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee))
                .build()
        );
        customerHelper = new CustomerListAdapter();
        // The empty view is built but disabled, and load-more stays off until the first page
        // arrives in showRefreshData.
        adapter = new FasterAdapter.AdapterBuilder<CustomerBean>()
                .emptyView(new EmptyLayout(this))
                .emptyViewEnabled(false)
                .loadMoreEnabled(false)
                .errorView(ImageTextLayout.createNetError(this))
                .itemClickListener(this)
                .build();
        recyclerContent.setAdapter(adapter);
        // The first page is requested through loadMore, not refresh.
        presenter.loadMore();
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        // The position indexes the adapter's items; the tapped operator's username is passed as
        // the chat peer, with mode 2.
        CustomerBean bean = adapter.getItem(position);
        FaceCustomChatActivity.start(this, bean.getUsername(), bean.getNickname(), 2);
        // Closes this list, so going back from the chat does not return here.
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void showRefreshData(@Nullable List<CustomerBean> data) {
        // Load-more turns on only once a first page has arrived.
        adapter.setLoadMoreEnabled(true);
        AdapterDataUtils.setListDataAndFinish(data, customerHelper, adapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        adapter.showErrorView();
    }

    @Override
    public void finishRefresh() {

    }


    @Override
    public void showLoadError(@Nullable Throwable e) {
        // Marks the load-more footer as failed and leaves the rows already loaded in place.
        adapter.setLoadMoreFailed(true);
    }

    @Override
    public void showMoreData(@Nullable List<CustomerBean> data) {
        // Unlike showRefreshData, this uses the helper call without the finishing step.
        AdapterDataUtils.setListData(data, customerHelper, adapter);
    }
}
