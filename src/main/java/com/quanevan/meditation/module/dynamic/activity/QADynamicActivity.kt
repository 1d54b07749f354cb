/*
 * Shows one mentor's question-and-answer feed as a pull-to-refresh list that pages with pull-up
 * loading. The mentor id arrives through the intent that start() builds. initData passes the label
 * and mentor id to the presenter before calling autoRefresh, so the first refresh already has
 * them. Pull gestures call the presenter, which replies through showRefreshData, showMoreData and
 * the two error methods. Warm toggles and topic taps come back from the item strategy through the
 * DynamicActionListener methods.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.TitleToolBar
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.adapter.FasterAdapter
import app.base.ValueCallback
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.event.Event
import app.ui.recycler.decor.AdapterDataUtils

/**
 * 问答动态
 */
public class QADynamicActivity : MVPActivity<DynamicPresenter>(),
    DynamicListContract.DynamicListView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener, FasterAdapter.OnItemClickListener,
    DynamicActionListener {
    /**
     * Passed with every setData and addData call, and holds this activity as the listener for warm
     * and topic taps on items.
     */
    private lateinit var strategy: DynamicListAdapter
    /**
     * Holds the displayed items; the positions given to the click callbacks index into this list.
     */
    private lateinit var adapter: FasterAdapter<DynamicItemBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_dynamic
    }

    override fun initData(savedInstanceState: Bundle?) {
        val titleToolBar: TitleToolBar = this.findViewById(R.id.titleToolBar)
        titleToolBar.setTitle("问答")
        val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)

        val recyclerView: RecyclerView = this.findViewById(R.id.recycler_content)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(this.getContext()!!))
        strategy = DynamicListAdapter()
        strategy.setActionListener(this)
        // The empty view stays off until the first result or load error arrives, so an empty list
        // is not shown as "no data" while the first load runs.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .emptyEnabled(false)
            .emptyView(ImageTextLayout(this.getContext()).setTextRes(R.string.dynamic_null)
                .setImageRes(R.drawable.icon_follow_null))
            .errorView(this.getContext()?.let { ImageTextLayout.createNetError(it) })
            .itemClickListener(this)
            .build()
        // Looks up the same recycler_content view a second time.
        val recyclerView2: RecyclerView = this.findViewById(R.id.recycler_content)
        recyclerView2.setAdapter(adapter)
        adapter.setListener(this)
        // Label 7: the questions this mentor answered.
        presenter.setLabelMentor(7, false)
        // Throws if the activity is launched without this extra; start() always puts it in.
        val getMentorId: String = this.getIntent().getStringExtra(EXTRA_MENTOR_USER_ID_DATA)!!
        presenter.setMentorId(getMentorId)
        this.setupRefreshLayout()
    }

    /**
     * autoRefresh fires onRefresh, which asks the presenter to refresh. Load more only runs on a
     * pull-up, including when the list does not fill the screen.
     */
    private fun setupRefreshLayout() {
        val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
        refreshLayout.autoRefresh()
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * Reads the item from this activity's own adapter and ignores the adapter argument.
     */
    override fun onItemClick(adapters: FasterAdapter<*>?, itemView: View?, listPosition: Int) {
        val data: DynamicItemBean = adapter.getListItem(listPosition)
        DynamicDetailActivity.launcher.startWithBean(this, data, 1)
    }

    /**
     * Replaces the whole list with the first page and allows the empty view, so a null or empty
     * result shows the dynamic_null layout.
     */
    override fun showRefreshData(data: List<DynamicItemBean>?) {
        adapter.setEmptyEnabled(true)
        val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        adapter.setData(data, strategy)
    }

    /**
     * Handles a failed page load: the footer is closed as failed and the adapter's error state is
     * switched on.
     */
    override fun showLoadError(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
        refreshLayout.finishLoadMore(false)
        adapter.setErrorEnabled(true)
    }

    /**
     * Marks the refresh as failed and lets the adapter show its error view.
     */
    override fun showRefreshError(throwable: Throwable?) {
        val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
        refreshLayout.finishRefresh(false)
        adapter.showError()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        presenter.refresh()
    }

    /**
     * Left empty; the refresh is closed in showRefreshData and showRefreshError instead.
     */
    override fun finishRefresh() {
    }

    /**
     * A null or empty page ends paging, so later pull-ups no longer reach the presenter. For
     * example, a page of 10 items closes the footer normally, and a page of 0 items marks the list
     * as complete.
     */
    override fun showMoreData(data: List<DynamicItemBean>?) {
        adapter.addData(data, strategy)
        if ((data == null || data.isEmpty())) {
            val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            val refreshLayout: SmartRefreshLayout = this.findViewById(R.id.refreshLayout)
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * A "dynamic_qa" event reloads the list from the first page.
     */
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_qa" -> this.setupRefreshLayout()
        }
    }

    /**
     * Guests are sent to login and nothing is sent. When the presenter answers, the item is
     * changed in place instead of reloaded. With warmNum 3, true gives 4 and puts the current
     * user's avatar and nickname first in warms; false gives 2 and removes the first entry. The
     * item is read by the position from the moment of the tap.
     */
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        presenter.warmDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(isWarm: Boolean) {
                val filedData: DynamicItemBean = adapter.getListItem(position)
                if (isWarm == true) {
                    filedData.warmNum = filedData.warmNum + 1
                    filedData.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    filedData.warmNum = filedData.warmNum - 1
                    filedData.warms.removeAt(0)
                }
                filedData.isHasWarm = isWarm == true
                adapter.notifyItemChanged(position)
            }
        })
    }

    /**
     * Opens the topic list for the item at the tapped position, read from the adapter rather than
     * the data argument.
     */
    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        val filedData: DynamicItemBean = adapter.getListItem(position)
        TopicListActivity.launcher.start(this, filedData)
    }

    companion object {
        /**
         * Intent key shared by start() and initData.
         */
        private val EXTRA_MENTOR_USER_ID_DATA: String = "extra_mentor_user_id_data"

        /**
         * Launches the list for one mentor id with a slide-from-right transition.
         */
        @JvmStatic
        fun start(activity: Activity, mentorId: String) {
            QADynamicActivity()
            val intent: Intent = Intent(activity, QADynamicActivity::class.java)
            intent.putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
