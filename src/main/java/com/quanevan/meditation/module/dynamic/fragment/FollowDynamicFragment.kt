/*
 * Lists the posts of followed users, with pull-to-refresh and load-more sent to a presenter
 * filtered to label 2. The presenter calls showRefreshData when there are posts, which hides the
 * recommendation block. It calls showRecommendMentors when there are none, which clears the posts
 * and fills a second list with mentors. Following every mentor reloads the feed, while a single
 * follow or unfollow only flips that row. Warm toggles edit the cached post in place, and
 * dynamic_follow events reload the feed.
 */
package com.quanevan.meditation.module.dynamic.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import app.base.ValueCallback
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.base.DynamicBaseFragment
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.MentorDynamicContract
import app.dynamic.presenter.MentorDynamicListPresenter
import app.event.Event
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.bean.RecommendMentorBean
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 关注：posts of the users the current user follows; with no follows, recommended mentors and a
 * "follow all" button.
 */
class FollowDynamicFragment : DynamicBaseFragment<MentorDynamicListPresenter>(), MentorDynamicContract.MentorDynamicView,
    OnRefreshListener, OnLoadMoreListener, FasterAdapter.OnItemClickListener, DynamicActionListener {

    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicListAdapter
    private lateinit var mentorAdapter: FasterAdapter<RecommendMentorBean>
    /**
     * One delegate instance is reused for every setData on the mentor list.
     */
    private val mentorItem = MentorItem()

    override fun getLayoutId(): Int = R.layout.fragment_follow_dynamic

    /**
     * requireView throws when the fragment has no view, so these callbacks need the view to be
     * alive.
     */
    private fun refreshLayout(): SmartRefreshLayout = requireView().findViewById(R.id.refreshLayout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout().setOnRefreshListener(this)
        refreshLayout().setOnLoadMoreListener(this)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_content)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        strategy = DynamicListAdapter()
        strategy.setActionListener(this)
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setEmptyView(ImageTextLayout(context).setTextRes(R.string.dynamic_null).setImageRes(R.drawable.icon_follow_null))
            .setErrorView(ImageTextLayout.createNetError(requireContext()))
            .setOnItemClickListener(this)
            .build()
        recycler.adapter = adapter
        val mentors = view.findViewById<RecyclerView>(R.id.rv_mentor_recommendation)
        mentors.layoutManager = LinearLayoutManager(requireContext())
        mentorAdapter = FasterAdapter.Builder<RecommendMentorBean>().setEmptyEnabled(false).build()
        mentors.adapter = mentorAdapter
        // Label 2 lists the posts of the users the caller follows (1 is the hot tab's).
        presenter.setFilter(2, false)
        // autoRefresh calls onRefresh, which asks the presenter to refresh.
        refreshLayout().autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun showRefreshData(data: List<DynamicItemBean>?) {
        // Posts and the recommendation block are exclusive. Showing posts hides the block, and
        // showRecommendMentors shows it again.
        requireView().findViewById<View>(R.id.ll_container_recommend).visibility = View.GONE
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
        // Each error closes only the animation of its own request: the header here, the footer in
        // showLoadError.
        refreshLayout().finishRefresh(false)
        adapter.showError()
    }

    override fun showLoadError(e: Throwable?) {
        refreshLayout().finishLoadMore(false)
        adapter.setLoadMoreFailed(true)
    }

    /**
     * Nothing to do here, because the data and error callbacks close the header.
     */
    override fun finishRefresh() {
    }

    override fun showRecommendMentors(mentors: List<RecommendMentorBean>) {
        refreshLayout().finishRefresh()
        // Clearing the posts leaves only the mentors visible when the user follows nobody.
        adapter.clearData()
        requireView().findViewById<View>(R.id.ll_container_recommend).visibility = View.VISIBLE
        mentorAdapter.setData(mentors, mentorItem)
    }

    /**
     * 一键关注：follows every recommended mentor not followed yet, then loads their posts.
     */
    fun onclick() {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity)
            return
        }
        // Example: mentors a (already followed), b and c give "b,c". If every mentor is already
        // followed, the string is empty and nothing is sent.
        val qingshuoNos = mentorAdapter.getDataList().filter { !it.isFollowed }.joinToString(",") { it.qingshuoNo }
        if (qingshuoNos.isEmpty()) {
            return
        }
        presenter.followMentor(qingshuoNos, object : ValueCallback<String> {
            override fun onResult(result: String) {
                // The result string is not used; success only reloads the feed.
                refreshLayout().autoRefresh()
            }
        })
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity)
            return
        }
        presenter.toggleLike(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(warmed: Boolean) {
                val bean = adapter.getListItem(position)
                // warms may arrive null, so a list is created before the first add.
                if (bean.warms == null) {
                    bean.warms = ArrayList<DynamicWarmItemBean>()
                }
                if (warmed) {
                    bean.warmNum = bean.warmNum + 1
                    // Example: warmNum 3 with warms [x, y] becomes 4 with [me, x, y], using the
                    // current user's avatar and nickname.
                    bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else if (bean.warms.isNotEmpty()) {
                    bean.warmNum = bean.warmNum - 1
                    bean.warms.removeAt(0)
                }
                bean.isHasWarm = warmed
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.start(activity, data)
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // 4 is passed to the detail screen as it stands; the topic list passes 6.
        DynamicDetailActivity.startWithBean(requireActivity(), this.adapter.getListItem(position), 4)
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Only dynamic_follow reloads this tab.
        if ("dynamic_follow" == event.tag) {
            refreshLayout().autoRefresh()
        }
    }

    /**
     * One recommended mentor: avatar, name, post and answer counts, and a follow button.
     */
    private inner class MentorItem : ItemDelegate<RecommendMentorBean>() {
        override fun getLayoutId(): Int = R.layout.include_item_follow_or_fans_list

        override fun bind(holder: BaseViewHolder, data: RecommendMentorBean) {
            // realName is shown when present, otherwise nickname.
            holder.loadImageWithPlaceholder(R.id.avatar, data.photoUrl, R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.nickname, data.realName ?: data.nickname)
                .setText(R.id.content, "动态 " + data.dynamicCount + "  回答 " + data.answerCount)
                .setVisibility(R.id.tv_mentor, View.VISIBLE)
                .setImageResource(R.id.follow_flag_text, if (data.isFollowed) R.drawable.icon_fans_follow2 else R.drawable.icon_fans_follow1)
                .setOnClickListener(R.id.btn_follow) {
                    if (!App.isLoggedIn()) {
                        LoginActivity.startLoginActivity(activity)
                        return@setOnClickListener
                    }
                    // One callback serves both directions. On success it flips isFollowed and
                    // rebinds the row, so the icon and the next tap's choice follow the new state.
                    val callback = object : ValueCallback<String> {
                        override fun onResult(result: String) {
                            data.isFollowed = !data.isFollowed
                            mentorAdapter.notifyItemChanged(holder.realPosition)
                        }
                    }
                    if (data.isFollowed) {
                        presenter.unfollowMentor(data.qingshuoNo, callback)
                    } else {
                        presenter.followMentor(data.qingshuoNo, callback)
                    }
                }
        }
    }
}
