/*
 * Shows a list of reward records for a chosen span of days. When the view is created, it sets up
 * the RecyclerView with a single-column layout, a divider decoration and an adapter that has empty
 * and error views, then asks the presenter for the 1-day list. Tapping btnDays opens a dropdown
 * offering 1, 7 and 30 days. Picking one relabels the button, shows a loading dialog and reloads
 * the list through the presenter. Results come back through onRewardListLoaded, which hands them
 * to AdapterDataUtils together with both adapters.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.RewardListBean;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.base.MvpFragment;
import app.contract.RewardListContract;
import app.mine.item.RewardListAdapter;
import app.mine.presenter.RewardListPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.ui.triangle.TriangleDialog;
import app.density.DensityUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RewardFragment extends MvpFragment<RewardListPresenter> implements RewardListContract.RewardListView {

    @BindView(R.id.btn_days)
    public TUITextView btnDays;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * This is the adapter attached to recyclerContent. It is created in onViewCreated, so it is
     * null until the view exists.
     */
    private FasterAdapter<RewardListBean.RewardBean> rewardAdapter;
    /**
     * Passed to AdapterDataUtils.setData together with rewardAdapter. This class never attaches it
     * to the RecyclerView.
     */
    private RewardListAdapter pager;

    /**
     * Built on the first tap and reused afterwards, so later taps only show it again.
     */
    private TriangleDialog daysDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward;
    }

    private void showDaysDialog() {
        // The dialog is created lazily because it needs getContext(). Keeping one instance keeps
        // its adapter and click listener across taps.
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
                                // The unchecked cast matches the only item type added above. For
                                // example, tapping position 1 yields the pair (7, its label): the
                                // button shows the label and loadRewardList gets 7.
                                Pair<Integer, String> item = (Pair<Integer, String>) adapter.getItem(position);

                                btnDays.setText(item.second);
                                // daysDialog is non-null here, since an item can only be clicked
                                // after showAt has run on the built dialog.
                                daysDialog.dismiss();

                                showLoadingDialog(null);
                                // reload the list for the chosen number of days
                                presenter.loadRewardList(item.first);
                            }).setEnableLoadMore(false)
                            .build())
                    .build();
        }
        // The dropdown is anchored to the button each time it opens.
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

        // The first load uses 1 day, the first dropdown option. The button text is not set here,
        // so it keeps the layout's label until a pick is made.
        presenter.loadRewardList(1);
    }

    @Override
    public void onRewardListLoaded(List<RewardListBean.RewardBean> list) {
        // Receives the records for the day span that was last requested. Both adapters go to
        // AdapterDataUtils, which decides how rewardAdapter is filled.
        AdapterDataUtils.setData(list, pager, rewardAdapter);
    }
}
