/*
 * Shows a paged list of customer-say items with four filter tabs, pull-to-refresh and pull-up
 * loading, as the view for CustomerSayListPresenter. initData builds the list, the adapter and a
 * ConsultStrategy, asks for filter 0 and starts a refresh. Refresh and load-more gestures go to
 * presenter.refresh() and presenter.loadMore(), and results come back through the show* callbacks.
 * Each result goes to the adapter through AdapterDataUtils together with the shared strategy. A
 * skeleton placeholder covers the list until the first successful refresh or a load failure, and
 * tapping a tab reselects the tabs, restarts the refresh and requests that filter.
 */
package com.quanevan.meditation.module.consult.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.ethanhua.skeleton.SkeletonScreen
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity
import com.quanevan.meditation.module.index.bean.CustomerSayBean
import com.quanevan.meditation.module.index.bean.MentorsV2Bean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.tui.TUITextView
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.index.contract.CustomerSayContract
import app.consult.mentor.CustomerSayListPresenter
import app.consult.psytip.ConsultStrategy
import app.density.DensityUtils
import app.util.SkeletonUtils
import app.util.StatusBarUtils2
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter

/**
 * The activity is its own listener for refresh, load-more, item clicks and strategy callbacks, and
 * each of these listeners is registered in initData.
 */
