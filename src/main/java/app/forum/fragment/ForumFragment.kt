/*
 * Shows topics and posts in one list. A FasterAdapter chooses the topic card or the post row by
 * item class, and showAll rebuilds the list with all topics first, then all posts. Pull-to-refresh
 * and load-more call the presenter, whose callbacks fill the topics and posts fields. A warm tap
 * updates its row in place once the presenter reports success, and a dynamic_new event refreshes
 * the whole list.
 */
package app.forum.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.ValueCallback
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.adapter.TopicCardAdapter
import app.dynamic.base.DynamicBaseFragment
import app.dynamic.contract.DynamicActionListener
import app.event.Event
import app.forum.contract.DynamicContract
import app.forum.presenter.DynamicPresenter
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 心理圈 on the home page: three hot topics above the mentors' latest posts.
 */
class ForumFragment : DynamicBaseFragment<DynamicPresenter>(), DynamicContract.DynamicView, OnRefreshListener,
    OnLoadMoreListener, FasterAdapter.OnItemClickListener, DynamicActionListener {

    /**
     * lateinit because it is built in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FasterAdapter<Any>
    private val topicCard = TopicCardAdapter()
    private val dynamicItem = DynamicListAdapter()
    /**
     * Kept apart from posts, so either source can be replaced on its own and showAll merges the
     * two.
     */
    private var topics: List<TopicBean> = ArrayList()
    /**
     * Mirrors the post rows, because showAll rebuilds the adapter data from this list.
     */
    private val posts: MutableList<DynamicItemBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.common_swipe_recyclerview

    /**
     * Looked up on every call; requireView throws once the fragment's view is gone.
     */
    private fun refreshLayout(): SmartRefreshLayout = requireView().findViewById(R.id.srl)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout().setOnRefreshListener(this)
        refreshLayout().setOnLoadMoreListener(this)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_content)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // Taps inside post rows come back to this fragment through DynamicActionListener.
        dynamicItem.setActionListener(this)
        adapter = FasterAdapter.Builder<Any>()
            .register(TopicBean::class.java, topicCard)
            .register(DynamicItemBean::class.java, dynamicItem)
            .setEmptyView(ImageTextLayout(context).setTextRes(R.string.dynamic_null).setImageRes(R.drawable.icon_dynamic_null))
            .setErrorView(ImageTextLayout.createNetError(requireContext()))
            .setOnItemClickListener(this)
            .build()
        recycler.adapter = adapter
        // Starts a refresh on first display, which calls onRefresh.
        refreshLayout().autoRefresh()
    }

    // The forum presenter pages like the other list presenters here: loadMore fetches page 1 and
    // refresh the next page; loadTopics fetches the topics.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadMore()
        presenter.loadTopics()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    private fun showAll() {
        // Topics come first, e.g. 3 topics and 10 posts give 13 items, with the posts at positions
        // 3 to 12.
        val items = ArrayList<Any>(topics)
        items.addAll(posts)
        adapter.setData(items)
    }

    override fun showTopics(bean: List<TopicBean>?) {
        topics = bean ?: ArrayList()
        showAll()
    }

    override fun showRefreshData(data: List<DynamicItemBean>?) {
        refreshLayout().finishRefresh()
        // Cleared so a refresh replaces the posts instead of adding to them; a null list leaves
        // them empty.
        posts.clear()
        data?.let { posts.addAll(it) }
        showAll()
    }

    override fun showMoreData(data: List<DynamicItemBean>?) {
        // A null or empty page ends paging and leaves the list as it was.
        if (data.isNullOrEmpty()) {
            refreshLayout().finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout().finishLoadMore()
            // Added to both posts and the adapter, so a later showAll keeps these rows.
            posts.addAll(data)
            adapter.addData(data)
        }
    }

    override fun showRefreshError(e: Throwable?) {
        refreshLayout().finishRefresh(false)
        refreshLayout().finishLoadMore(false)
        // A failed refresh replaces the list with the error view, while showLoadError only stops
        // the spinners.
        adapter.showError()
    }

    override fun showLoadError(e: Throwable?) {
        refreshLayout().finishRefresh(false)
        refreshLayout().finishLoadMore(false)
    }

    override fun finishRefresh() {
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // The item at the tapped position decides which screen opens; items of any other type are
        // ignored.
        when (val item = this.adapter.getListItem(position)) {
            is TopicBean -> TopicListActivity.start(activity, item)
            is DynamicItemBean -> DynamicDetailActivity.startWithBean(requireActivity(), item, 2)
        }
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        // Signed-out users are sent to login and no request is made.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity)
            return
        }
        presenter.setLiked(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(liked: Boolean) {
                // The count moves by one toward the reported state, e.g. 5 warms become 6 when
                // liked, or 4 when unliked.
                data.warmNum = if (liked) data.warmNum + 1 else data.warmNum - 1
                data.isHasWarm = liked
                // Only this row is rebound.
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.start(activity, data)
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // autoRefresh calls onRefresh, which reloads both the posts and the topics.
        if ("dynamic_new" == event.tag) {
            refreshLayout().autoRefresh()
        }
    }
}
