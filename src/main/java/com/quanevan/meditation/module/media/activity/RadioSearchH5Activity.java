/*
 * Radio search screen: lists saved search history in a RecyclerView, and on the first search hides
 * it and inflates a web result page from a ViewStub. Text emitted by TabSearchView's edit
 * observable goes to searchKeyword, which records the keyword with the presenter and loads the
 * result URL. A tapped history row goes to applyKeyword, which records it and writes it into the
 * edit field. History entries arrive through showMoreResults, and the row delegate's Long result
 * goes to presenter.loadResults. webLayout stays null until ensureWebView runs, and every path
 * that touches the page either runs it first or checks for null.
 */
package com.quanevan.meditation.module.media.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.ActionFollowClickH5Bean;
import com.quanevan.meditation.module.bean.RadioSearchHotwordsBean;
import com.quanevan.meditation.view.TabSearchView;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.database.entity.RadioSearchEntry;
import app.event.Event;
import app.event.model.UserFollowSwitch;
import app.media.adapter.SearchHistoryAdapter;
import app.media.contract.SearchContract;
import app.media.playback.presenter.RadioSearchPresenter;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import app.util.EmptyUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

/**
 * The activity itself listens for history row clicks, for the Long reported by the row delegate,
 * and for cancel and clear in the search bar.
 */
@SuppressLint("NonConstantResourceId")
public class RadioSearchH5Activity extends MVPActivity<RadioSearchPresenter> implements SearchContract.View, FasterAdapter.OnItemClickListener, ItemDelegate.ResultCallback<Long>, TabSearchView.OnTabSearchListener {
    private static final String logTag = "电台搜索";

    @BindView(R.id.tab_search_view)
    public TabSearchView tabSearchView;
    @BindView(R.id.recycler_history)
    public RecyclerView recyclerHistory;
    @BindView(R.id.history_layout)
    public LinearLayout historyLayout;
    @BindView(R.id.viewstub)
    public ViewStub viewstub;

    /**
     * historyAdapter holds the history rows; historyPresenter is the SearchHistoryAdapter passed
     * to addItems for those rows, and it reports back here through setRemoveListener.
     */
    private FasterAdapter<RadioSearchEntry> historyAdapter;
    private SearchHistoryAdapter historyPresenter;

