/*
 * Lists fund or gold transaction history, chosen by the int extra that openHistory puts in the
 * intent, together with totals and a day-range picker. The presenter sends the first page to
 * onHistoryLoaded and later pages to onMoreHistoryLoaded; each is passed to AdapterDataUtils with
 * the loader and adapter. Errors go to the matching error callbacks. The picker popup is built on
 * first use and then reused, and a choice relabels the button and reloads with its day count.
 * initData builds the adapter before asking the presenter for data, because every result callback
 * writes to it.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.MineAssetHistoryBean;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.contract.AssetHistoryContract;
import app.mine.item.MineAssetHistoryAdapter;
import app.mine.presenter.CashHistoryPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.ui.triangle.TriangleDialog;
import app.density.DensityUtils;
import app.util.PriceFormatter;

import java.util.List;

@SuppressLint("SetTextI18n,NonConstantResourceId")
public class MineAssetHistoryActivity extends MVPActivity<CashHistoryPresenter> implements AssetHistoryContract.AssetHistoryView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    public TitleToolBar title;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.tv_income)
    public PFMTextView tvIncome;

    @BindView(R.id.btn_days)
    public TUITextView btnDays;

    /**
     * Built on the first tap of btnDays and kept for later taps, so the menu items are created
     * only once.
     */
    private TriangleDialog daysPopup;

    /**
     * Shared by every result callback; it also shows the error and empty placeholders.
     */
    private FasterAdapter<MineAssetHistoryBean> adapter;

    public static final String EXTRA_TYPE = "type";
    /**
     * -1 until initData reads the extra; 1 means fund history, and any other value is shown as
     * gold history.
     */
    private int historyType = -1;

    /**
     * Passed with the adapter into every AdapterDataUtils call, for the first page and for later
     * pages alike.
     */
    private MineAssetHistoryAdapter loader;

    private void showDaysDialog() {
        if (daysPopup == null) {
            // Each entry pairs the day count sent to the presenter with the label put on the
            // button. For example, choosing the second entry shows its label and calls
            // refreshHistoryByType(7).
            daysPopup = new TriangleDialog.Builder(getContext())
                    .setArrowSize(2)
                    .setRatio(0.5f)
                    .setOffsetX(-DensityUtils.dpToPx(10))
                    .setAdapter(new FasterAdapter.AdapterBuilder<Pair<Integer, String>>()
                            .setItems(new Pair[]{
                                    new Pair<>(1, "昨天"), new Pair<>(7, "最近7天"),
                                    new Pair<>(30, "最近30天"), new Pair<>(1000, "全部")}, new ItemDelegate<Pair<Integer, String>>() {
                                @Override
                                public void bind(BaseViewHolder holder, Pair<Integer, String> item) {
                                    holder.setText(R.id.item, item.second);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_common_select_days_dialog;
                                }
                            })
                            .setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(FasterAdapter adapter, View view, int position) {
                                    // The unchecked cast holds because this popup's adapter holds
                                    // only the four pairs above.
                                    Pair<Integer, String> selected = (Pair<Integer, String>) adapter.getItem(position);
                                    btnDays.setText(selected.second);
                                    daysPopup.dismiss();
                                    // Plays only the refresh animation without firing onRefresh,
                                    // since the reload is requested directly on the next line.
                                    swipeLayout.autoRefreshAnimationOnly();
                                    presenter.refreshHistoryByType(selected.first);
                                }
                            })
                            .setCheckable(false)
                            .build())
                    .build();
        }
        daysPopup.showAt(btnDays);
    }

    /**
     * Starts the history screen with the given type and a slide-in-from-right transition.
     * overridePendingTransition must follow startActivity to apply to it.
     */
    public static void openHistory(Activity activity, int type) {
        Intent intent = new Intent(activity, MineAssetHistoryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initData(Bundle bundle) {
        historyType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        // Type 1 titles the screen as fund details; every other value, including the -1 default,
        // titles it as gold details.
        title.setTitle(historyType == 1 ? "资金明细" : "金币明细");

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setColor(DensityUtils.DIVIDER_COLOR)
                .setHeight(DensityUtils.dpToPx(60))
                .setMarginStart(-1)
                .build());

        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);

        loader = new MineAssetHistoryAdapter();

        // Error and empty placeholders are attached here, so showError and an empty result each
        // have a view to display.
        adapter = new FasterAdapter.AdapterBuilder<MineAssetHistoryBean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new ImageTextLayout(getContext())
                        .setImageRes(R.drawable.icon_recharge_consume_null)
                        .setTextRes(R.string.mine_consume_history_null))
                .build();

        recyclerContent.setAdapter(adapter);

        // Both presenter calls run before any user input: the first with the type read above, the
        // second with 30, the same value as the menu's 30-day entry.
        presenter.loadMoreByType(historyType);
        presenter.refreshHistoryByType(30);

        // Auto load-more is off, so further pages come only from an explicit pull. Pulling up is
        // allowed even when the list does not fill the screen.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMoreHistory();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshHistory();
    }

    @Override
    public void onHistoryTotalsLoaded(double balance, double gold) {
        // Both values use the same layout for either type; only the currency marks differ, ¥
        // before each amount for funds and 金币 after it for gold. A zero prints as a bare 0. For
        // example, gold 0 and balance 12.5 show 0 on the first line and formatTwoDecimal(12.5) on
        // the second.
        if (historyType == 1) {
            tvIncome.setText("支出¥"
                    + (gold == 0 ? 0 : PriceFormatter.formatTwoDecimal(gold)) + "\n"
                    + "收入¥"
                    + (balance == 0 ? 0 : PriceFormatter.formatTwoDecimal(balance)));
        } else {
            tvIncome.setText("支出"
                    + (gold == 0 ? 0 : PriceFormatter.formatTwoDecimal(gold)) + "金币" + "\n"
                    + "收入"
                    + (balance == 0 ? 0 : PriceFormatter.formatTwoDecimal(balance)) + "金币");
        }
    }

    @Override
    public void onHistoryLoaded(@Nullable List<MineAssetHistoryBean> list) {
        // The refresh indicator is stopped before the data is set, whether the list is null or
        // not.
        swipeLayout.finishRefresh();
        AdapterDataUtils.setFirstPage(
                list,
                loader,
                adapter
        );
    }

    @Override
    public void onHistoryError(@Nullable Throwable error) {
        // finishRefresh(false) ends the pull in a failed state, and the adapter switches to its
        // network error view.
        swipeLayout.finishRefresh(false);
        adapter.showError();
    }

    @Override
    public void onMoreHistoryError(@Nullable Throwable error) {
        // Load-more is marked as failed both on the layout and on the adapter.
        swipeLayout.finishLoadMore(false);
        adapter.setLoadMoreError(true);
    }

    @Override
    public void onMoreHistoryLoaded(@Nullable List<MineAssetHistoryBean> list) {
        AdapterDataUtils.appendPage(
                list,
                loader,
                adapter
        );
        // A null or empty page means the end. The footer switches to no-more-data, which stops
        // further load-more pulls until reset.
        if (list != null && !list.isEmpty()) {
            swipeLayout.finishLoadMore();
        } else {
            swipeLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Called by the binding for btn_days taps; it takes no view because only one id is bound.
     */
    @OnClick({R.id.btn_days})
    public void onViewClicked() {
        showDaysDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_asset_history;
    }

}
