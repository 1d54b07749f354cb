/*
 * Shows every forum topic as a vertical card list inside a pull-to-refresh layout, with a
 * TopicPresenter that reports back through the TopicListView callbacks. initData sets up the
 * refresh listener, the RecyclerView and the FasterAdapter, and only then calls initRefreshLayout,
 * whose autoRefresh fires the listener, so the adapter must already exist. Data arrives in
 * showRefreshData, which replaces the list, and showMoreData, which appends to it. Failures arrive
 * in showRefreshError and showLoadError. Each of these callbacks also ends the refresh layout's
 * pending header or footer state, and tapping a card opens TopicListActivity for that TopicBean.
 */
package com.quanevan.meditation.module.index.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.adapter.TopicCardAdapter
import app.forum.contract.TopicListContract
import app.forum.presenter.TopicPresenter
import app.util.StatusBarUtils2
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AllTopicActivity : MVPActivity<TopicPresenter>(), TopicListContract.TopicListView,
    OnRefreshLoadMoreListener, FasterAdapter.OnItemClickListener {

    override fun getLayoutId() = R.layout.activity_all_topic

    /**
     * Must run after the listener and adapter are in place, since autoRefresh starts a refresh
     * right away. Auto load-more is off, so more loads only on a pull-up, and a pull-up is still
     * allowed when the list is too short to fill the screen.
     */
    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * The same strategy goes to both setData and addData, so replaced and appended rows render
     * alike.
     */
    private lateinit var strategy: TopicCardAdapter
    private lateinit var adapter: FasterAdapter<TopicBean>

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils2.setLightMode(this, true)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setBackgroundColor(ContextCompat.getColor(this@AllTopicActivity.context!!, R.color.color_v2_fff7f7fa))
            setOnRefreshLoadMoreListener(this@AllTopicActivity)
        }
        findViewById<RecyclerView>(R.id.recycler_content).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AllTopicActivity)
        }
        strategy = TopicCardAdapter()
        // Load-more starts off and is turned on once data or a load error arrives. If context is
        // null, the error view is null.
        adapter = FasterAdapter.Builder<TopicBean>()
            .loadMoreEnabled(false)
            .emptyView(ImageTextLayout(context).setTextWithBackground("暂无话题哦～").setImageRes(R.drawable.icon_dynamic_null))
            .errorView(context?.let { ImageTextLayout.createNetError(it) })
            .itemClickListener(this)
            .build()
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        initRefreshLayout()
    }

    override fun finishRefresh() {
    }

    override fun onItemClick(itemAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // listPosition indexes the adapter's own list, so the cast item is the card that was
        // tapped.
        val topicBean = adapter.getListItem(listPosition) as TopicBean
        TopicListActivity.start(this, topicBean)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun showRefreshData(topics: MutableList<TopicBean>?) {
        // Turns load-more on now that a first page exists, then closes the header before swapping
        // in the new list.
        adapter.setLoadMoreEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        adapter.setData(topics, strategy)
    }

    override fun showRefreshError(t: Throwable?) {
        // finishRefresh(false) closes the header as failed, and showError swaps the list for the
        // network-error view.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        adapter.showError()
    }

    override fun showLoadError(t: Throwable?) {
        adapter.setLoadMoreEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        adapter.setLoadMoreFailed(true)
    }

    override fun showMoreData(topics: MutableList<TopicBean>?) {
        adapter.addData(topics, strategy)
        // A null or empty page (for example 0 items) counts as the end: the footer switches to
        // no-more-data and stops further pulls. Any non-empty page just closes the footer.
        if (topics.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }
}
