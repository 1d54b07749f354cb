/*
 * Shows one topic's posts in a pull-to-refresh list. The presenter is set to the topic's id in
 * initData before the first autoRefresh. It reports back through showRefreshData, showMoreData and
 * the two error callbacks, which close the refresh layout's animations and fill or mark the
 * adapter. The post button checks login, then asks the presenter whether posting is allowed before
 * opening ReleaseTopicActivity with this topic. Warm toggles edit the cached item in place, and
 * dynamic_topic or dynamic_new events reload the list.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.ValueCallback
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.TopicContract
import app.dynamic.presenter.DynamicListPresenter2
import app.event.Event
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 话题：one topic's posts, newest first, and a button to post in the topic.
 */
@SuppressLint("NonConstantResourceId")
class TopicListActivity : MVPActivity<DynamicListPresenter2>(), TopicContract.TopicView, OnRefreshLoadMoreListener,
    FasterAdapter.OnItemClickListener, DynamicActionListener {

    /**
     * Read from the intent with !!, so the screen needs the extra_topic extra, which start always
     * supplies.
     */
    private lateinit var topic: TopicBean
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    /**
     * The item delegate passed to both setData and addData. Its action listener, this activity,
     * receives the warm taps.
     */
    private lateinit var strategy: DynamicListAdapter

    override fun getLayoutId(): Int = R.layout.activity_topic_list

    private fun refreshLayout(): SmartRefreshLayout = findViewById(R.id.refreshLayout)

    override fun initData(savedInstanceState: Bundle?) {
        topic = intent.getParcelableExtra(EXTRA_TOPIC)!!
        findViewById<TextView>(R.id.tv_topic).text = "#" + topic.topic + "#"
        findViewById<TextView>(R.id.tv_desc).text = topic.des
        refreshLayout().setOnRefreshLoadMoreListener(this)
        val recycler = findViewById<RecyclerView>(R.id.recycler_content)
        recycler.layoutManager = LinearLayoutManager(this)
        strategy = DynamicListAdapter()
        strategy.setActionListener(this)
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setEmptyView(ImageTextLayout(this).setTextRes(R.string.dynamic_null).setImageRes(R.drawable.icon_dynamic_null))
            .setErrorView(ImageTextLayout.createNetError(this))
            .setOnItemClickListener(this)
            .build()
        recycler.adapter = adapter
        // All labels, only this topic's posts.
        presenter.setTopicWarm(-1, false, topic.id)
        // autoRefresh shows the header and calls onRefresh.
        refreshLayout().autoRefresh()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.edit_topic -> {
                // Guests are sent to login, and the posting check is skipped.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this)
                    return
                }
                // A false result refuses posting with the muted-mode toast.
                presenter.checkForbidden(object : ValueCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            val intent = Intent(this@TopicListActivity, ReleaseTopicActivity::class.java)
                            // The topic goes under EXTRA_TOPIC_INFO, the key ReleaseTopicActivity
                            // reads in initData to preselect it.
                            intent.putExtra("EXTRA_TOPIC_INFO", topic)
                            startActivity(intent)
                        } else {
                            showToast("您处于禁言模式，暂时不能发布动态")
                        }
                    }
                })
            }
        }
    }

    // The topic presenter pages like the other list presenters here: loadMore fetches page 1 and
    // refresh the next page.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun showRefreshData(data: List<DynamicItemBean>?) {
        refreshLayout().finishRefresh()
        adapter.setData(data, strategy)
    }

    override fun showMoreData(data: List<DynamicItemBean>?) {
        adapter.addData(data, strategy)
        // A null or empty page marks the end of the list; a page with items keeps load-more
        // available.
        if (data.isNullOrEmpty()) {
            refreshLayout().finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout().finishLoadMore()
        }
    }

    override fun showRefreshError(e: Throwable?) {
        // Both animations are closed as failed, whichever one started the request.
        refreshLayout().finishRefresh(false)
        refreshLayout().finishLoadMore(false)
        adapter.showError()
    }

    override fun showLoadError(e: Throwable?) {
        refreshLayout().finishRefresh(false)
        refreshLayout().finishLoadMore(false)
        adapter.setLoadMoreFailed(true)
    }

    /**
     * Nothing to do here, because the data and error callbacks already close the header.
     */
    override fun finishRefresh() {
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // 6 is passed to DynamicDetailActivity as it stands; the follow tab passes 4.
        DynamicDetailActivity.startWithBean(this, this.adapter.getListItem(position), 6)
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        // The current warm state goes to the presenter, and the callback receives the new one.
        presenter.warmTopic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(warmed: Boolean) {
                val bean = adapter.getListItem(position)
                // Example: warmNum 10 and a result of true give 11; a result of false gives 9.
                bean.warmNum = if (warmed) bean.warmNum + 1 else bean.warmNum - 1
                bean.isHasWarm = warmed
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // dynamic_new comes from ReleaseTopicActivity.close after a post is published.
        if ("dynamic_topic" == event.tag || "dynamic_new" == event.tag) {
            refreshLayout().autoRefresh()
        }
    }

    companion object launcher {
        private const val EXTRA_TOPIC = "extra_topic"

        @JvmStatic
        fun start(activity: Activity?, topic: TopicBean) {
            // A null activity makes the call do nothing.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, TopicListActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, topic)
            activity.startActivity(intent)
            // The slide transition is set right after startActivity so that it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        /**
         * Opens the first topic of the post; a post without a topic opens nothing.
         */
        @JvmStatic
        fun start(activity: Activity?, dynamic: DynamicItemBean) {
            val topics = dynamic.topics
            if (topics != null && topics.isNotEmpty()) {
                start(activity, topics[0])
            }
        }
    }
}
