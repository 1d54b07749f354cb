/*
 * Shows the comments for an audio column with swipe-to-refresh, paging and an input box for
 * sending a new comment. The activity hands user actions to the presenter, and the presenter
 * answers through the CommentContract.View callbacks. These callbacks update the list, the
 * load-more footer, the refresh spinner, the title count and the input box.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import app.media.adapter.AudioColumnCommentAdapter;
import app.media.contract.CommentContract;
import app.media.model.CommentItem;
import app.media.playback.presenter.AudioColumnCommentPresenter;
import app.density.DensityUtils;
import app.util.ShapeSelectorBuilder;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.TitleToolBar;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations.ItemDecorationBuilder;
import app.adapter.FasterAdapter;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import java.util.List;

/**
 * 音频专栏评论列表
 */
public class AudioColumnCommentActivity extends MVPActivity<AudioColumnCommentPresenter>
        implements CommentContract.View, SwipeRefreshLayout.OnRefreshListener, FasterAdapter.LoadMoreListener {

    /**
     * Holds an int, matching start(). It is read with getIntExtra, which gives -1 when absent.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.et_content)
    public FilterEditText etContent;

    private FasterAdapter<CommentItem> adapter;
    private AudioColumnCommentAdapter commentHelper;

    public static void start(Activity activity, int id) {
        activity.startActivity(new Intent(activity, AudioColumnCommentActivity.class).putExtra(EXTRA_ID, id));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_column_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Gives the input box a light grey fill with 16dp rounded corners.
        etContent.setBackground(ShapeSelectorBuilder.create()
                .setSolidColor(ContextCompat.getColor(this, R.color.dark_f0f0f0))
                .setCornerRadius(DensityUtils.dp2px(16))
                .build());
        swipeLayout.setOnRefreshListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Adds a bottom divider under each row, inset from the left.
        recyclerContent.addItemDecoration(new ItemDecorationBuilder()
                .setBackgroundColor(Color.WHITE)
                .setBottomSize(DensityUtils.dividerSize)
                .setBottomLeftInset(DensityUtils.dividerInset)
                .build());
        commentHelper = new AudioColumnCommentAdapter();
        // The adapter shows a network-error view, a load-more footer, and calls back onLoadMore
        // when the list end is reached.
        adapter = new FasterAdapter.AdapterBuilder<CommentItem>()
                .setErrorView(ImageTextLayout.createNetError(this))
                .setLoadMoreLayout(new LoadMoreLayout(this))
                .setLoadMoreListener(this)
                .build();

        recyclerContent.setAdapter(adapter);
        // The column id goes to the presenter before loadMore is first called.
        presenter.loadPage(getIntent().getIntExtra(EXTRA_ID, -1));
        presenter.loadMore();
    }

    @Override
    public void finishRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showRefreshData(@Nullable List<CommentItem> list) {
        swipeLayout.setRefreshing(false);
        // Stops the spinner before handing the list to the adapter through the shared helper.
        AdapterDataUtils.setListDataAndFinish(list, commentHelper, adapter);
    }

    @Override
    public void showCount(int count) {
        // Example: a count of 12 gives the title "用户评价（12）".
        toolbar.setTitle("用户评价（" + count + "）");
    }

    @Override
    public void onLoadMore() {
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadMore();
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Sends the input text as it is. Empty text is passed on too.
        presenter.sendComment(etContent.getText().toString());
    }

    @Override
    public void showRefreshError(@Nullable Throwable t) {
        // Puts the load-more footer into its failed state.
        adapter.loadMoreFailed();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showLoadError(@Nullable Throwable t) {
        swipeLayout.setRefreshing(false);
        // Stops the spinner and switches the adapter to its load-failed state.
        adapter.setLoadFailed(true);
    }

    @Override
    public void refresh() {
        // Empties the comment input box.
        etContent.setText(null);
    }

    @Override
    public void showMoreData(@Nullable List<CommentItem> list) {
        AdapterDataUtils.setListData(list, commentHelper, adapter);
    }
}
