/*
 * Shows a paged list of comments for the id passed to start, with pull-to-refresh, a load-more
 * footer and an input box for posting a new comment. The activity is the view for its presenter.
 * initData sets up the list, hands the intent id to the presenter and asks for data, and the
 * presenter answers through showRefreshData, showMoreData, showPostCount and the error callbacks.
 * Rows pass through two objects: commentData builds the rows and commentAdapter is the one
 * attached to the RecyclerView, and AdapterDataUtils moves each list between them.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.adapter.FasterAdapter;
import app.media.adapter.AudioColumnCommentAdapter;
import app.media.contract.CommentPostContract;
import app.media.model.CommentItem;
import app.media.playback.presenter.AudioColumnRecordCommentPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.density.DensityUtils;
import app.util.ShapeSelectorBuilder;

import java.util.List;

/**
 * 用户评价列表
 */
public class AudioColumnRecordCommentActivity extends MVPActivity<AudioColumnRecordCommentPresenter> implements
        CommentPostContract.View, SwipeRefreshLayout.OnRefreshListener,
        FasterAdapter.LoadMoreListener {

    /**
     * Intent key for the int id; initData reads it back with -1 as the default when it is missing.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;//用户评价列表
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;//刷新
    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.et_content)
    public FilterEditText etContent;//编辑框


    /**
     * Adapter attached to the RecyclerView; it owns the empty-state layout, the load-more footer
     * and the footer's failed flag.
     */
    private FasterAdapter<CommentItem> commentAdapter;

    /**
     * Row helper passed with commentAdapter to AdapterDataUtils on every replace or append; it is
     * never set on the RecyclerView itself.
     */
    private AudioColumnCommentAdapter commentData;

    /**
     * 跳转到评论列表
     */
    public static void start(Activity activity, int id) {
        // The id is stored as an int extra, which matches the getIntExtra read in initData.
        activity.startActivity(new Intent(activity, AudioColumnRecordCommentActivity.class)
                .putExtra(EXTRA_ID, id));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_column_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Gives the input box a light grey rounded background, with 16dp converted to pixels for
        // the current screen density.
        etContent.setBackground(ShapeSelectorBuilder.create()
                .setSolidColor(ContextCompat.getColor(this, R.color.dark_f0f0f0))
                .setCornerRadius(DensityUtils.dp2px(16.0F))
                .build());
        swipeLayout.setOnRefreshListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBackgroundColor(Color.WHITE)
                .setBottomLeftInset(DensityUtils.MARGIN_START)
                .setBottomRightInset(DensityUtils.MARGIN_END)
                .build());

        // Both adapters must exist before any presenter callback arrives, since showRefreshData
        // and showMoreData pass them on.
        commentData = new AudioColumnCommentAdapter();
        commentAdapter = new FasterAdapter.AdapterBuilder<CommentItem>()
                .setEmptyLayout(ImageTextLayout.createNetError(this))
                .setLoadMoreLayout(new LoadMoreLayout(this))
                .setLoadMoreListener(this)
                .build();
        recyclerContent.setAdapter(commentAdapter);

        // Runs only after the list is wired, so early results have an adapter to land in; the
        // intent id, or -1 if absent, reaches the presenter before the first load call.
        presenter.deletePost(getIntent().getIntExtra(EXTRA_ID, -1));
        presenter.loadMore();
    }

    @Override
    public void finishRefresh() {
        // Turns the swipe spinner on; showRefreshData, hideLoading and showLoadError are the
        // callbacks here that turn it off again.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showRefreshData(@Nullable List<CommentItem> list) {
        // Stops the spinner, then replaces every row; the list may be null and is passed on
        // unchanged.
        swipeLayout.setRefreshing(false);
        AdapterDataUtils.replaceData(list, commentData, commentAdapter);
    }

    @Override
    public void showPostCount(int count) {
        // Puts the total in the title inside full-width brackets, so a count of 12 gives 用户评价（12）.
        toolbar.setTitle("用户评价（" + count + "）");
    }

    @Override
    public void onRefresh() {
        // The pull gesture calls presenter.loadMore, the same call initData makes for the first
        // load.
        presenter.loadMore();
    }

    @Override
    public void onLoadMore() {
        // The footer's load-more callback is routed to presenter.refresh.
        presenter.refresh();
    }

    @Override
    public void showRefreshError(@Nullable Throwable throwable) {
        // Marks the footer as failed so it shows its failure state instead of a spinner.
        commentAdapter.setLoadMoreFailed(true);
    }

    @Override
    public void refreshPosts() {
        // Clears the input box; the presenter calls this after a post.
        etContent.setText(null);
    }

    @Override
    public void showMoreData(@Nullable List<CommentItem> list) {
        // Adds the next page after the existing rows instead of replacing them.
        AdapterDataUtils.appendData(list, commentData, commentAdapter);
    }

    @Override
    public void hideLoading() {
        // Keeps the base class's loading handling and also stops the swipe spinner.
        super.hideLoading();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showLoadError(@Nullable Throwable throwable) {
        swipeLayout.setRefreshing(false);
        // A load error both stops the spinner and flags the footer as failed.
        commentAdapter.setLoadMoreFailed(true);
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
      // Sends the raw text even when it is empty; the box is cleared only when the presenter later
      // calls refreshPosts.
      presenter.postComment(etContent.getText().toString());
    }
}
