/*
 * Shows a two-column grid of EvlaZaBean items supplied by a LiveRecordPresenter, with
 * pull-to-refresh handled by SmartRefreshLayout. initData builds the strategy and adapter and then
 * calls initRefresh, which asks the presenter for the first page through loadMore. The presenter
 * answers through the View2 callbacks. Data callbacks pass the list and the strategy to
 * AdapterDataUtils, which fills the adapter. Error callbacks close the pending refresh or load
 * with a failure flag and put the adapter into its error state. Tapping an item joins that item's
 * room, or opens login first when signed out.
 */
package com.quanevan.meditation.module.heart.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.heart.contract.EvlaZaContract
import app.heart.pour.live.LiveRecordPresenter
import app.heart.room.HeartRoomJoiner
import common.platform.app.module.index.adapter.HeartLivePresenter as HeartLiveStrategy
import app.ui.recycler.decor.AdapterDataUtils.appendData
import app.ui.recycler.decor.AdapterDataUtils.replaceData
import app.adapter.FasterAdapter
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.heart.bean.EvlaZaBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class EvlaZaListActivity : MVPActivity<LiveRecordPresenter>(), EvlaZaContract.View2, OnRefreshLoadMoreListener, FasterAdapter.OnItemClickListener {

    private lateinit var strategy: HeartLiveStrategy
    private lateinit var adapter: FasterAdapter<EvlaZaBean>

    override fun getLayoutId(): Int = R.layout.activity_heart_live_list

    private fun initRefresh() {
        // The first page is requested with loadMore rather than refresh, so it arrives in
        // showMoreData instead of showRefreshData.
        presenter.loadMore()
        // After the first request, the layout's load-more gesture is off and only pulling down to
        // refresh stays active.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = GridLayoutManager(context, 2)

        strategy = HeartLiveStrategy()

        // Adapter-side load-more starts disabled and is switched on only by showRefreshData or
        // showLoadError.
        adapter = FasterAdapter.Builder<EvlaZaBean>()
            .setLoadMoreEnabled(false)
            .setEmptyView(ImageTextLayout(context).setTextRes(R.string.heart_live_list_null).setImageRes(R.drawable.icon_dynamic_null))
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        initRefresh()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // A signed-out user's tap opens the login launcher instead of joining a room.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivityFromContext(context)
            return
        }
        // listPosition is used directly as the adapter item index, and the bean is converted with
        // formatPourBean before the room is joined.
        HeartRoomJoiner.joinRoom(this, adapter.getItem(listPosition).formatPourBean())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    override fun showRefreshData(data: MutableList<EvlaZaBean>?) {
        // A successful refresh re-enables adapter load-more before the list is replaced.
        adapter.isLoadMoreEnabled = true
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // replaceData swaps in the whole list, while appendData in showMoreData adds to the
        // existing items.
        replaceData(data, strategy, adapter)
    }

    override fun showRefreshError(throwable: Throwable?) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)//传入false表示刷新失败
        adapter.showErrorView()
    }

    override fun showLoadError(throwable: Throwable?) {
        adapter.isLoadMoreEnabled = true
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
        adapter.setLoadError(true)
    }

    override fun showMoreData(data: MutableList<EvlaZaBean>?) {
        appendData(data, strategy, adapter)
        // A null or empty page is treated as the end of the data, so the layout stops offering
        // further loads.
        if (data == null || data.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    /**
     * The empty body means this contract callback has no effect on this screen.
     */
    override fun finishRefresh() {

    }
}
