/*
 * Shows the system notification list and opens a different screen for each kind of notification
 * chosen. Setup follows the order screen: a LinearLayoutManager, a PushTipAdapter strategy holding
 * this activity as its callback, and a FasterAdapter whose empty view stays off until the
 * presenter answers. The presenter is given type 2 and refreshed, and its ContentView callbacks
 * either fill the list or enable the empty and error views. onResult decodes the bean's data JSON
 * into a second PushCustomContentBean and branches on the outer bean's type code.
 */
package com.quanevan.meditation.module.chat.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import app.chat.contract.PushContentContract
import app.chat.adapter.PushContentPresenter
import app.chat.adapter.PushTipAdapter
import app.util.ActivityUtils
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.bean.PushCustomContentBean
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.pour.activity.CouponActivity
import com.quanevan.meditation.ui.activity.CouponWebActivity
import com.quanevan.meditation.ui.activity.WebActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import kotlinx.android.synthetic.main.activity_chat_order_notify.*

class ChatSystemNotifyActivity : MVPActivity<PushContentPresenter>(), PushContentContract.ContentView, ItemDelegate.ResultCallback<PushCustomContentBean> {

    private lateinit var strategy: PushTipAdapter
    private lateinit var adapter: FasterAdapter<PushCustomContentBean>

    override fun getLayoutId() = R.layout.activity_chat_order_notify

    override fun initData(savedInstanceState: Bundle?) {
        recycler_content.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ChatSystemNotifyActivity.context!!)
        }
        titles.setTitle("系统通知")
        strategy = PushTipAdapter()
        with(strategy) {
            setListener(this@ChatSystemNotifyActivity)
        }
        adapter = FasterAdapter.AdapterBuilder<PushCustomContentBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context)
                        .setTextRes(R.string.notify_sys_null)
                        .setImageRes(R.drawable.icon_follow_null))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .build()
        recycler_content.adapter = adapter

        // Type 2 asks the shared presenter for this screen's content instead of the order screen's
        // type 1.
        presenter.setType(2)
        showLoadingDialog("")
        loadData()
    }

    override fun onResult(data: PushCustomContentBean) {
        // The nested JSON is read into the same bean class, and only the fields a branch uses
        // matter (userId, dynamicId, detailUrl, pourCoupon, heartCoupon); the type code is always
        // taken from the outer bean.
        val bean = Gson().fromJson(data.data, PushCustomContentBean::class.java)
        // Opens the page that belongs to the notification type
        when (data.type) {
            20 -> {
                MentorDetailActivity.start(this, null, bean.userId.toString())
            }
            21, 22, 23 -> {
                DynamicDetailActivity.launcher.start(this, bean.dynamicId)
            }
            25 -> {
                WebActivity.launchPage(this@ChatSystemNotifyActivity, null, bean.detailUrl)
            }
            37 -> {
                ActivityUtils.openActivityRight(this, CouponActivity::class.java, true);
            }
            43 -> {
                // The coupon page URL is the string resource followed by both coupon values, so
                // pourCoupon 2 and heartCoupon 1 give a URL ending in ?pourCoupon=2&heartCoupon=1.
                var webCoupon = context.getString(R.string.web_coupon_desc)
                webCoupon += "?pourCoupon=${bean.pourCoupon}&heartCoupon=${bean.heartCoupon}"
                CouponWebActivity.start(context, "", webCoupon)
            }
        }
    }

    // Enabling the empty view here lets an empty first response show the notify_sys_null
    // placeholder.
    override fun showRefreshData(data: MutableList<PushCustomContentBean?>?) {
        adapter.setEmptyEnabled(true)
        AdapterDataUtils.setListDataAndFinish(data, strategy, adapter)
    }

    override fun showRefreshError(e: Throwable?) {
        adapter.loadMoreFailure()
    }

    // A failed load enables both the empty and the error flags, so the network-error view built in
    // initData can appear in place of the list.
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
