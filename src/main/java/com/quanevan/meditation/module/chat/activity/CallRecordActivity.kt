/*
 * Shows a user's call records as a list with pull-to-refresh and load-more. launch() passes the
 * user id and a from-order flag as intent extras. initData reads them, gives them to the presenter
 * with a blank date range and starts a refresh. The presenter answers through the View callbacks,
 * which fill the FasterAdapter through CallRecordAdapter and close the header or footer of the
 * refresh layout. The time-select button opens a picker, whose reply arrives as an event that
 * reloads the list for the chosen dates.
 */
package com.quanevan.meditation.module.chat.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.OnClick

import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.bean.CallRecordBean
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.event.Event
import app.chat.contract.CallRecordContract
import app.chat.call.CallRecordPresenter
import app.chat.adapter.CallRecordAdapter
import app.util.ActivityUtils
import app.util.TimeUtil
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_phone_record.*

@SuppressLint("SetTextI18n", "NonConstantResourceId")
class CallRecordActivity : MVPActivity<CallRecordPresenter>(), CallRecordContract.View, OnRefreshLoadMoreListener {
    // Passed with every setData/appendData call so the shared adapter can map CallRecordBean rows;
    // both fields are only ready after initData.
    private lateinit var phoneRecordStrategy: CallRecordAdapter
    private lateinit var adapter: FasterAdapter<CallRecordBean>
    companion object {
        private const val USER_ID = "user_id"
        private const val FROM_ORDER = "from_order"
        @JvmStatic
        fun launch(activity: Activity, userId: Long, fromOrder: Boolean) {
            val intent = Intent(activity, CallRecordActivity()::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(FROM_ORDER, fromOrder)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
    private var fromOrder = false
    // Stays -1 when the launching intent carries no user id, and that value is still sent to the
    // presenter.
    private var userId: Long = -1
    @BindView(R.id.swipe_layout)
    lateinit var swipeLayout: SmartRefreshLayout
    override fun getLayoutId(): Int = R.layout.fragment_phone_record
    // The listener and adapter are wired before any load, so presenter callbacks always find a
    // ready list.
    override fun initData(savedInstanceState: Bundle?) {
        swipeLayout.setOnRefreshLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context)
        swipeLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        phoneRecordStrategy = CallRecordAdapter()
        adapter = FasterAdapter.Builder<CallRecordBean>()
            .setLoadMoreEnabled(false)
            .setEmptyView(ImageTextLayout(context).setTextRes(R.string.mine_phone_record_null).setImageRes(R.drawable.icon_dynamic_null))
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .build()
        recycler_content.adapter = adapter
        userId = intent.getLongExtra(USER_ID, -1)
        fromOrder = intent.getBooleanExtra(FROM_ORDER, false)
        // Sets the filter with empty start and end dates; autoRefresh then fires onRefresh, which
        // calls presenter.refresh() to fetch with that filter.
        presenter.load("", "", userId, fromOrder)
        swipeLayout.autoRefresh()
        swipeLayout.setEnableAutoLoadMore(false)
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true)
    }
    override fun updateTotalTime(second: Long) {
        // The presenter reports seconds, but TimeUtil.formatHoursMinutes takes milliseconds, so 90
        // seconds becomes 90000.
        tv_total_time.text = "累计："+TimeUtil.formatHoursMinutes(second * 1000)
    }
    // Re-enables adapter load-more and closes the footer before appending, so the footer never
    // stays open over new rows.
    override fun onLoadMoreData(data: MutableList<CallRecordBean>?) {
        adapter.setLoadMoreEnabled(true)
        swipeLayout.finishLoadMore()
        AdapterDataUtils.appendData(data,phoneRecordStrategy, adapter)
    }
    override fun onEmptyResult() { }
    // Marks the footer as failed and lets the adapter show its own load-more failure state.
    override fun onLoadMoreError(throwable: Throwable?) {
        swipeLayout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {presenter.loadMore()}
    override fun onRefresh(refreshLayout: RefreshLayout) { presenter.refresh() }
    // Closes the header as failed and turns on the empty view, so the user sees the empty view
    // rather than a blank list.
    override fun onRefreshError(throwable: Throwable?) {
        adapter.setLoadMoreEnabled(true)
        swipeLayout.finishRefresh(false)
        adapter.setShowEmpty(true)
    }
    override fun onRefreshData(data: MutableList<CallRecordBean>?) {
        AdapterDataUtils.setData(data, phoneRecordStrategy, adapter)
        // When the result is null or empty, the header closes in the no-more-data state, which
        // stops further load-more; otherwise it closes normally.
        if (data.isNullOrEmpty()) {
            swipeLayout.finishRefreshWithNoMoreData()
        } else {
            swipeLayout.finishRefresh()
        }
    }
    override fun onEventReceived(event: Event<*>) {
        when(event.tag) {
            "time_select_callback" -> {
                // The event body must be a String, or the cast throws.
                val times = event.body as String
                // a range arrives as "start&end", a single day without "&"
                if (times.contains("&")) {
                    // The start date must be exactly 10 characters with "&" at index 10, so the
                    // end is read from index 11. Any other length shifts both dates.
                    val start = times.substring(0, 10)
                    val end = times.substring(11)
                    presenter.load(start, end, userId, fromOrder)
                    tv_time.text = "$start 至 $end"
                } else {
                    // For a single day, the same value is shown as both ends of the label, but the
                    // end date sent to the presenter is empty.
                    presenter.load(times, "", userId, fromOrder)
                    tv_time.text = "$times 至 $times"
                }
                tv_time.visibility = View.VISIBLE
                presenter.loadMore()
            }
        }
    }
    @OnClick(R.id.btn_select_time)
    fun onClick() {
        ActivityUtils.openActivityRight(this, TimeSelectActivity::class.java, true)
    }
}
