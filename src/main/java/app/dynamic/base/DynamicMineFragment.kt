/*
 * Shows the signed-in user's own posts as a list that can be pulled to refresh and paged. The
 * presenter fetches the pages and calls back into the view methods here. onViewCreated wires the
 * refresh layout, recycler view, adapter and row strategy, then starts an automatic refresh.
 * Refresh results replace the list, while load-more results are appended through the same
 * strategy. The loadingMore flag is shared by every paging route and is cleared when a page or
 * load error comes back. Row actions update the adapter in place once the presenter reports a
 * result.
 */
package app.dynamic.base

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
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
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.module.dynamic.dialog.CommonDelDialog
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的动态列表  MVP模式
 */
class DynamicMineFragment : DynamicBaseFragment<DynamicPresenter>(), DynamicListContract.DynamicListView,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    FasterAdapter.OnItemClickListener, DynamicActionListener {

    /**
     * Holds the displayed rows; every position passed to the click callbacks is looked up here.
     */
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    /**
     * Passed to both setData and addData so refreshed and appended rows are bound the same way.
     */
    private lateinit var strategy: DynamicListAdapter
    /**
     * Set in onLoadMore and cleared by showRefreshData, showMoreData and showLoadError, so at most
     * one load-more request is in flight.
     */
    private var loadingMore = false

    override fun getLayoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view lookup in this class goes through requireView, which throws if it is called
        // before the view exists or after it is destroyed.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(
            ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_WIDTH)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build()
        )
        strategy = DynamicListAdapter()
        // The rows are the user's own posts, each with a delete button.
        strategy.setMine(true)
        strategy.setActionListener(this)
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setAutoLoad(false)
            .setEmptyLayout(
                ImageTextLayout(context)
                    .setTextRes(R.string.dynamic_mine_null)
                    .setImageRes(R.drawable.icon_dynamic_null)
            )
            .setNetErrorLayout(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()
        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        adapter.setLoadMoreListener { onLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)) }
        presenter.setLabelMentor(3,false)
        // Paging is reached by three routes: this scroll listener, the adapter's load-more listener
        // and the refresh layout's callback; all go through onLoadMore, which asks for one page at
        // a time.
        requireView().findViewById<RecyclerView>(R.id.recycler_content).addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                this@DynamicMineFragment.onLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
            }
        })
        // Starts the first load: autoRefresh fires onRefresh, which asks the presenter to refresh.
        resetRefreshLayout()
    }

    /**
     * Replaces the whole list and re-enables the adapter's load-more. It also clears loadingMore,
     * so paging can start again from the fresh first page.
     */
    override fun showRefreshData(list: List<DynamicItemBean>?) {
        loadingMore = false
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        adapter.setData(list, strategy)
    }

    /**
     * 需要显示更多数据
     */
    override fun showMoreData(list: List<DynamicItemBean>?) {
        loadingMore = false
        adapter.addData(list, strategy)
        if (list != null && !list.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 刷新数据失败
     */
    override fun showRefreshError(throwable: Throwable?) {
        // Marks the refresh as unsuccessful and switches the adapter to its error state. The
        // current rows are not replaced with new data.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        adapter.showErrorState()
    }

    /**
     * 加载更多失败
     */
    override fun showLoadError(throwable: Throwable?) {
        // Clears the guard and re-enables load-more so the user can retry. The adapter is flagged
        // with a load error.
        loadingMore = false
        adapter.setLoadMoreEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
        adapter.setLoadMoreError(true)
    }

    /**
     * 刷新完成
     */
    override fun finishRefresh() {
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Drops triggers that arrive while a page is pending. If the scroll listener and the
        // adapter both fire for the same bottom, only the first reaches the presenter.
        if (loadingMore) return
        loadingMore = true
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Results come back through showRefreshData or showRefreshError.
        presenter.refresh()
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // The row is read from this fragment's adapter by position, not from the adapter argument.
        DynamicDetailActivity.launcher.startWithBean(
            activity!!,
            this.adapter.getListItem(position) as DynamicItemBean,
            5
        )
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.launcher.start(activity, this.adapter.getListItem(position))
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        if (App.isLoggedIn()) {
            // The presenter is given the post id and the current warm state. The callback value is
            // the new state, and it drives the local count and avatar list. For example, warmNum 4
            // becomes 5 with the current user's avatar and nickname put first when b is true. It
            // becomes 3 with the first entry removed when b is false. A warm added here is always
            // placed at index 0.
            presenter.warmDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
                override fun onResult(b: Boolean) {
                    val bean: DynamicItemBean = this@DynamicMineFragment.adapter.getListItem(position)
                    if (b) {
                        bean.warmNum = bean.warmNum + 1
                        bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                    } else {
                        bean.warmNum = bean.warmNum - 1
                        bean.warms.removeAt(0)
                    }
                    bean.isHasWarm = b
                    // Redraws only this row rather than the whole list.
                    this@DynamicMineFragment.adapter.notifyItemChanged(position)
                }
            })
        } else {
            LoginActivity.startLoginActivity(activity)
        }
    }

    override fun onDeleteClick(data: DynamicItemBean, position: Int) {
        val dialog: CommonDelDialog = CommonDelDialog(context!!)
        dialog.setOnConfirmListener(object : CommonDelDialog.OnConfirmListener {
            override fun onConfirm() {
                // Once the presenter calls back, the row at the position captured when delete was
                // tapped is removed and animated out, and the dialog is closed.
                presenter.delete(data.id, object : ValueCallback<Boolean> {
                    override fun onResult(b: Boolean) {
                        this@DynamicMineFragment.adapter.removeItem(position)
                        this@DynamicMineFragment.adapter.notifyItemRemoved(position)
                        dialog.dismiss()
                    }
                })
            }
        })
        dialog.show()
    }


    /**
     * The "dynamic_mine" tag triggers a fresh automatic refresh; other tags are handled only by
     * the base class.
     */
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when(event.tag){
            "dynamic_mine" -> {
                resetRefreshLayout()
            }
        }
    }

    /**
     * Shows the refresh header and fires onRefresh. Automatic load-more at the bottom is turned
     * off, so paging only happens through the explicit routes. Load-more stays allowed when the
     * content does not fill the screen, so a short first page can still ask for the next one.
     */
    private fun resetRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMoreWhenContentNotFull(true)
    }

}
