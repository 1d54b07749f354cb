/*
 * Shows a paged list of HeartPourBean records with pull-to-refresh, pull-up paging and a coupon
 * view that swings when coupons arrive. initData wires the views, strategy and adapter, then asks
 * the presenter for the first page. The presenter answers through the show… callbacks, which hand
 * each page to AdapterDataUtils and close the SmartRefreshLayout state. Every view is reached
 * through getCachedView, and adapter and strategy must be set before any presenter result arrives.
 */
package com.quanevan.meditation.module.heart.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.index.view.IndexCouponAnimView
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import app.heart.pour.live.PourRecordPresenter
import app.heart.contract.PourCouponContract
import app.common.core.module.heart.strategy.HeartPourStrategy
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter

/**
 * 说明 : 倾诉列表页面
 */

class HeartPourListActivity : MVPActivity<PourRecordPresenter>(), PourCouponContract.CouponView, OnRefreshLoadMoreListener, FasterAdapter.OnItemClickListener {

    /**
     * Passed with every page to AdapterDataUtils, and its listener opens the mentor screen for a
     * tapped pour.
     */
    private lateinit var strategy: HeartPourStrategy

    /**
     * Built in initData. Any callback that runs before initData would throw, because this property
     * is lateinit.
     */
    private lateinit var adapter: FasterAdapter<HeartPourBean>

    // 按 id 缓存已查找过的视图
    private val viewCache = HashMap<Int, View?>()

    /**
     * A cached null counts as a miss, so an id with no view is looked up again on every call.
     * Found views stay cached for the activity's lifetime.
     */
    private fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view
    }

    override fun finishRefresh() {

    }

    /**
     * 开启动画
     */
    private fun startCouponAnimation() {
        // The rotation values are in degrees. The view swings between 10 and -10 and ends at 0, so
        // it comes to rest upright.
        val pvhRotate = PropertyValuesHolder.ofFloat("Rotation", 10f, -10f, 10f, -10f, -10f, 10f, 10f, -10f, 0f)
        // showCoupons casts this same view to LinearLayout, so the view must be both types or one
        // of the casts throws.
        val oa = ObjectAnimator.ofPropertyValuesHolder(getCachedView(R.id.imgGetCoupon) as IndexCouponAnimView, pvhRotate)
        oa.duration = 1500L//动画时长(毫秒)
        // Over the 1500 ms the swings speed up toward the end.
        oa.interpolator = AccelerateInterpolator()
        oa.start()
    }

    /**
     * 刷新相关初始化
     */
    private fun initRefreshLayout() {
        // The first page is requested with loadMore, not refresh, so its result arrives in
        // showMoreData or showLoadError. With auto load-more off, later pages load only when the
        // user pulls up, even if the list is shorter than the screen.
        presenter.loadMore()
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableAutoLoadMore(false)
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * The steps run in this order because initRefreshLayout triggers a load, and its results use
     * adapter and strategy, which must already be assigned.
     */
    override fun initData(bundle: Bundle?) {
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(this@HeartPourListActivity)

        getCachedView(R.id.recyclerContent).let {
            (it as RecyclerView).setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(getContext())
        }

        strategy = HeartPourStrategy()
        // Tapping a pour inside an item opens the mentor detail screen, passing mentorUserId as a
        // string.
        strategy.setListener(object : HeartPourStrategy.PourClickListener {
            override fun onPourClick(data: HeartPourBean) {
                MentorDetailActivity.start(this@HeartPourListActivity, null, data.mentorUserId.toString())
            }
        })

        // The adapter's own load-more is switched off, so paging is driven by the refresh layout's
        // footer.
        val adapterBuilder = FasterAdapter.Builder<HeartPourBean>()
                .loadMoreEnabled(false)
                .emptyView(ImageTextLayout(getContext()).setTextRes(R.string.heart_pour_list_null).setImageRes(R.drawable.icon_dynamic_null))
        val context = getContext()
        // If there is no context, no error view is set.
        adapterBuilder.errorView(
                if (context != null) {
                    ImageTextLayout.createNetError(context)
                } else {
                    null
                })

        adapter = adapterBuilder.itemClickListener(this@HeartPourListActivity).build()
        (getCachedView(R.id.recyclerContent) as RecyclerView).adapter = adapter

        initRefreshLayout()

        (getCachedView(R.id.recyclerContent) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The coupon view resets once scrolling stops. During dragging or settling, it
                // runs its leave animation instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (getCachedView(R.id.imgGetCoupon) as IndexCouponAnimView).resetAnimation()
                } else {
                    (getCachedView(R.id.imgGetCoupon) as IndexCouponAnimView).startLeaveAnimation()
                }
            }
        })
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The item is read from this activity's adapter field, not from the adapters parameter.
        val item = adapter.getListItem(listPosition)
        HeartPourInfoActivity.start(this@HeartPourListActivity, item)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    /**
     * 下拉刷新
     */
    override fun showRefreshData(list: MutableList<HeartPourBean>?) {
        // A successful refresh stops the header and replaces the list data through
        // AdapterDataUtils.
        adapter.setLoadMoreEnabled(true)
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
        AdapterDataUtils.setData(list, strategy, adapter)

    }

    override fun showCoupons(list: List<CouponItem>?) {
        (getCachedView(R.id.imgGetCoupon) as LinearLayout).visibility = if (list == null) View.GONE else View.VISIBLE
        if (list != null) {
            startCouponAnimation()
        }
        (getCachedView(R.id.imgGetCoupon) as IndexCouponAnimView).setPageData(list)
    }

    override fun showRefreshError(throwable: Throwable?) {
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh(false)
        adapter.showErrorView()
    }

    override fun showLoadError(throwable: Throwable?) {
        // After a failed page load, the footer stops and the adapter is marked as having failed to
        // load more.
        adapter.setLoadMoreEnabled(true)
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore(false)
        adapter.setLoadMoreFailed(true)
    }

    /**
     * 上拉加载
     */
    override fun showMoreData(list: MutableList<HeartPourBean>?) {
        AdapterDataUtils.addData(list, strategy, adapter)
        // The page is appended first. A null or empty page then ends paging with no more data, and
        // any other page just stops the footer.
        if (list == null || list.isEmpty()) {
            (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_pour_list
    }
}
