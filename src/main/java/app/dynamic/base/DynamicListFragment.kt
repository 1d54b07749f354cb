/*
 * Shows a paged list of DynamicItemBean items inside a SmartRefreshLayout with a RecyclerView, and
 * hands refresh and load-more requests to DynamicPresenter. The presenter answers through the
 * show* callbacks, which fill a FasterAdapter and end the refresh or load-more state. The adapter
 * and the DynamicListAdapter strategy are set up once in onViewCreated and must exist before any
 * presenter callback arrives. Topic and warm clicks come back from the strategy through
 * DynamicActionListener. Warm clicks change the item's count in place, with no reload.
 */
package app.dynamic.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.MvpFragment
import app.base.ValueCallback
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.event.Event
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.density.DensityUtils
import app.util.EndlessScrollListener
import androidx.core.content.ContextCompat
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.R.id.recycler_content
import com.quanevan.meditation.R.id.refresh_layout
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class DynamicListFragment : DynamicBaseFragment<DynamicPresenter>(), DynamicListContract.DynamicListView,
    OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, FasterAdapter.OnItemClickListener, DynamicActionListener {

    /**
     * Assigned in onViewCreated. Each presenter callback and the warm callback read it, so they
     * must not run before the view is created.
     */
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    /**
     * Passed to both setData and addData, so first-page and later-page items bind the same way. It
     * also sends topic and warm clicks back to this fragment.
     */
    private lateinit var strategy: DynamicListAdapter

    override fun getLayoutId(): Int = R.layout.common_swipe_recyclerview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //layout
        requireView().findViewById<SmartRefreshLayout>(refresh_layout)
            .setBackgroundColor(ContextCompat.getColor(
                requireContext(),
                R.color.dark_f8f8f8
            ))

        //refresh
        requireView().findViewById<SmartRefreshLayout>(refresh_layout)
            .setOnLoadMoreListener(this)
        // The listeners are set before resetRefreshLayout runs at the end of onViewCreated, so the
        // automatic first refresh reaches onRefresh.
        requireView().findViewById<SmartRefreshLayout>(refresh_layout)
            .setOnRefreshListener(this)

        //recycler
        requireView().findViewById<RecyclerView>(recycler_content)
            .apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                // Draws a thin bottom divider under each item, inset 10dp from both sides, over a
                // white background.
                addItemDecoration(ItemDecorations.ItemDecorationBuilder()
                    .setBottomSize(DensityUtils.lineHeight)
                    .setBottomLeftInset(DensityUtils.dp2px(10f))
                    .setBottomRightInset(DensityUtils.dp2px(10f))
                    .setBackgroundColor(Color.WHITE)
                    .setDividerColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.color_v2_f7fafc
                    ))
                    .build())
                addItemDecoration(ItemDecorations.ItemDecorationBuilder()
                    .setDrawLast(true)
                    .build())
            }
        strategy = DynamicListAdapter().apply {
            setActionListener(this@DynamicListFragment)
        }
        // Its own auto load-more is turned off. Paging comes from the refresh layout and the
        // scroll listener below.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .autoLoadMore(false)
            .emptyView(ImageTextLayout(context)
                .setTextRes(R.string.dynamic_mine_null)
                .setImageRes(R.drawable.icon_dynamic_null))
            .errorView(context?.let { ImageTextLayout.createNetError(it) })
            .itemClickListener(this)
            .build()
        requireView().findViewById<RecyclerView>(recycler_content).adapter = adapter
        // Sets up the presenter before the first refresh starts at the end of this method.
        presenter.setLabelMentor(1, false)

        //更多
        requireView().findViewById<RecyclerView>(recycler_content).addOnScrollListener(object :
            EndlessScrollListener(requireView().findViewById<RecyclerView>(recycler_content).layoutManager as LinearLayoutManager?) {
            // This is a second route to presenter.loadMore(), next to the refresh layout's
            // onLoadMore, triggered by scrolling near the end of the list.
            override fun onLoadMore(pageIndex: Int) {
                presenter.loadMore()
            }

        })

        resetRefreshLayout()
    }

    /**
     * autoRefresh starts a refresh that reaches onRefresh. Load-more is allowed even when the
     * content doesn't fill the screen, so short first pages can still page.
     */
    private fun resetRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(refresh_layout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(refresh_layout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(refresh_layout)
            .setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.start(activity, data)
    }

    /**
     * Users who aren't logged in are sent to login and no request is made.
     */
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity)
            return
        }
        presenter.warmDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean>{
            override fun onResult(result: Boolean) {
                // The position is the one captured at click time, so the item is read again from
                // the adapter when the result arrives.
                val bean = adapter.getItem(position)
                if (result) {
                    // For example, warmNum 5 with result true becomes 6 and isHasWarm becomes
                    // true. With result false it becomes 4.
                    bean.warmNum += 1
                } else {
                    bean.warmNum -= 1
                }
                bean.isHasWarm = result
                adapter.notifyItemChanged(position)
            }

        })
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // The list holds only DynamicItemBean, so the cast matches what setData and addData put
        // in.
        val bean = adapter!!.getItem(position) as DynamicItemBean
        DynamicDetailActivity.startWithBean(requireActivity(), bean, 3)
    }

    /**
     * Load-more is turned back on for the adapter, because a new first page resets paging.
     */
    override fun showRefreshData(list: MutableList<DynamicItemBean>?) {
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(refresh_layout).finishRefresh()
        adapter.setData(list, strategy)
    }

    /**
     * finishRefresh(false) ends the animation in the failed state, and the adapter switches to its
     * network-error view.
     */
    override fun showRefreshError(throwable: Throwable?) {
        requireView().findViewById<SmartRefreshLayout>(refresh_layout).finishRefresh(false)
        adapter.showErrorView()
    }

    /**
     * Load-more is turned back on and marked failed, so the user can try the same page again.
     */
    override fun showLoadError(throwable: Throwable?) {
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(refresh_layout).finishLoadMore(false)
        adapter.setLoadMoreFailed(true)
    }

    /**
     * A null or empty list gives false for `list?.isNotEmpty() == true`. The layout then shows the
     * no-more-data state, which stops further load-more from the layout.
     */
    override fun showMoreData(list: MutableList<DynamicItemBean>?) {
        adapter.addData(list, strategy)
        if (list?.isNotEmpty() == true) {
            requireView().findViewById<SmartRefreshLayout>(refresh_layout).finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Only the "dynamic_hot" tag triggers a full reload from the first page. Other tags get
        // just the base handling.
        when (event.tag) {
            "dynamic_hot" -> {
                resetRefreshLayout()
            }
        }
    }

    override fun finishRefresh() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