class CustomerSayActivity :  MVPActivity<CustomerSayListPresenter>(),
    CustomerSayContract.CustomerSayView,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, FasterAdapter.OnItemClickListener,
    ConsultStrategy.StrategyListener {

    // 加载、刷新工具类
    private lateinit var adapter: FasterAdapter<CustomerSayBean>
    /**
     * Created in initData with this activity as its listener, and passed to every AdapterDataUtils
     * refresh and append call.
     */
    private lateinit var strategy: ConsultStrategy
    /**
     * Assigned last in initData, after the adapter is attached, and hidden only by showRefreshData
     * and showLoadError.
     */
    private lateinit var skeletonScreen: SkeletonScreen

    /**
     * Called with exactly one true flag, so one tab ends up selected. autoRefresh then reaches
     * onRefresh and presenter.refresh() through the listener set in initData, and callers request
     * the chosen filter afterwards.
     */
    private fun updateFilterTabs(all: Boolean, deep: Boolean, man: Boolean, women: Boolean) {
        findViewById<TUITextView>(R.id.tvAll).isSelected = all
        findViewById<TUITextView>(R.id.tvDeep).isSelected = deep
        findViewById<TUITextView>(R.id.tvMan).isSelected = man
        findViewById<TUITextView>(R.id.tvWomen).isSelected = women
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_say
    }

    override fun finishRefresh() {

    }

    override fun initData(bundle: Bundle?) {
        StatusBarUtils2.setLightMode(this, true)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnLoadMoreListener(this)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerContent).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerContent).layoutManager =
            LinearLayoutManager(context!!)
        findViewById<RecyclerView>(R.id.recyclerContent).addItemDecoration(
            ItemDecorations.ItemDecorationBuilder()
                .setHeight(1)
                .setMarginStart(DensityUtils.dp(20f))
                .setRightMargin(DensityUtils.dp(20f))
                .color(ContextCompat.getColor(this, R.color.color_eeeeee))
                .build()
        )
        strategy = ConsultStrategy()
        strategy.setStrategyListener(this)
        // Load-more starts disabled here and is only enabled in showRefreshData, so adapter paging
        // works only after a successful refresh.
        adapter =
            FasterAdapter.Builder<CustomerSayBean>()
                .setLoadMoreEnabled(false)
                .setEmptyView(
                    ImageTextLayout(context).setTextRes(R.string.customer_say_null)
                        .setImageRes(R.drawable.icon_dynamic_null)
                )
                .setErrorView(
                    context?.let { ImageTextLayout.createNetError(it) }
                )
                .setLoadMoreListener { presenter.loadMore() }
                .build()
        findViewById<RecyclerView>(R.id.recyclerContent).adapter = adapter
        adapter.setOnItemClickListener(this)
        findViewById<TUITextView>(R.id.tvAll).isSelected = true
        // Filter 0 matches the tvAll tab selected just above, and resetRefreshState then also
        // starts a pull-to-refresh.
        presenter.loadCustomerSays(0)
        resetRefreshState()
        // Built after the adapter is attached, since both the RecyclerView and that adapter are
        // passed in.
        skeletonScreen = SkeletonUtils.initSkeleton(
            findViewById<RecyclerView>(R.id.recyclerContent),
            adapter,
            R.layout.view_skeleton_customer_say
        )
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Only the logged-out case is handled: the login page opens and the click goes no further.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this)
            return
        }
    }

    override fun openMentorChat(data: CustomerSayBean) {
        // Chat is opened for the mentor attached to the item, identified by its imAccount.
        val mentorInfo: MentorsV2Bean = data.mentor
        FaceMentorChatActivity.start(this,mentorInfo.imAccount )
    }

    /**
     * Starts a refresh and turns off automatic load-more, so more data needs a pull-up. Pull-up is
     * still allowed when the list does not fill the screen.
     */
    fun resetRefreshState() {
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).autoRefresh()
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setEnableAutoLoadMore(false)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    // 下拉刷新成功
    override fun showRefreshData(data: List<CustomerSayBean>?) {
        // On success the list jumps to the top, adapter load-more is re-armed and the refresh is
        // closed. The list is then replaced through the strategy and the skeleton is removed.
        findViewById<RecyclerView>(R.id.recyclerContent).scrollToPosition(0)
        adapter.setLoadMoreEnabled(true)
        adapter.loadMoreFinished(true)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishRefresh()
        AdapterDataUtils.refreshData(data, strategy, adapter)
        skeletonScreen.hide()
    }

    override fun openMentorDetail(mentorUserId: String) {

        MentorDetailActivity.start(this,null,mentorUserId)
    }

    // 下拉刷新失败
    override fun showRefreshError(e: Throwable?) {
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishRefresh(false) // 刷新结束
        // The refresh is closed as failed and the adapter switches to its error view, while the
        // skeleton is left as it is.
        adapter.showErrorState()
    }

    // 加载更多失败
    override fun showLoadError(e: Throwable?) {
        // Both the refresh and the load-more are closed as failed, the adapter is marked failed,
        // and the skeleton is hidden.
        adapter.loadMoreFinished(true)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishRefresh(false)
        (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishLoadMore(false) // 加载更多结束(失败)
        adapter.setLoadMoreFailed(true)
        skeletonScreen.hide()
    }

    // 加载更多成功
    override fun showMoreData(data: List<CustomerSayBean>?) {
        AdapterDataUtils.appendData(data, strategy, adapter)
        // Data is appended first. A null or empty page, for example 0 items, then ends paging with
        // no more data, while a page of 5 items just closes the load so the next pull-up can fetch
        // more.
        if (data == null || data.isEmpty()) {
            (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishLoadMoreWithNoMoreData()// 加载更多结束(全部加载完毕)
        } else {
            (findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishLoadMore()// 加载更多结束(更新完成)
        }
    }

    @OnClick(
        R.id.tv_all,
        R.id.tv_deep,
        R.id.tv_man,
        R.id.tv_women,
    )
    fun onClick(view: View) {
        // Each tab maps to a filter code: all is 0, deep is 1, man is 2 and women is 3. Tab state
        // and the refresh are updated before the presenter request.
        when (view.id) {
            R.id.tv_all -> {
                updateFilterTabs(all = true, deep = false, man = false, women = false)
                presenter.loadCustomerSays(0)
            }

            R.id.tv_deep -> {
                updateFilterTabs(all = false, deep = true, man = false, women = false)
                presenter.loadCustomerSays(1)
            }

            R.id.tv_man -> {
                updateFilterTabs(all = false, deep = false, man = true, women = false)
                presenter.loadCustomerSays(2)
            }

            R.id.tv_women -> {
                updateFilterTabs(all = false, deep = false, man = false, women = true)
                presenter.loadCustomerSays(3)
            }
        }


    }
}