    /**
     * Null until the first search inflates the stub.
     */
    private CommonH5Layout webLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_search_h5;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerHistory.setHasFixedSize(true);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerHistory.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomLeftInset(DensityUtils.LEFT_MARGIN)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBottomSize(DensityUtils.DIVIDER_HEIGHT)
                .build());

        historyPresenter = new SearchHistoryAdapter();
        historyPresenter.setRemoveListener(this);

        historyAdapter = new FasterAdapter.AdapterBuilder<RadioSearchEntry>()
                .setSelectable(false)
                .setMultiSelect(false)
                .setOnItemClickListener(this)
                .build();

        // Starts loading the history before the search listener is registered below.
        presenter.loadMore();

        tabSearchView.getEditObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String value) {
                        // Each emitted string is searched; null or empty strings are dropped
                        // inside searchKeyword.
                        searchKeyword(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Set after the edit field is subscribed: subscribing makes the field single-line, which re-sets its
        // (empty) text, and onClear would empty the history just loaded.
        tabSearchView.setOnTabSearchListener(this);
    }

    @Override
    public void showHotwords(final List<RadioSearchHotwordsBean> hotwords) {
    }

    @Override
    public void showResults(final List<RadioSearchEntry> results) {
    }

    @Override
    public void showTotal(final long total) {
        // Drops every history row whose id equals the given value: with 5, a row with id 5 is
        // removed and the others stay.
        historyAdapter.removeIf(new CollectionUtils.Predicate<RadioSearchEntry>() {
            @Override
            public boolean test(RadioSearchEntry searchItem) {
                return searchItem.getId().longValue() == total;
            }
        });
    }

    @Override
    public void showMoreResults(final List<RadioSearchEntry> results) {
        // The adapter is attached only here, so the list shows nothing until the first non-empty
        // batch arrives.
        if (results.isEmpty()) return;
        historyAdapter.addItems(results, historyPresenter);
        recyclerHistory.setAdapter(historyAdapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
        // The identity check limits this handler to clicks from the history list.
        if (adapter == historyAdapter) {
            applyKeyword(historyAdapter.getItem(position).getKeyword());
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onResult(Long aLong) {
        // Forwards the Long reported by the history row delegate to the presenter.
        presenter.loadResults(aLong);
    }

    @Override
    public void onClear() {
        // Empties only the visible list; nothing is sent to the presenter here.
        historyAdapter.clear();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        String tag = event.tag;
        switch (tag) {
            case "user_follow_switch":
                // Push the new follow state to the result page
                UserFollowSwitch body = (UserFollowSwitch) event.body;
                // With userId 42 and following, this gives {"userId":42,"hasFollowed":1};
                // unfollowing gives 0.
                String followJson = String.format(Locale.getDefault(), "{\"userId\":%d,\"hasFollowed\":%d}", body.getUserId(), body.isFollow() ? 1 : 0);
                // webLayout is created only on first search, so this event is skipped until a
                // search has shown the result page.
                if (webLayout != null) {
                    // Calls the page's refreshFollow function with the object literal built above.
                    webLayout.getWebview().loadUrl("javascript:refreshFollow(" + followJson + ")");
                }
                break;
            default:
                break;
        }
    }


    private void applyKeyword(final String keyword) {
        // A null or empty keyword returns before the result page is inflated.
        if (EmptyUtils.isNullOrEmpty(keyword)) return;
        ensureWebView();
        // Unlike searchKeyword, this does not load the result URL itself; it writes the keyword
        // into the edit field.
        presenter.search(keyword);
        tabSearchView.setEditText(keyword);
    }

    // Swaps the history list for the result page on first use and registers its JS handlers
    private void ensureWebView() {
        if (webLayout == null) {
            historyLayout.setVisibility(View.GONE);
            // A ViewStub can be inflated only once and leaves the hierarchy when it is, so the
            // null check guards against a second inflate.
            webLayout = (CommonH5Layout) viewstub.inflate();
        }
        webLayout.getWebview().registerHandler("follow", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.debug(logTag, "follow", data);
                // The page sends JSON that Gson maps to ActionFollowClickH5Bean; flag 1 means
                // follow and any other value means unfollow.
                ActionFollowClickH5Bean bean = new Gson().fromJson(data, ActionFollowClickH5Bean.class);
                presenter.setFollowed(bean.getUserId(), bean.getFlag() == 1);
            }
        });
        webLayout.getWebview().registerHandler("programDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.debug(logTag, "programDetail", data);
                // The programId from the page's JSON selects the album opened in
                // RadioAlbumDetailActivity.
                int id = JsonUtils.getInt(data, "programId");
                RadioAlbumDetailActivity.start(RadioSearchH5Activity.this, id);
            }
        });

        webLayout.getWebview().registerHandler("info", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.debug(logTag, "info", data);
                // The userId from the page's JSON selects the profile opened in
                // AnchorDetailH5Activity.
                int userId = JsonUtils.getInt(data, "userId");
                AnchorDetailH5Activity.start(RadioSearchH5Activity.this, userId);
            }
        });
    }

    /**
     * webLayout must be non-null here, so callers run ensureWebView first.
     */
    private void loadSearchResult(final String keyword) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.host.example/program/search").append("?");
        // Uri.encode percent-escapes the keyword, so "sleep music" becomes keywords=sleep%20music.
        sb.append("keywords=").append(Uri.encode(keyword));

        // The token is appended only when App.token is non-empty.
        if (!TextUtils.isEmpty(App.token)) {
            sb.append("&").append("token").append("=").append(App.token);
        }
        webLayout.getWebview().loadUrl(sb.toString());
    }

    private void searchKeyword(final String keyword) {
        if (EmptyUtils.isNullOrEmpty(keyword)) return;
        ensureWebView();
        presenter.search(keyword);
        loadSearchResult(keyword);
    }


}
