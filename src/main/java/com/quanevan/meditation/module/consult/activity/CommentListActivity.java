/*
 * Shows a paged, pull-to-refresh list of evaluations for one mentor, whose id arrives as an intent
 * extra. initData connects the SmartRefreshLayout callbacks to the presenter: pulling down calls
 * presenter.refresh() and pulling up calls presenter.loadMore(). The presenter answers through the
 * view methods below, which fill or extend the adapter through AdapterDataUtils and end the
 * refresh or load-more animation. Load-more on the adapter stays disabled until the first refresh
 * result or load error arrives.
 */
package com.quanevan.meditation.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.meditation.module.index.view.CommonFooter;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.consult.psytip.MentorEvaluateItem;
import app.index.contract.MentorEvaluateContract;
import app.consult.mentor.EvaluatePresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 心灵导师评价列表
 */
@SuppressLint("NonConstantResourceId")
public class CommentListActivity extends MVPActivity<EvaluatePresenter>
        implements OnLoadMoreListener, OnRefreshListener,
        MentorEvaluateContract.MentorEvaluateView {

    /**
     * Intent extra keys; start() sets only MENTOR_ID, so MENTOR_NAME may be absent.
     */
    public static final String MENTOR_NAME = "mentor_name";
    public static final String MENTOR_ID = "mentor_id";


    /**
     * Fields are public so CommentListActivity_ViewBinding can assign them directly.
     */
    @BindView(R.id.title)
    public TitleToolBar title;
    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycler_connect)
    public RecyclerView recyclerView;
    @BindView(R.id.common_footer)
    public CommonFooter commonFooter;

    private FasterAdapter<MentorsEvaluateV2Bean> recyclerAdapter;
    private MentorEvaluateItem footerAdapter;

    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent.putExtra(MENTOR_ID, id));
        // Slides the new screen in from the right; it is called right after startActivity so it
        // applies to this transition.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startWithName(Activity context, String id, String mentorName) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent
                .putExtra(MENTOR_ID, id)
                .putExtra(MENTOR_NAME, mentorName));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData(Bundle params) {
        commonFooter.setEmptyContent("已为您隐藏默认好评");
        // Without a name extra the toolbar keeps its layout title; with the name "A" the title
        // reads "A的评价列表".
        if (getIntent().getStringExtra(MENTOR_NAME) != null) {
            title.setTitle(getIntent().getStringExtra(MENTOR_NAME) + "的评价列表");
        }
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setDividerHeight(2).setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee)).build());
        footerAdapter = new MentorEvaluateItem();
        recyclerAdapter = new FasterAdapter.AdapterBuilder<MentorsEvaluateV2Bean>()
                .setNetErrorLayout(ImageTextLayout.createNetError(getContext()))
                .setEmptyLayout(new EmptyLayout(getContext()))
                .setLoadMoreEnabled(false)
                .build();
        recyclerView.setAdapter(recyclerAdapter);
        // Hands the mentor id to the presenter before autoRefresh() below, whose refresh callback
        // calls onRefresh and thus presenter.refresh().
        presenter.loadEvaluates(getIntent().getStringExtra(MENTOR_ID));
        swipeLayout.autoRefresh();
        // Allows pull-up loading even when the list does not fill the screen, but only on a user
        // pull, never automatically at the bottom.
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
        swipeLayout.setEnableAutoLoadMore(false);
    }


    @Override
    public void finishRefresh() {
        swipeLayout.autoRefreshAnimationOnly();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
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
    public void showRefreshData(@Nullable List<MentorsEvaluateV2Bean> data) {
        swipeLayout.finishRefresh();
        // Enables adapter load-more only after a successful refresh, since the adapter was built
        // with it disabled.
        recyclerAdapter.setLoadMoreEnabled(true);
        AdapterDataUtils.setData(data, footerAdapter, recyclerAdapter);
    }

    @Override
    public void showRefreshError(@Nullable Throwable e) {
        // Ends both the refresh and the load-more state so that neither spinner stays visible
        // after the error.
        recyclerAdapter.showError();
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadMore();
    }

    @Override
    public void showLoadError(@Nullable Throwable e) {
        recyclerAdapter.setLoadMoreEnabled(true);
        // Flags the adapter as load-failed and passes false to finishLoadMore to report the load
        // as unsuccessful.
        recyclerAdapter.setLoadFailed(true);
        swipeLayout.finishLoadMore(false);
    }

    @Override
    public void showMoreData(@Nullable List<MentorsEvaluateV2Bean> data) {
        AdapterDataUtils.addData(data, footerAdapter, recyclerAdapter);
        // A null or empty page means the end of the list: finishLoadMoreWithNoMoreData blocks
        // further pull-up loads until the layout is reset.
        if (data == null || data.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }
}
