/*
 * Shows a reward summary together with the reward records behind it, for a chosen span of days.
 * The summary is total money plus diamonds, a person count and a times count. The list setup and
 * day dropdown work as in RewardFragment, but the first load asks for 30 days and every load goes
 * through presenter.loadRewarded. onRewardedLoaded fills the three summary fields and passes the
 * record array to AdapterDataUtils. showMessage resets the summary to zeros and leaves the list as
 * it is.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.RewardListBean;
import com.quanevan.meditation.module.mine.bean.RewardedBean;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.base.MvpFragment;
import app.contract.RewardedContract;
import app.mine.item.RewardListAdapter;
import app.mine.presenter.RewardedPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.ui.triangle.TriangleDialog;
import app.density.DensityUtils;
import app.util.SpanBuilder;
import app.util.TimeUtil;

@SuppressLint("NonConstantResourceId")
public class RewardedFragment extends MvpFragment<RewardedPresenter> implements RewardedContract.RewardedView {

    /**
     * These three TextViews are written only in showMessage and onRewardedLoaded.
     */
    @BindView(R.id.tv_total_price)
    public AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_person_count)
    public AppCompatTextView tvPersonCount;
    @BindView(R.id.tv_rewarded_count)
    public AppCompatTextView tvRewardedCount;
    @BindView(R.id.btn_days)
    public TUITextView btnDays;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * Attached to recyclerContent and fed with parsed.getArray() on each load.
     */
    private FasterAdapter<RewardListBean.RewardBean> rewardAdapter;
    /**
     * Passed to AdapterDataUtils.setData together with rewardAdapter. It is never set on the
     * RecyclerView here.
     */
    private RewardListAdapter pager;

    /**
     * Created on the first tap and reused afterwards.
     */
    private TriangleDialog daysDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rewarded;
    }

    private void showDaysDialog() {
        if (daysDialog == null) {
            daysDialog = new TriangleDialog.Builder(getContext())
                    .setArrowSize(2)
                    .setRatio(0.5F)
                    .setTriangleOffset(-DensityUtils.dpToPx(10.0F))
                    .setAdapter(new FasterAdapter.AdapterBuilder<Pair<Integer, String>>()
                            .addItems(new Pair[]{new Pair<>(1, "昨天"), new Pair<>(7, "最近7天"), new Pair<>(30, "最近30天")},
                                    new ItemDelegate<Pair<Integer, String>>() {
                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_common_select_days_dialog;
                                }

                                @Override
                                public void bind(BaseViewHolder holder, Pair<Integer, String> item) {
                                    holder.setText(R.id.item, item.second);
                                }
                            }).setOnItemClickListener((adapter, view, position) -> {
                                // The cast matches the pair type added above. Tapping position 2
                                // gives 30 and its label, so the button is relabelled and
                                // loadRewarded(30) runs.
                                Pair<Integer, String> item = (Pair<Integer, String>) adapter.getItem(position);

                                btnDays.setText(item.second);
                                // daysDialog is non-null here, because the listener can only fire
                                // after showAt has run on the built dialog.
                                daysDialog.dismiss();

                                showLoadingDialog(null);
                                // reload the summary for the chosen number of days
                                presenter.loadRewarded(item.first);
                            }).setEnableLoadMore(false)
                            .build())
                    .build();
        }
        daysDialog.showAt(btnDays);
    }

    @OnClick(R.id.btn_days)
    public void onViewClicked() {
        showDaysDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));

        pager = new RewardListAdapter();
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setColor(0xFFFFFFFF)
                .setDivider(DensityUtils.DIVIDER)
                .setDividerHeight(DensityUtils.dpToPx(66.0F))
                .build()
        );
        rewardAdapter = new FasterAdapter.AdapterBuilder<RewardListBean.RewardBean>()
                .setEnableLoadMore(false)
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new EmptyLayout(getContext()).setText("没有更多打赏记录啦"))
                .build();
        recyclerContent.setAdapter(rewardAdapter);

        // Starts with 30 days, the last dropdown option, whereas RewardFragment starts with 1. The
        // button text is not changed here to match.
        presenter.loadRewarded(30);
    }

    // On a message the summary falls back to zero values
    @Override
    public void showMessage(String msg) {
        // The base handling of the message runs first. The summary is then overwritten with
        // placeholders laid out like the text in onRewardedLoaded, so totals from an earlier load
        // do not stay visible.
        super.showMessage(msg);
        tvTotalPrice.setText(
                SpanBuilder.create()
                        .append("0.00").append(" 元").setSize(14, true)
                        .append(" + ").setSize(18, true)
                        .append("0.00").append(" 钻石").setSize(14, true)
                        .build()
        );
        tvPersonCount.setText("0");
        tvRewardedCount.setText("0");
    }

    @Override
    public void onRewardedLoaded(RewardedBean parsed) {
        // The money and diamond values go through TimeUtil.formatTwoDecimal, matching the 0.00
        // placeholders in showMessage. Each amount is followed by its unit, with setSize called
        // between the appends.
        tvTotalPrice.setText(
                SpanBuilder.create()
                        .append(TimeUtil.formatTwoDecimal(parsed.getRewardMoney())).append(" 元").setSize(14, true)
                        .append(" + ").setSize(18, true)
                        .append(TimeUtil.formatTwoDecimal(parsed.getRewardDiamond())).append(" 钻石").setSize(14, true)
                        .build()
        );
        // Integer.toString is needed because TextView.setText(int) treats an int as a string
        // resource ID. Without it, a count of 3 would be looked up as resource 3 instead of
        // showing "3".
        tvPersonCount.setText(Integer.toString(parsed.getPeople()));
        tvRewardedCount.setText(Integer.toString(parsed.getTimes()));

        // The records come from the same bean as the summary, so the list and the totals reflect
        // the same response.
        AdapterDataUtils.setData(parsed.getArray(), pager, rewardAdapter);
    }
}
