/*
 * Shows a paged feed of dynamic items in a RecyclerView inside a SmartRefreshLayout, with
 * DynamicPresenter doing the fetching and answering through the DynamicListView callbacks below. A
 * reload starts in resetRefreshState: autoRefresh fires onRefresh, which calls presenter.refresh,
 * and the result arrives in showRefreshData or showRefreshError. The scroll listener, the refresh
 * layout and the adapter can each ask for the next page, but all three go through onLoadMore. The
 * loadingMore flag there lets only one page request run at a time. Warm clicks change an item in
 * place once the presenter reports its new state.
 */
package app.dynamic.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpFragment
import app.base.ValueCallback
import app.event.Event
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import app.density.DensityUtils
import app.util.EndlessScrollListener
import app.util.SkeletonUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class QaDynamicFragment: DynamicBaseFragment<DynamicPresenter>(), DynamicListContract.DynamicListView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, FasterAdapter.OnItemClickListener,
    DynamicActionListener {

    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicListAdapter
    private lateinit var skeletonScreen: com.ethanhua.skeleton.SkeletonScreen
    /**
     * Set in onLoadMore and cleared in showRefreshData, showLoadError and showMoreData, so a
     * second page request made while one is pending is dropped.
     */
    private var loadingMore = false

    override fun getLayoutId(): Int = R.layout.fragment_qa_dynamic

    /**
     * Logged-out users are sent to login instead. In the callback, b is the new warm state. For
     * true, warmNum goes up by one (for example 3 to 4) and the current user's avatar and nickname
     * are put at the head of warms. For false, warmNum goes down by one and the head entry is
     * removed. The item is looked up again by position when the callback runs, rather than taken
     * from data.
     */
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (App.isLoggedIn()) {
            presenter.warmDynamic(
                data.id,
                data.isHasWarm,
                object : ValueCallback<Boolean> {
                    override fun onResult(b: Boolean) {
                        val item = adapter.getListItem(position)

                        if (b) {
                            item.warmNum += 1
                            if (item.warms == null) {
                                item.warms = ArrayList<DynamicWarmItemBean>()
                            }
                            item.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                        } else {
                            item.warmNum -= 1
                            // Mirrors the insert at index 0 in the true branch.
                            item.warms.removeAt(0)
                        }

                        item.isHasWarm = b

                        // Redraws only this row, so the new count and avatar list show without
                        // rebuilding the feed.
                        adapter.notifyItemChanged(position)
                    }
                }
            )
        } else {
            LoginActivity.startLoginActivity(activity)
        }
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.launcher.start(activity, adapter.getListItem(position))
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // An event with this tag reloads the whole feed from the first page.
        if ("dynamic_qa" == event.tag) {
            resetRefreshState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)

        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerContent)
        recycler.setHasFixedSize(true)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context!!)
        recycler.layoutManager = layoutManager
        val itemDecoration = ItemDecorations.ItemDecorationBuilder().setBottomSize(DensityUtils.space).setBackgroundColor(
            Color.WHITE
        ).setDividerColor(androidx.core.content.ContextCompat.getColor(context!!, R.color.color_v2_f7fafc)).build()
        recycler.addItemDecoration(itemDecoration)

        // The strategy builds each row in setData and addData, and sends warm and topic taps back
        // to this fragment.
        strategy = DynamicListAdapter()
        strategy.setActionListener(this)
        // The adapter's own load-more starts off. showRefreshData and showLoadError turn it on.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setLoadMoreEnabled(false)
            .setEmptyView(
                ImageTextLayout(context)
                    .setTextRes(R.string.dynamic_null)
                    .setImageRes(R.drawable.icon_follow_null)
            )
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setLoadMoreListener { onLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)) }
            .build()
        recycler.adapter = adapter
        adapter.setOnItemClickListener(this)

        presenter.setLabelMentor(4, false)
        // The refresh listener is registered above, so the autoRefresh started here already
        // reaches onRefresh.
        resetRefreshState()

        // Scrolling near the end asks for the next page, as do the refresh layout's and the
        // adapter's load-more callbacks; all go through onLoadMore, one page at a time.
        recycler.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                this@QaDynamicFragment.onLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }
        })
        // The placeholder covers the list until the first result. showRefreshData,
        // showRefreshError and showLoadError hide it, but showMoreData does not.
        skeletonScreen = SkeletonUtils.initSkeleton(recycler, adapter, R.layout.view_skeleton_dynamic_qa)
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        presenter.refresh()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        if (loadingMore) return
        loadingMore = true
        presenter.loadMore()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The clicked row's item comes from the adapter by its list position.
        DynamicDetailActivity.launcher.startWithBean(activity!!, adapter.getListItem(listPosition), 1)
    }

    /**
     * Automatic load-more is turned off here, so pages come from scrolling and the adapter. A
     * pull-up load still works when the list is shorter than the screen.
     */
    private fun resetRefreshState() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.autoRefresh()
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * Left empty. The refresh indicator is closed in showRefreshData and showRefreshError instead.
     */
    override fun finishRefresh() {
    }

    /**
     * Replaces every row with the new first page and clears loadingMore, so the next page can be
     * requested after a reload.
     */
    override fun showRefreshData(list: List<DynamicItemBean>?) {
        loadingMore = false
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        adapter.setData(list, strategy)
        skeletonScreen.hide()
    }

    override fun showRefreshError(throwable: Throwable?) {
        // Passing false ends the refresh as failed. The adapter then shows its network-error view.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        adapter.showNetError()
        skeletonScreen.hide()
    }

    /**
     * Clears loadingMore and marks the adapter's load as failed, so another onLoadMore call can
     * retry.
     */
    override fun showLoadError(throwable: Throwable?) {
        loadingMore = false
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        adapter.setLoadFailed(true)
        skeletonScreen.hide()
    }

    override fun showMoreData(list: List<DynamicItemBean>?) {
        loadingMore = false
        // The rows are added before the list is checked, so a null or empty list reaches addData
        // as it is.
        adapter.addData(list, strategy)
        // A null or empty page means no more data, so the refresh layout stops offering load-more.
        // Any other page just closes the indicator.
        if (list == null || list.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }
}
