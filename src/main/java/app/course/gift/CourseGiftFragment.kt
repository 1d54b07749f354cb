/*
 * Shows a pull-to-refresh, page-by-page list of courses for an integer type passed in the fragment
 * arguments. onViewCreated wires the refresh layout, builds a CourseStrategy and a FasterAdapter,
 * asks the presenter to load courses, then starts an automatic refresh. The presenter answers
 * through the show callbacks, which stop the refresh layout's animations and hand each batch, with
 * the strategy, to AdapterDataUtils. A share request for a course opens one reused ShareDialog.
 * Create the fragment through newInstance, because onViewCreated reads the type argument with !!.
 */
package app.course.gift

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MvpFragment
import app.base.ValueCallback
import app.contract.CourseContract
import app.mine.item.CourseStrategy
import app.mine.presenter.CourseListPresenter
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.util.ShareUtils
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.ui.dialog.ShareDialog
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.common_swipe_recyclerview.*

class CourseGiftFragment : MvpFragment<CourseListPresenter>(), CourseContract.CourseView, OnLoadMoreListener, OnRefreshListener, CourseStrategy.StrategyListener {
    // Created on the first share request and reused for the rest of the fragment's life.
    private var shardDialog: ShareDialog? = null
    // Built from the type argument and passed to AdapterDataUtils with every batch of courses.
    private var strategy: CourseStrategy? = null

    // Assigned in onViewCreated; the callbacks below dereference it with !!, so they must not run
    // before the view exists.
    private var adapter: FasterAdapter<CourseBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    override fun finishRefresh() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Fired when the user pulls up at the end of the list; the presenter answers with showMoreData
    // or showLoadError.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    // Fired on pull-down and by autoRefresh; the presenter answers with showRefreshData or
    // showRefreshError.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    // autoRefresh plays the refresh animation and fires onRefresh. With auto load-more off, paging
    // waits for a pull-up, and a short first page can still ask for more.
    private fun setupRefresh() {
        swipe_recyclerView.autoRefresh()
        swipe_recyclerView.setEnableAutoLoadMore(false)
        swipe_recyclerView.setEnableLoadMoreWhenContentNotFull(true)
    }

    // Stops the refresh animation, then replaces the list contents with the first page.
    override fun showRefreshData(data: MutableList<CourseBean>?) {
        adapter!!.setRefreshing(true)
        swipe_recyclerView.finishRefresh()
        AdapterDataUtils.refreshData(data, strategy, adapter!!)
    }

    // finishRefresh(false) marks the refresh as failed, and the adapter switches to its
    // network-error view.
    override fun showRefreshError(throwable: Throwable?) {
        swipe_recyclerView.finishRefresh(false)
        adapter!!.setProgressNetError()
    }

    // A null or empty page ends paging. For example, a presenter that returns an empty list leads
    // to finishLoadMoreWithNoMoreData, so no further load-more is offered.
    override fun showMoreData(data: MutableList<CourseBean?>?) {
        AdapterDataUtils.loadMoreData(data, strategy, adapter!!)
        if (data.isNullOrEmpty()) {
            swipe_recyclerView.finishLoadMoreWithNoMoreData()
        } else {
            swipe_recyclerView.finishLoadMore()
        }
    }

    // Marks the load-more as failed in both the refresh layout and the adapter.
    override fun showLoadError(throwable: Throwable?) {
        adapter!!.setRefreshing(true)
        swipe_recyclerView.finishLoadMore(false)
        adapter!!.setLoadMoreError(true)
    }

    override fun showShareDialog(data: CourseBean) {
        // The dialog is built once and reused; its listener is set on every call, so it shares the
        // course whose share button was tapped.
        if (shardDialog == null) {
            shardDialog = ShareDialog(context)
        }
        shardDialog!!.setShareListener(object : ValueCallback<Int> {
            override fun onResult(value: Int) {
                ShareUtils.shareWebWithThumb(
                    this@CourseGiftFragment.activity!!, data.shareUrl, data.name,
                    data.cover, data.des, value, ShareUtils.ShareType.COURSE, null
                )
            }
        })
        shardDialog!!.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners must be set before setupRefresh, because its autoRefresh call goes
        // straight to onRefresh.
        swipe_recyclerView.setOnLoadMoreListener(this)
        swipe_recyclerView.setOnRefreshListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)

        strategy = CourseStrategy()
        // A missing arguments bundle throws here, which is why newInstance is required.
        strategy!!.setType(arguments!!.getInt(EXTRA_TYPE))
        strategy!!.setStrategyListener(this)
        // The empty-view layout is shown when there are no courses, and the net-error layout is
        // shown after a failed refresh.
        adapter = FasterAdapter.Builder<CourseBean>()
                .showAnimateBySelfSize(false)
                .setEmptyViewLayout(ImageTextLayout(context)
                        .setTextWithBackground("\u60a8\u8fd8\u6ca1\u6709\u8d60\u9001\u8fc7\u8bfe\u7a0b\u54e6\uff5e")
                        .setImageRes(R.drawable.icon_course_gift_null)
                )
                .setProgressNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .build()
        recycler_content.adapter = adapter
        // The first load is requested directly, and setupRefresh then also starts a refresh
        // through onRefresh.
        presenter.loadCourses(arguments!!.getInt(EXTRA_TYPE))
        setupRefresh()
    }


    companion object {
        @JvmStatic
        fun newInstance(type: Int): CourseGiftFragment {
            // Puts the type under EXTRA_TYPE, the same key that onViewCreated reads back.
            val args = Bundle()
            args.putInt(EXTRA_TYPE, type)
            val fragment = CourseGiftFragment()
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_TYPE = "extra_type"
    }
}
