/*
 * Shows the detail of one refund request, fetched by the presenter for the order id passed in the
 * launch intent. initData builds the history list and asks for the detail. showRefundDetail then
 * keeps the bean, binds it into the history strategy, requests the history rows and renders the
 * status block. For status 0 the presenter drives a countdown through updateDownTime, and a
 * finished countdown or an "order_status_refresh" event reloads the same detail. The cancel action
 * posts that event.
 */
package com.quanevan.meditation.module.order.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.activity.CustomerListActivity
import com.quanevan.meditation.module.order.bean.RefundDetailBean
import com.quanevan.meditation.module.order.bean.RefundHistoryItem

import app.event.Event
import app.event.EventBusHelper
import app.order.action.RefundPresenter
import app.order.contract.RefundContract
import app.lib.core.module.order.strategy.RefundHistoryStrategy
import app.adapter.FasterAdapter
import app.util.PriceFormatter
import app.util.StatusBarUtils2

import kotlinx.android.synthetic.main.activity_refund_detail.*

class MentorServiceRefundDetailActivity : MVPActivity<RefundPresenter>(), RefundContract.RefundView {

    // start stores the order id under ID, and initData, updateDownTime and onEventReceived all
    // read it back with -1 as the default when the extra is absent.
    companion object Launcher {
        const val ID = "id"

        @JvmStatic
        fun start(activity: Activity, orderId: Long) {
            activity.startActivity(Intent(activity, MentorServiceRefundDetailActivity::class.java).putExtra(ID, orderId))
            // The transition override is applied right after startActivity, so the new screen
            // enters from the right while this one leaves to the left.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_refund_detail
    // Created in initData; showRefundHistory assumes initData has already run.
    private lateinit var adapter: FasterAdapter<RefundHistoryItem>
    // Created in initData and given the refund bean in showRefundDetail before any history is
    // requested.
    private lateinit var refundHistoryStrategy: RefundHistoryStrategy
    //原始数据
    private var refundData: RefundDetailBean? = null

    override fun initData(bundle: Bundle?) {
        StatusBarUtils2.setStatusBarMode(this, Color.TRANSPARENT)

        title_tool_bar.setTitleColor(ContextCompat.getColor(context, R.color.white))
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this)

        refundHistoryStrategy = RefundHistoryStrategy()
        adapter = FasterAdapter.Builder<RefundHistoryItem>()
                .setRefreshable(false)
                .setLoadMoreable(false)
                .build()
        recycler_content.adapter = adapter

        // The adapter and strategy are assigned before the load is requested, because the detail
        // and history callbacks use both.
        presenter.loadRefundDetail(intent.getLongExtra(ID, -1))
        // A selected button means the reason text is collapsed, which matches the state
        // showRefundDetail sets.
        btn_open_reason.isSelected = true
    }

    @OnClick(R.id.tv_apply, R.id.tv_cancel, R.id.tv_customer, R.id.btn_open_reason)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_open_reason -> {
                // Each tap flips the pair: selected with refund_reason GONE, or unselected with it
                // VISIBLE.
                if (btn_open_reason.isSelected) {
                    btn_open_reason.isSelected = false
                    refund_reason.visibility = View.VISIBLE
                } else {
                    btn_open_reason.isSelected = true
                    refund_reason.visibility = View.GONE
                }
            }
            R.id.tv_customer -> CustomerListActivity.startCustomerList(this)
            // Passes the current refundData, which stays null until showRefundDetail has run.
            R.id.tv_apply -> ApplyMentorServiceRefundActivity.startForModify(this, this.refundData, true)
            // Uses refundData, which is set only in showRefundDetail; a tap before the
            // detail has loaded does nothing. The screen closes and posts the refresh event only when
            // the callback reports true, so a failed cancel leaves it open.
            R.id.tv_cancel -> refundData?.let { data -> presenter.cancelRefund(data.id) { call ->
                if (call) {
                    EventBusHelper.postEmptyEvent("order_status_refresh")
                    showToast("取消成功！")
                    finish()
                }
            } }
        }
    }

    override fun showRefundHistory(listData: MutableList<RefundHistoryItem>) {
        // The strategy is handed over with the list, so rows are built against the refund bound in
        // showRefundDetail.
        adapter!!.updateData(listData, refundHistoryStrategy)
    }

    override fun showRefundDetail(data: RefundDetailBean) {
        refundData = data

        // Binding happens before loadRefundHistory so that the history rows arriving later can use
        // this refund.
        refundHistoryStrategy!!.bindRefund(refundData!!)
        //退款记录
        presenter.loadRefundHistory(data.id.toString())

        renderRefundStatus(data)

        btn_refund_price.visibility = View.VISIBLE
        // The amount is shown as the yuan sign followed by formatTwoDecimal's text for refundCash.
        btn_refund_price.setContentText("¥" + PriceFormatter.formatTwoDecimal(data.refundCash))
        btn_refund_price.setContentTextColor(ContextCompat.getColor(context, R.color.color_v2_ff5634))
        refund_create_time.setContentText(data.createdAt)
        // An empty refundReason is shown with the same label as the explicit "其他" reason.
        refund_reason_type.setContentText(if (data.refundReason == "") "其他" else data.refundReason)
        // Every detail load, including reloads, collapses the reason section again, whatever the
        // user had toggled.
        btn_open_reason.isSelected = true
        refund_reason.visibility = View.GONE
        refund_reason.text = data.refundExplain
        // The expand button appears only when the reason is "其他" or empty, the cases where
        // refundExplain is the only detail to show.
        btn_open_reason.visibility = if (data.refundReason == "其他" || data.refundReason == "") View.VISIBLE else View.GONE
    }

    override fun updateDownTime(time: String, end: Boolean) {
        // When end is true the detail is fetched again, so the status block reflects the outcome
        // after the deadline instead of a final countdown text.
        if (end) {
            presenter.loadRefundDetail(intent.getLongExtra(ID, -1))
        } else {
            tv_down_time.text = time
        }

    }

    private fun renderRefundStatus(bean: RefundDetailBean) {
        // Any running countdown is stopped first so a reload cannot leave two timers feeding
        // updateDownTime. Only status 0 with surplusSecond above zero starts it again.
        presenter.cancelCountdown()

        //状态
        when (bean.status) {
            0 -> {  //审核中
                // With surplusSecond at 0 or below no countdown starts, yet tv_down_time is still
                // made visible with whatever text it already holds.
                if (bean.surplusSecond > 0) {
                    presenter.startCountdown(bean.surplusSecond)
                }
                tv_order_status.visibility = View.VISIBLE
                tv_order_status.text = "请等待咨询师处理"
                tv_down_time.visibility = View.VISIBLE
                tv_order_mentor_controller.isSelected = true
                view_order_apply.isSelected = true
                view_order_start.isSelected = true
                view_order_refund_mentor.isSelected = true
                view_order_refund_end.isSelected = false
                view_order_mentor_controller.isSelected = false
            }
            // Status 1 marks every step view as selected and hides the bottom action bar.
            1 -> //已退款
            {
                tv_order_status.visibility = View.VISIBLE
                tv_order_status.text = "已退款"
                tv_down_time.visibility = View.INVISIBLE
                tv_order_mentor_controller.isSelected = true
                tv_order_refund_end.isSelected = true
                view_order_apply.isSelected = true
                view_order_start.isSelected = true
                view_order_refund_mentor.isSelected = true
                view_order_refund_end.isSelected = true
                view_order_mentor_controller.isSelected = true
                ll_bottom_controller.visibility = View.GONE
            }
            // Status 2 keeps the bottom bar but hides tv_apply, leaving only the cancel and
            // customer-service actions.
            2 ->//咨询师拒绝退款
            {
                tv_order_status.visibility = View.VISIBLE
                tv_order_status.text = "退款处理中"
                tv_down_time.visibility = View.INVISIBLE
                tv_order_mentor_controller.isSelected = true
                view_order_apply.isSelected = true
                view_order_start.isSelected = true
                view_order_refund_mentor.isSelected = true
                view_order_refund_end.isSelected = false
                view_order_mentor_controller.isSelected = false
                tv_apply.visibility = View.GONE
            }
            // Status 3 and any other value clear every step view and hide the bottom bar.
            3 -> //已经关闭
            {
                tv_order_status.visibility = View.VISIBLE
                tv_order_status.text = "退款已关闭"
                tv_down_time.visibility = View.INVISIBLE
                view_order_apply.isSelected = false
                view_order_start.isSelected = false
                view_order_refund_mentor.isSelected = false
                view_order_refund_end.isSelected = false
                view_order_mentor_controller.isSelected = false
                ll_bottom_controller.visibility = View.GONE
            }
            else//已取消
            -> {
                tv_order_status.visibility = View.VISIBLE
                tv_order_status.text = "退款已取消"
                tv_down_time.visibility = View.INVISIBLE
                view_order_apply.isSelected = false
                view_order_start.isSelected = false
                view_order_refund_mentor.isSelected = false
                view_order_refund_end.isSelected = false
                view_order_mentor_controller.isSelected = false
                ll_bottom_controller.visibility = View.GONE
            }
        }

        // For status 1 the checks run in order: source == 1 wins over teacherConfirm. For example,
        // source 2 with teacherConfirm 1 gives the mentor-agreed text, and teacherConfirm 2 falls
        // through to the platform text.
        val title: String = when (bean.status) {
            0 ->//审核中
                "您已成功发起退款申请，请耐心等待处理"
            2 ->//代表拒绝退款了
                "咨询师拒绝了退款"
            1//代表同意退款
            ->
                when {
                    bean.source == 1 -> "咨询师超时未处理，系统自动退款"
                    bean.teacherConfirm == 0 -> "咨询师超时未处理，系统自动退款"
                    bean.teacherConfirm == 1 -> "咨询师同意退款"//咨询师同意退款
                    else -> "平台审核同意退款"//平台同意退款
                }
            3 ->//平台关闭
                "平台审核关闭退款"
            else//已经取消了
            -> "退款申请已被取消"
        }

        // The message depends on status alone. The else branch covers every value other than 0 to
        // 3, the same as the title's else.
        val msg: String = when (bean.status) {
            0 ->//审核中
                "咨询师同意或者超时未处理，系统将退款给您\n如果咨询师拒绝退款，请联系冥想睡眠客服介入处理"
            2 ->//代表拒绝退款了
                "你可以联系冥想睡眠客服介入处理"
            1//代表同意退款
            ->
                "请在我的钱包查看退款余额"
            3 ->//平台关闭
                "您的退款申请已被驳回"
            else//已经取消了
            -> "退款申请已被取消"
        }
        tv_order_order_status_title.text = title
        tv_order_order_status_desc.text = msg
    }

    // Left empty, so price updates from the presenter do not change this screen.
    override fun updatePrice(newPrice: String?) {}

    // Left empty, so reason changes reported by the presenter are ignored here.
    override fun onReasonChanged(newReason: String?) {}

    override fun onEventReceived(event: Event<*>?) {
        // Only the "order_status_refresh" tag triggers a reload, which re-renders the status and
        // requests the history again for the same id.
        if (event!!.tag == "order_status_refresh") {
            presenter.loadRefundDetail(intent.getLongExtra(ID, -1))
        }
    }

}
