/*
 * Shows one mentor's journal entries in a refreshable list. A presenter fetches the pages and
 * answers through the view callbacks below. start passes the mentor id as an intent extra.
 * initData builds the toolbar, the divider-decorated list and the adapter, hands the id to the
 * presenter, then starts an automatic refresh. Pull-to-refresh and the swipe-up footer call
 * presenter.refresh and presenter.loadMore, and the results come back to showRefreshData,
 * showMoreData or the error callbacks, which settle the layout's spinner and the adapter's state
 * together.
 */
package com.quanevan.meditation.module.consult.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.index.contract.GrowthJournalContract
import app.consult.mentor.JournalListPresenter
import app.consult.adapter.IndexJournalAdapter
import app.density.DensityUtils
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.index.activity.JournalDetailActivity
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.TitleToolBar
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class MentorJournalListActivity : MVPActivity<JournalListPresenter>(), GrowthJournalContract.GrowthJournalView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        FasterAdapter.OnItemClickListener {

    private lateinit var titleToolBar: TitleToolBar
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var adapter: FasterAdapter<GrowthJournalV2Bean>
    private lateinit var strategy: IndexJournalAdapter

    companion object {
        private const val EXTRA_MENTOR_USER_ID_DATA = "extra_mentor_user_id_data"
        @JvmStatic
        fun start(activity: Activity, mentorId: Long) {
            val intent = Intent(activity, MentorJournalListActivity()::class.java).apply {
                putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun initData(savedInstanceState: Bundle?) {
        titleToolBar = findViewById(R.id.titleToolBar)
        titleToolBar.setTitle("文章")
        mRefreshLayout = findViewById(R.id.refreshLayout)

        // context!! throws if the context is null, so this setup relies on it being available
        // here.
        mRefreshLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)

        mRecyclerView = findViewById(R.id.recycler_content)
        mRecyclerView.setHasFixedSize(true)
        val builder = ItemDecorations.ItemDecorationBuilder().setHeight(DensityUtils.DIVIDER_HEIGHT)
        mRecyclerView.layoutManager = LinearLayoutManager(context!!)

        mRecyclerView.addItemDecoration(builder.setColor(ContextCompat.getColor(context!!, R.color.color_eeeeee)).setMarginLeft(-1).build())
        strategy = IndexJournalAdapter()
        // The adapter's own load-more is switched off, so paging is driven by the refresh layout's
        // footer; the empty view and the network-error view are what the adapter shows when a
        // refresh yields nothing or fails.
        adapter = FasterAdapter.Builder<GrowthJournalV2Bean>()
                .setLoadMoreEnabled(false)
                .setEmptyView(ImageTextLayout(context)
                        .setTextRes(R.string.jounal_mine_null)
                        .setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        mRecyclerView.adapter = adapter
        adapter.setLoadMoreListener { presenter.loadMore() }

        // Gives the presenter the mentor id before the first refresh; a missing extra arrives as
        // -1.
        presenter.loadGrowthJournals(intent.getLongExtra(EXTRA_MENTOR_USER_ID_DATA, -1))

        setupRefreshLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_dynamic
    }

    override fun finishRefresh() {
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Guests are sent to login and the click is dropped instead of opening the detail page.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this)
            return
        }
        val journalBean = adapter.getListItem(listPosition)
        JournalDetailActivity.start(this, adapter.getListItem(listPosition), journalBean.id)
    }

    fun setupRefreshLayout() {
        // autoRefresh plays the refresh animation and fires onRefresh, which makes the first
        // presenter.refresh call; load-more stays available even when the first page does not fill
        // the screen.
        mRefreshLayout.autoRefresh()
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun showRefreshData(data: List<GrowthJournalV2Bean>?) {
        // Clears any pending or failed load-more state on the adapter before the list is replaced,
        // so a new first page starts paging afresh.
        adapter.setLoadMoreComplete(true)
        mRefreshLayout.finishRefresh()
        AdapterDataUtils.refreshData(data, strategy, adapter)
    }

    override fun showRefreshError(t: Throwable?) {
        mRefreshLayout.finishRefresh(false)
        adapter.showRefreshError()
    }

    override fun showLoadError(t: Throwable?) {
        adapter.setLoadMoreComplete(true)
        mRefreshLayout.finishLoadMore(false)
        // Marks the failed page on the adapter and stops the footer with a failure result, leaving
        // the loaded items as they were.
        adapter.setLoadMoreFailed(true)
    }

    override fun showMoreData(data: List<GrowthJournalV2Bean>?) {
        AdapterDataUtils.loadMoreData(data, strategy, adapter)
        // A null or empty page, such as zero items after the last full page, ends paging with the
        // no-more-data footer; any other page just stops the footer.
        if (data.isNullOrEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            mRefreshLayout.finishLoadMore()
        }
    }
}
