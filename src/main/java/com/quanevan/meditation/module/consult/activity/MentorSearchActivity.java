/*
 * Runs a mentor search screen with two lists that take turns on screen: search history in
 * recyclerHistory, and results in recyclerContent inside a SmartRefreshLayout. A touch on the
 * input field shows history and asks the presenter to refresh. The keyboard search action, or a
 * tap on a history row, switches to results and starts a query. The presenter pushes data back
 * through showFilters, showMentorsRefresh and showMentorsMore, and those calls feed the adapters
 * built in initData. Pull-to-refresh, load-more and one event tag re-query with the text currently
 * in the input.
 */
package com.quanevan.meditation.module.consult.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.database.entity.DiscoverSearchEntry;
import app.event.Event;
import app.chat.message.MessageUtils;
import app.consult.psytip.SearchHistoryAdapter;
import app.index.contract.MentorListContract;
import app.consult.mentor.MentorSearchPresenter;
import app.heart.room.HeartRoomJoiner;
import app.consult.adapter.MentorListItem;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import app.util.KeyboardUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * The activity is the listener for both adapters and both row helpers, so each callback below must
 * tell its caller apart by adapter identity or by method signature.
 */
@SuppressLint("NonConstantResourceId")
public class MentorSearchActivity extends MVPActivity<MentorSearchPresenter> implements MentorListContract.MentorListView,
        MentorListItem.MentorActionListener, ItemDelegate.ResultCallback<Long>, OnLoadMoreListener, OnRefreshListener, FasterAdapter.OnItemClickListener {

    @BindView(R.id.recycler_history)
    public RecyclerView recyclerHistory;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @BindView(R.id.et_content)
    public FilterEditText etContent;

    /**
     * The helpers render rows and report row actions, while the FasterAdapters hold the lists;
     * AdapterDataUtils pairs each helper with its adapter.
     */
    private SearchHistoryAdapter historyHelper;
    private MentorListItem contentHelper;
    private FasterAdapter<DiscoverSearchEntry> historyAdapter;
    private FasterAdapter<MentorsV2Bean> contentAdapter;



    @Override
    public void showFilters(List<DiscoverSearchEntry> filters) {
        // Replaces the history list wholesale with the presenter's filters.
        AdapterDataUtils.setData(filters, historyHelper, historyAdapter);
    }

    /**
     * Order matters: the adapters must exist before refreshMentors() and before any click can
     * reach onItemClick or onResult, which read them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);

        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerHistory.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_eeeeee))
                .setLeftMargin(DensityUtils.ITEM_LEFT_MARGIN)
                .setRightMargin(DensityUtils.ITEM_RIGHT_MARGIN).build());
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setLeftMargin(DensityUtils.ITEM_LEFT_MARGIN)
                .setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_eeeeee)).build());

        historyHelper = new SearchHistoryAdapter();
        contentHelper = new MentorListItem();
        historyHelper.setListener(this);
        contentHelper.setListener(this);
        historyAdapter = new FasterAdapter.AdapterBuilder<DiscoverSearchEntry>()
                .setOnItemClickListener(this)
                .setEmptyVisible(false)
                .setLoadMoreEnabled(false)
                .build();
        contentAdapter = new FasterAdapter.AdapterBuilder<MentorsV2Bean>()
                .setOnItemClickListener(this)
                .setEmptyView(new ImageTextLayout(this)
                        .setTextRes(R.string.mentor_search_null)
                        .setImageRes(R.drawable.icon_empty_search))
                .setErrorView(ImageTextLayout.createNetError(this)).build();
        recyclerHistory.setAdapter(historyAdapter);
        recyclerContent.setAdapter(contentAdapter);

        // Auto-load is off, so loadMore fires only when the user pulls past the end. It stays
        // allowed on short lists, so a one-page result can still ask for more.
        swipeLayout.setEnableAutoLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Runs before the listeners below exist, to fill the history list on entry.
        presenter.refreshMentors();
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME search action
                if(actionId==3){
                    String keyWord = etContent.getText().toString().trim();
                    // An empty query still returns true, which consumes the action: nothing is
                    // searched and the keyboard is left open.
                    if(TextUtils.isEmpty(keyWord)){
                        return  true;
                    }
                    KeyboardUtils.hideSoftInput(etContent);
                    showSearchResults();
                    presenter.loadByArea(keyWord);
                    // Both queries start for one keyword, and their results arrive separately
                    // through the view callbacks.
                    presenter.loadByKeyword(keyWord);
                    return true;
                }
                return false;
            }
        });
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event of a gesture, so one tap may call refreshMentors more
                // than once. Returning false lets the field still take focus and place the cursor.
                swipeLayout.setVisibility(View.GONE);
                recyclerHistory.setVisibility(View.VISIBLE);
                presenter.refreshMentors();
                return false;
            }
        });
    }

    @Override
    public void onCallClick(MentorsV2Bean mentor) {
        // Opens the chat with status 1, whereas onItemClick(MentorsV2Bean) uses the plain start().
        FaceMentorChatActivity.startWithStatus(this, MessageUtils.toEncodedId(mentor.getUserId()),1);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Both adapters share this listener, so reference equality picks the branch; a click from
        // any other adapter does nothing.
        if(adapter==historyAdapter){
            showSearchResults();
            // The keyword is written into the input so that later refresh and load-more calls,
            // which read etContent, query the same term.
            etContent.setText(historyAdapter.getItem(position).getKeyword());
            presenter.loadByArea( historyAdapter.getItem(position).getKeyword());
        }else if(adapter==contentAdapter){
            MentorDetailActivity.start(this, contentAdapter.getItem(position),String.valueOf(contentAdapter.getItem(position).getUserId()));
        }

    }

    @Override
    public void onChatClick(MentorsV2Bean mentor) {
        MentorDetailActivity.start(this, mentor,String.valueOf(mentor.getUserId()));
    }

    @Override
    public void onResult(Long userId) {
        // Asks for the mentor's detail before the matching history row is dropped.
        presenter.loadMentorDetail(userId);
        // Drops the history row with this id. getId() must be non-null on each row, or
        // equals throws.
        historyAdapter.removeIf(new CollectionUtils.Predicate<DiscoverSearchEntry>() {
            @Override
            public boolean test(DiscoverSearchEntry searchHistoryBean) {
                return searchHistoryBean.getId().equals(userId);
            }
        });
    }

    @Override
    public void onAvatarClick(MentorsV2Bean mentor) {
        MentorDetailActivity.start(this, mentor,String.valueOf(mentor.getUserId()));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the search action, this text is not trimmed, and an empty field is still sent.
        String content = etContent.getText().toString();
        presenter.loadByArea(content);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        String content = etContent.getText().toString();
        // Load-more calls loadByCategory, while refresh and the search action call loadByArea.
        presenter.loadByCategory(content);
    }

    @Override
    public void showMentorsRefresh(@Nullable List<MentorsV2Bean> mentors) {
        // Re-enables load-more, which showSearchResults turned off, once a first page has arrived.
        contentAdapter.setLoadMoreEnabled(true);
        AdapterDataUtils.setData(mentors, contentHelper, contentAdapter);
        swipeLayout.finishRefresh();
    }

    @Override
    public void showMentorsMore(@Nullable List<MentorsV2Bean> mentors) {
        AdapterDataUtils.appendData(mentors, contentHelper, contentAdapter);
        // A null or empty page marks the end, so the footer stops offering more; any other page
        // just closes the load.
        if (mentors == null || mentors.isEmpty()) swipeLayout.finishLoadMoreWithNoMoreData();
        else swipeLayout.finishLoadMore();
    }

    @OnClick({R.id.btn_cancel})
    public void onClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_search;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        String action = event.tag;
        // Only the heart-room status tag re-runs the area query; every other tag falls through and
        // is ignored.
        switch (action) {
            case "heart_room_status_modify":
                String content = etContent.getText().toString();
                presenter.loadByArea(content);
                break;
        }
    }

    @Override
    public void onItemClick(MentorsV2Bean mentor) {
        // Logged-out users go to login and nothing else happens.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this);
            return;
        }
        // A mentor with a room joins that room; otherwise a chat is opened with the mentor's
        // encoded id.
        if (mentor.getRoom() != null) {
            HeartRoomJoiner.joinRoom(this, mentor.getRoom().formatPourBean());
        } else {
            FaceMentorChatActivity.start(this, MessageUtils.toEncodedId(mentor.getUserId()));
        }
    }

    @Override
    public void showSearchResults() {
        // Hides history and shows results, turning the empty view on and load-more off until
        // showMentorsRefresh turns it back on.
        swipeLayout.setVisibility(View.VISIBLE);
        recyclerHistory.setVisibility(View.GONE);
        contentAdapter.setEmptyVisible(true);
        contentAdapter.setLoadMoreEnabled(false);
    }
}
