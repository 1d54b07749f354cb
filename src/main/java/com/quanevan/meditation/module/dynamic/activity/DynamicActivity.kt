/*
 * Shows one mentor's dynamic posts in a pull-to-refresh list, driving a DynamicPresenter and
 * drawing whatever it sends back. initData sets up the refresh layout, the RecyclerView and a
 * FasterAdapter, gives the presenter the mentor id from the launch intent, then starts an
 * automatic refresh. Refresh and load-more gestures call the presenter, which answers through
 * showRefreshData, showMoreData, showRefreshError or showLoadError; each of these stops the
 * layout's spinner and updates the adapter. Taps open detail, chat or topic screens, except warm,
 * which toggles and patches the row in place.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.MessageUtils
import app.event.Event
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.density.DensityUtils
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.TitleToolBar
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DynamicActivity : MVPActivity<DynamicPresenter>(), DynamicListContract.DynamicListView, OnRefreshListener, OnLoadMoreListener, FasterAdapter.OnItemClickListener, DynamicActionListener {
    /**
     * Null until initData builds it; every callback dereferences it with !!, so none may run
     * before initData.
     */
    private var adapter: FasterAdapter<DynamicItemBean>? = null
    /**
     * Row strategy handed to the adapter on every setData/addData call; it reports warm, avatar
     * and topic taps back to this activity.
     */
    private var strategy: DynamicListAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_qa_dynamic
    }

    /**
     *喜欢
     */
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        // Warming needs an account, so guests are sent to login and nothing is sent to the
        // presenter.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this)
            return
        }
        // The callback gets the new warm state and re-reads the bean by position so the change
        // lands on the row now shown.
        presenter.warmDynamic(data.id, data.isHasWarm) { b: Boolean ->
            val bean = adapter!!.getListItem(position)
            // Example: warmNum 3 and b true gives 4, with the user's avatar and nickname put first
            // in warms; b false gives 2 and drops the first entry, where this screen inserts the
            // user's own.
            if (b) {
                bean.warmNum++
                bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
            } else {
                bean.warmNum--
                bean.warms.removeAt(0)
            }
            bean.isHasWarm = b
            // Redraws only the changed row instead of the whole list.
            adapter!!.notifyItemChanged(position)
        }
    }

    override fun onAvatarClick(data: DynamicItemBean, position: Int) {
        // Opens a chat with the post's author, whose user id is first passed through
        // MessageUtils.toEncodedId.
        FaceMentorChatActivity.start(context, MessageUtils.toEncodedId(data.userId))
    }

    override fun initData(savedInstanceState: Bundle?) {
        val titleToolBar = findViewById<TitleToolBar>(R.id.titleToolBar)
        titleToolBar.setTitle("动态")
        findViewById<View>(R.id.refreshLayout).setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = LinearLayoutManager(context!!)
        findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(ItemDecorations.ItemDecorationBuilder().setBottomSize(DensityUtils.dividerSize).setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee)).build())
        strategy = DynamicListAdapter()
        strategy!!.setActionListener(this)
        // The adapter's own load-more is off at build time; paging is driven by the
        // SmartRefreshLayout gesture and onLoadMore.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setEnableLoadMore(false)
            .setEmptyView(ImageTextLayout(context).setTextRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null))
            .setNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setLoadMoreListener { presenter.loadMore() }
            .build()
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        adapter!!.setOnItemClickListener(this)
        presenter.setLabelMentor(6, false)
        // Same key as EXTRA_MENTOR_USER_ID_DATA, which start() writes.
        val userId = intent.getStringExtra("extra_mentor_user_id_data")
        presenter.setMentorId(userId)
        // Runs last, so the presenter already has its label and mentor id when refresh fires.
        autoRefresh()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        val bean = adapter!!.getListItem(listPosition)
        DynamicDetailActivity.launcher.startWithBean(this, bean, 2)
    }

    /**
     * autoRefresh plays the refresh animation and fires onRefresh, so the presenter reloads from
     * the start; the layout's load-more gesture is turned off and refresh left on.
     */
    fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
    }

    override fun finishRefresh() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun showRefreshData(list: List<DynamicItemBean?>?) {
        // A successful refresh replaces the whole list through the strategy and turns the
        // adapter's load-more back on.
        adapter!!.setLoadMoreEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        adapter!!.setData(list, strategy)
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // A "dynamic_new" event reloads the list from the start.
        when (event.tag) {
            "dynamic_new" -> autoRefresh()

        }
    }

    override fun showRefreshError(e: Throwable?) {
        // Passing false ends the spinner as a failed refresh before the adapter shows its
        // network-error view.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        adapter!!.showErrorView()
    }

    /**
     *话题跳转
     */
    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        // Reads the bean from the adapter by position instead of using the data argument.
        val bean = adapter!!.getListItem(position)
        TopicListActivity.launcher.start(this, bean)
    }

    override fun showLoadError(e: Throwable?) {
        // A failed page keeps load-more enabled and marks the adapter's load error, so paging can
        // be retried.
        adapter!!.setLoadMoreEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        adapter!!.setLoadError(true)
    }

    override fun showMoreData(list: List<DynamicItemBean?>?) {
        adapter!!.addData(list, strategy)
        // A null or empty page is taken as the end of the list, so the layout shows no-more-data
        // rather than a normal finish.
        if (list == null || list.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    companion object {
        private const val EXTRA_MENTOR_USER_ID_DATA = "extra_mentor_user_id_data"
        @JvmStatic
        fun start(activity: Activity, mentorId: String) {
            // An empty mentor id opens nothing.
            if (mentorId == "") return
            DynamicActivity()
            val intent = Intent(activity, DynamicActivity::class.java)
            intent.putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            activity.startActivity(intent)
            // Slides the new screen in from the right and the caller out to the left.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
