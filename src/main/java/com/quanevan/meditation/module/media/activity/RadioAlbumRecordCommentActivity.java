/*
 * Shows a paged list of comments with pull-to-refresh, a load-more footer and a text box for
 * posting a reply. The presenter does the fetching and posting and calls back into the
 * ReplyContract.View methods. Those methods replace or append rows through one CommentAdapter
 * model and the FasterAdapter, and they stop the refresh spinner on data, on error and in
 * hideLoading.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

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
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.media.adapter.CommentAdapter;
import app.media.contract.ReplyContract;
import app.media.model.CommentItem;
import app.media.playback.presenter.RadioCommentPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.density.DensityUtils;

import java.util.List;

/**
 * 音频专辑单体评论列表
 */
public class RadioAlbumRecordCommentActivity extends MVPActivity<RadioCommentPresenter> implements
        ReplyContract.View, SwipeRefreshLayout.OnRefreshListener, FasterAdapter.LoadMoreListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.et_content)
    public FilterEditText etContent;

    private CommentAdapter recordModel;
    private FasterAdapter<CommentItem> commentAdapter;

    /**
     * Intent extra key for the int id: start writes it, and initData reads it with -1 as the
     * default.
     */
    public static final String EXTRA_ID = "id";

    public static void start(Activity _Activity, int id) {
        _Activity.startActivity(new Intent(_Activity, RadioAlbumRecordCommentActivity.class).putExtra(EXTRA_ID, id));
        _Activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Gives each item a white divider background, with left and right insets on its bottom
        // edge.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setBackgroundColor(Color.WHITE).setBottomLeftInset(DensityUtils.LEFT_MARGIN).setBottomRightInset(DensityUtils.RIGHT_MARGIN).build());

        recordModel = new CommentAdapter();
        // The empty view shows a network-error layout, and this activity is registered as the
        // load-more listener.
        commentAdapter = new FasterAdapter.AdapterBuilder<CommentItem>().setEmptyView(ImageTextLayout.createNetError(this)).setLoadMoreView(new LoadMoreLayout(this)).setLoadMoreListener(this).build();
        recyclerContent.setAdapter(commentAdapter);

        presenter.deleteReply(getIntent().getIntExtra(EXTRA_ID, -1));
        presenter.refresh();
    }

    @Override
    public void finishRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showRefreshData(@Nullable List<CommentItem> _List) {
        // Stops the spinner before swapping the whole list; a null list is passed to replaceData
        // as it is.
        swipeLayout.setRefreshing(false);
        AdapterDataUtils.replaceData(_List, recordModel, commentAdapter);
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
        // Sends the raw text, with no trimming or empty-text check here.
        presenter.postReply(etContent.getText().toString());
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        // A failed page marks the load-more footer as failed, rather than the whole list.
        commentAdapter.onLoadMoreError();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showLoadError(@Nullable Throwable e) {
        swipeLayout.setRefreshing(false);
        // A failed load stops the spinner and reports the error to the adapter with the flag set
        // to true.
        commentAdapter.onLoadError(true);
    }

    @Override
    public void refresh() {
        // Clears the input box; it does not reload the list.
        etContent.setText(null);
    }

    @Override
    public void showMoreData(@Nullable List<CommentItem> _List) {
        // Appends a page to the rows already shown, using the same model that replacement uses.
        AdapterDataUtils.appendData(_List, recordModel, commentAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_album_record_comment;
    }
}
