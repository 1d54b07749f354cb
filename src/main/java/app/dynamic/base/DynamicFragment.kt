/*
 * Shows a paginated, pull-to-refresh list of dynamic posts, with the presenter doing the loading
 * and reporting back through the show callbacks. onViewCreated sets up the refresh layout,
 * recycler, adapter and skeleton, then calls reloadData, whose autoRefresh fires onRefresh and so
 * presenter.refresh. Load-more can be started by the refresh layout, the adapter's listener or the
 * endless scroll listener. All three go through onLoadMore, where loadingMore lets one request run
 * until a show callback clears it. Warm, topic and avatar taps come back from the list strategy,
 * and row taps come from the adapter.
 */
package app.dynamic.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.FasterAdapter
import app.base.MvpFragment
import app.base.ValueCallback
import app.chat.message.MessageUtils
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.event.Event
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.density.DensityUtils
import app.util.EndlessScrollListener
import app.util.SkeletonUtils
import androidx.core.content.ContextCompat
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.ethanhua.skeleton.SkeletonScreen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.common_swipe_recyclerview.*

class DynamicFragment : DynamicBaseFragment<DynamicPresenter>(), DynamicListContract.DynamicListView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    FasterAdapter.OnItemClickListener,
    DynamicActionListener {
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicListAdapter
    private lateinit var skeletonScreen: SkeletonScreen
    // Set in onLoadMore and cleared by showMoreData, showRefreshData and showLoadError, so
    // repeated triggers from the three load-more sources while a page is in flight are dropped.
    private var loadingMore = false

    override fun getLayoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view
        srl.setBackgroundColor(ContextCompat.getColor(
            context!!,
            R.color.dark_f8f8f8
        ))
        srl.setOnLoadMoreListener(this)
        srl.setOnRefreshListener(this)

        val recyclerView = recycler_content
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context!!)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            ItemDecorations.ItemDecorationBuilder()
                .setLeftSize(DensityUtils.ZERO)
                .setTopSize(DensityUtils.dp(10f))
                .setRightSize(DensityUtils.dp(10f))
                .setBottomSize(-1)
                .setDividerColor(ContextCompat.getColor(
                    context!!,
                    R.color.color_v2_f7fafc
                ))
                .build()
        )

        // This strategy is passed to every addData and setData call to bind rows. Registering this
        // fragment as its action listener routes warm, topic and avatar taps back to the handlers
        // below.
        strategy = DynamicListAdapter()
        strategy.setActionListener(this)

        // An empty layout is supplied but the empty view is disabled. The net-error layout is null
        // when context is null.
        val builder: FasterAdapter.Builder<DynamicItemBean> = FasterAdapter.Builder<DynamicItemBean>()
            .setEmptyEnabled(false)
            .setEmptyLayout(ImageTextLayout(context).setTextRes(R.string.dynamic_mine_null)
                .setImageRes(R.drawable.icon_dynamic_null))
            .setNetErrorLayout(
                context?.let {
                    ImageTextLayout.createNetError(it)
                }
            )
            .setLoadMoreListener { onLoadMore(srl) }
        adapter = builder.build()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        // presenter
        presenter.setLabelMentor(0, false)

        // Runs before the scroll listener and skeleton are attached. autoRefresh starts the first
        // page load.
        reloadData()

        // 初始化加载更多监听器
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(currentPage: Int) {
                this@DynamicFragment.onLoadMore(srl)
            }
        })
        // The skeleton covers the list until showRefreshData, showRefreshError or showLoadError
        // hides it.
        skeletonScreen = SkeletonUtils.initSkeleton(recyclerView, adapter, R.layout.view_skeleton_dynamic_new);
    }

    fun reloadData() {
        // autoRefresh animates the header and calls onRefresh, so this is also how the list
        // reloads after a new-post event.
        srl.autoRefresh()
        // Auto load-more is off, so more pages are requested only through onLoadMore. Load-more
        // still stays available when the first page does not fill the screen.
        srl.setEnableAutoLoadMore(false)
        srl.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Drops the call while an earlier page request has not reported back.
        if (loadingMore) return
        loadingMore = true
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun showMoreData(list: MutableList<DynamicItemBean>?) {
        loadingMore = false
        // The page is appended before checking it. A null or empty page marks the end, so the
        // refresh layout stops offering load-more.
        adapter.addData(list, strategy)
        if (list == null || list.isEmpty()) {
            srl.finishLoadMoreWithNoMoreData()
        } else {
            srl.finishLoadMore()
        }
    }

    override fun showRefreshData(list: MutableList<DynamicItemBean>?) {
        // A completed refresh clears the flag, so load-more works again even if an earlier page
        // request never reported back.
        loadingMore = false
        adapter.setLoadFinished(true)
        srl.finishRefresh()
        adapter.setData(list, strategy)
        this.skeletonScreen.hide()
    }

    override fun showRefreshError(throwable: Throwable?) {
        srl.finishRefresh(false)
        adapter.setRefreshError()
        this.skeletonScreen.hide()
    }

    override fun showLoadError(throwable: Throwable?) {
        loadingMore = false
        adapter.setLoadFinished(true)
        srl.finishLoadMore(false)
        // The adapter shows its load-error state, and the flag is reset so the next trigger can
        // retry.
        adapter.setLoadError(true)
        this.skeletonScreen.hide()
    }

    override fun finishRefresh() {
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Another screen posting this tag causes the whole list to reload from the first page.
        if (event.tag == "dynamic_new") {
            reloadData()
        }
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        // Without a login no request is sent and the user is taken to the login screen.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity)
            return
        }
        presenter.warmDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(warmed: Boolean) {
                // The row is read again by position when the result arrives, not taken from the
                // data parameter.
                val bean = adapter.getListItem(position) as DynamicItemBean
                // Warming adds one to the count and puts the current user's avatar and nickname
                // first. Unwarming subtracts one and removes the first entry, which is where this
                // handler inserts it. For example, 5 goes to 6 and back to 5.
                if (warmed) {
                    bean.warmNum = bean.warmNum + 1
                    bean.warms.add(
                        0, DynamicWarmItemBean(
                            App.user.getAvatar(),
                            App.user.getNickname()
                        )
                    )
                } else {
                    bean.warmNum = bean.warmNum - 1
                    bean.warms.removeAt(0)
                }
                bean.isHasWarm = warmed

                // Redraws only this row so the new count and avatars appear.
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        val bean = adapter.getListItem(position) as DynamicItemBean
        TopicListActivity.launcher.start(activity,bean)
    }

    override fun onAvatarClick(data: DynamicItemBean, position: Int) {
        // Opens a chat with the post's author, whose user id is encoded by
        // MessageUtils.toEncodedId first.
        FaceMentorChatActivity.start(context, MessageUtils.toEncodedId(data.getUserId()))
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Opens the detail screen for the tapped row's item. The item is taken from this
        // fragment's adapter rather than the adapters parameter.
        DynamicDetailActivity.launcher.startWithBean(activity!!,adapter.getListItem(listPosition) as DynamicItemBean,2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
