/*
 * Shows a grouped list of support contacts and opens a chat when one is tapped. initData sets up
 * the refresh layout and a list whose rows are either group headers or customer entries, then asks
 * the presenter for the data. The presenter answers through showFinance, which flattens the result
 * into rows. A customer tap goes through onCustomerClick to the customer-service chat screen.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.chat.bean.CustomerGroupBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.adapter.FasterAdapter;
import app.chat.adapter.CustomerAdapter;
import app.chat.adapter.CustomerGroupAdapter;
import app.chat.contract.FinanceContract;
import app.chat.call.CustomerInfoPresenter;
import app.ui.recycler.decor.ItemDecorations;
import app.util.StatusBarUtils2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CustomerAndFinanceActivity extends MVPActivity<CustomerInfoPresenter> implements FinanceContract.FinanceView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, CustomerAdapter.CustomerClickListener {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    /**
     * Holds mixed row objects, both CustomerGroupBean and CustomerBean, so it is typed as Object.
     */
    private FasterAdapter<Object> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_and_finance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setLightMode(this, true);

        swipeLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more both start disabled, and onLoadMore does nothing, so this
        // screen never pages.
        swipeLayout.setEnableRefresh(false);
        swipeLayout.setEnableLoadMore(false);

        CustomerGroupAdapter groupAdapter = new CustomerGroupAdapter();
        CustomerAdapter customerAdapter = new CustomerAdapter();
        customerAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing every item in showFinance does not animate the rows.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .build());
        // Rows are typed: a CustomerGroupBean row uses groupAdapter, and a CustomerBean row uses
        // customerAdapter. Any other item type has no binder.
        adapter = new FasterAdapter.AdapterBuilder<>()
                .loadMoreEnabled(false)
                .bind(CustomerGroupBean.class, groupAdapter)
                .bind(CustomerBean.class, customerAdapter)
                .build();
        recyclerView.setAdapter(adapter);

        // The result arrives later through showFinance.
        presenter.loadFinance("");
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void showFinance(CustomerAndFinanceBean customerAndFinanceBean) {
        List<Object> objects = new ArrayList<>();
        // Rows are built in display order: with two finance contacts and three operators, the list
        // is the finance header, the two finance contacts, then the operator header, four rows in
        // all.
        CustomerGroupBean financeGroup = new CustomerGroupBean();
        financeGroup.setGroupName("平台客服");
        financeGroup.setChildren(customerAndFinanceBean.getFinanceList());
        // Only the finance group is marked expanded and followed by its children; the operator
        // group is added collapsed, with its children set on it but not placed in the list.
        financeGroup.setExpanded(true);
        objects.add(financeGroup);
        objects.addAll(financeGroup.getChildren());
        CustomerGroupBean customerGroup = new CustomerGroupBean();
        customerGroup.setGroupName("订单客服");
        customerGroup.setChildren(customerAndFinanceBean.getOperatorList());
        objects.add(customerGroup);
        // setItems replaces the whole list each time showFinance runs.
        adapter.setItems(objects);
        swipeLayout.finishRefresh();
    }

    @Override
    public void onCustomerClick(int position, CustomerBean bean) {
        // Passes the contact's IM account and nickname; mode 2 makes the chat screen label its
        // extra button as a report action rather than more customers.
        FaceCustomChatActivity.start(this, bean.getImAccount(), bean.getNickname(), 2);
    }

    @Override
    public void showMuteState(boolean isMute) {

    }
}
