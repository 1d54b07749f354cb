/*
 * Shows the user's withdrawal history as a paged list, along with an animated total of all
 * withdrawals. initData builds the item adapter and a wrapping paging adapter with error, empty
 * and loading layouts, puts the paging adapter on the list and asks the presenter for data. The
 * presenter answers through the refresh and load callbacks. These pass each page to
 * AdapterDataUtils to replace or append rows, or report failure to the paging adapter.
 * onCashOutSuccess delivers the total, which a value animator counts up and onDestroy cancels.
 */
package com.quanevan.meditation.module.mine.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mine.item.WithdrawHistoryAdapter;
import app.contract.WithdrawHistoryContract;
import app.mine.presenter.WithdrawHistoryPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.util.PriceFormatter;
import app.util.StatusBarUtils2;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

@SuppressLint({
    "NonConstantResourceId",
    "SetTextI18n"
})
public class WithdrawHistoryActivity extends MVPActivity<WithdrawHistoryPresenter> implements WithdrawHistoryContract.WithdrawHistoryView,
                                                                       FasterAdapter.LoadMoreListener {

  @BindView(R.id.total_withdraw_price)
  public AppCompatTextView totalWithdrawPrice;
  @BindView(R.id.recycler_content)
  public RecyclerView recyclerContent;

  private WithdrawHistoryAdapter historyAdapter;
  // This is the adapter set on the RecyclerView; historyAdapter is reached only through it and
  // AdapterDataUtils.
  private FasterAdapter<WithdrawHistoryBean.HistoryBean> pagingAdapter;
  // Kept so that a new total, or destroying the activity, can stop the running animation.
  private ValueAnimator totalAnimator;

  @Override
  public void initData(Bundle savedInstanceState) {
    StatusBarUtils2.setLightStatusBar(this, true);
    historyAdapter = new WithdrawHistoryAdapter();
    pagingAdapter  = new FasterAdapter.Builder<WithdrawHistoryBean.HistoryBean>()
        .setErrorLayout(ImageTextLayout.createNetError(this))
        .setEmptyLayout(new EmptyLayout(this))
        .setLoadingLayout(new LoadMoreLayout(this))
        .setLoadMoreListener(this)
        .build();
    recyclerContent.setHasFixedSize(true);
    recyclerContent.setLayoutManager(new LinearLayoutManager(this));
    recyclerContent.setAdapter(pagingAdapter);
    presenter.loadMore();
  }

  // The paging adapter calls this when it wants more rows, because initData registered this
  // activity with setLoadMoreListener.
  @Override
  public void onLoadMore() {
    presenter.refresh();
  }

  private void updateTotalPriceText(double totalPrice, ValueAnimator animation) {
    // The animated fraction runs from 0 to 1 and scales the total. With a total of 200 and a
    // fraction of 0.25, the text shows the formatted 50.
    float price = (float) animation.getAnimatedValue();
    totalWithdrawPrice.setText("¥ " + PriceFormatter.format(price * totalPrice));
  }

  @Override
  public void onCashOutSuccess(double totalPrice) {
    // Stops any earlier count so two animators do not write the same text.
    if (totalAnimator != null) {
      totalAnimator.cancel();
    }
    // counts the total up from zero
    totalAnimator = ValueAnimator.ofFloat(0, 1);
    // The duration comes from an integer resource.
    totalAnimator.setDuration(getResources().getInteger(R.integer.withdraw_anim));
    totalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    totalAnimator.addUpdateListener(animation -> {
      updateTotalPriceText(totalPrice, animation);
    });
    totalAnimator.start();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_withdraw_history;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Without this cancel, update callbacks could keep setting text on a view of a destroyed
    // activity.
    if (totalAnimator != null) {
      totalAnimator.cancel();
    }
  }

  @Override
  public void finishRefresh() {
  }

  @Override
  public void showRefreshError(@NonNull Throwable error) {
    pagingAdapter.refreshFailed();
  }

  @Override
  public void showRefreshData(@NonNull List<WithdrawHistoryBean.HistoryBean> data) {
    AdapterDataUtils.refreshData(data, historyAdapter, pagingAdapter);
  }

  @Override
  public void showLoadError(@NonNull Throwable error) {
    pagingAdapter.loadMoreFailed(true);
  }

  @Override
  public void showMoreData(@NonNull List<WithdrawHistoryBean.HistoryBean> data) {
    AdapterDataUtils.appendData(data, historyAdapter, pagingAdapter);
  }
}
