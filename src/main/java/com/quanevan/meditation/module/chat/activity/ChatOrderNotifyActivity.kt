/*
 * Shows a list of order notifications and opens the order detail screen for the one chosen.
 * initData wires the RecyclerView, a PushTipAdapter strategy and a FasterAdapter, then sets the
 * presenter type to 1 and asks it to refresh. The presenter answers through the ContentView
 * callbacks, which fill the adapter or enable its empty and error views. Because this activity is
 * the strategy's ResultCallback, onResult receives the chosen bean, whose data field holds a JSON
 * string carrying the order id.
 */
package com.quanevan.meditation.module.chat.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.contract.PushContentContract
import app.chat.adapter.PushContentPresenter
import app.chat.adapter.PushTipAdapter
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.bean.PushCustomContentBean
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import kotlinx.android.synthetic.main.activity_chat_order_notify.*
import org.json.JSONObject

class ChatOrderNotifyActivity : MVPActivity<PushContentPresenter>(), PushContentContract.ContentView, ItemDelegate.ResultCallback<PushCustomContentBean> {

    /**
     * Passed with the adapter to AdapterDataUtils on every list update, and holds this activity as
     * its ResultCallback.
     */
    private lateinit var strategy: PushTipAdapter
    private lateinit var adapter: FasterAdapter<PushCustomContentBean>

    override fun getLayoutId() = R.layout.activity_chat_order_notify

    override fun initData(savedInstanceState: Bundle?) {
        recycler_content.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ChatOrderNotifyActivity.context!!)
        }
        strategy = PushTipAdapter()
        with(strategy) {
            setListener(this@ChatOrderNotifyActivity)
        }
        // The empty view starts disabled so the placeholder cannot appear before the first request
        // returns; showRefreshData and showLoadError switch it on once a response or error
        // arrives.
        adapter = FasterAdapter.AdapterBuilder<PushCustomContentBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context)
                        .setTextRes(R.string.notify_order_null)
                        .setImageRes(R.drawable.icon_follow_null))
                .errorView(ImageTextLayout.createNetError(this))
                .build()
        recycler_content.adapter = adapter

        // Type 1 selects this screen's content from the shared presenter, while the system
        // notification screen passes 2.
        presenter.setType(1)
        showLoadingDialog("")
        loadData()
    }

    override fun onResult(data: PushCustomContentBean) {
        // data.data is a JSON string, and getString throws JSONException when it has no id key.
        val id: String = JSONObject(data.data).getString("id")
        MentorServiceOrderDetailActivity.start(this, id)
    }

    /**
     * The empty view is enabled before the data is set, so an empty result shows the
     * notify_order_null placeholder.
     */
    override fun showRefreshData(data: MutableList<PushCustomContentBean?>?) {
        adapter.setEmptyEnabled(true)
        AdapterDataUtils.setListDataAndFinish(data, strategy, adapter)
    }

    override fun showRefreshError(e: Throwable?) {
        adapter.loadMoreFailure()
    }

    override fun showLoadError(e: Throwable?) {
        adapter.setEmptyEnabled(true)
        adapter.setErrorEnabled(true)
    }

    override fun showMoreData(data: MutableList<PushCustomContentBean?>?) {
        AdapterDataUtils.setListData(data, strategy, adapter)
    }

    override fun finishRefresh() {
    }

    private fun loadData() {
        presenter.refresh()
    }
}
