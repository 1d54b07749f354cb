/*
 * A bottom-anchored dialog for confirming a course purchase: it shows the course cover, name,
 * description and discounted price alongside the account balance. The user picks WeChat or Alipay,
 * and can turn on the balance switch, which recalculates the remaining balance and the amount
 * still due. Confirming dismisses the dialog and passes the course, the pay type and the switch
 * state to the registered listener. initViews depends on the lateinit views being bound before it
 * runs.
 */
package com.quanevan.meditation.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.kyleduo.switchbutton.SwitchButton
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.PFMTextView
import com.quanevan.meditation.view.tui.PFTUITextView
import com.quanevan.meditation.view.tui.TUIImageView
import app.base.BaseDialog
import app.image.loader.ImageLoaderFacade
import app.util.PriceSpans
import app.util.ScreenUtils
import app.util.PriceFormatter

@SuppressLint("NonConstantResourceId")
class CourseBuyDialog(context: Context, courseInfo: CourseBean, extraBalance: Double) : BaseDialog(context) {

    @BindView(R.id.img_head)
    lateinit var showImage: RoundedImageView

    @BindView(R.id.tv_title)
    lateinit var title: PFMTextView

    @BindView(R.id.img_weChat)
    lateinit var imgGold: TUIImageView

    @BindView(R.id.tv_desc)
    lateinit var desc: TextView

    @BindView(R.id.tv_price)
    lateinit var price: PFMTextView
    /**
     * Assigned from the constructor in the init block, because it has no initializer.
     */
    private var courseBean: CourseBean
    /**
     * Holds TYPE_WECHAT (1) or TYPE_ALIPAY (2) and is reported unchanged on confirm.
     */
    private var payType = TYPE_WECHAT
    private var courseBuyOnClickListener: OnPayClickListener? = null
    /**
     * Overwritten by the constructor's extraBalance in init, which runs after these initializers.
     */
    private var balance = 0.00
    /**
     * Takes the full balance while the switch is on and 0.0 while it is off.
     */
    private var mBalanceForPay = 0.00

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        ImageLoaderFacade.withContext(context).load(courseBean.cover).into(showImage)
        title.text = courseBean.name
        desc.text = courseBean.des
        price.text = PriceSpans.buildSimplePriceSpan(courseBean.discountPrice).build()
        findViewById<PFTUITextView>(R.id.tv_gold)!!.text = "账户余额（剩余:¥ " + PriceFormatter.formatKeepTwoDecimal(balance) + "）"
        findViewById<TextView>(R.id.btn_confirm)!!.text = "确定支付"
    }

    /**
     * The button is enabled if either pay icon is selected or the balance switch is on, so with
     * WeChat preselected it starts enabled.
     */
    private fun updateConfirmButton() {
        if (findViewById<TUIImageView>(R.id.img_alipay)!!.isSelected || findViewById<TUIImageView>(R.id.img_weChat)!!.isSelected) {
            findViewById<TextView>(R.id.btn_confirm)!!.isEnabled = true
        } else {
            if (findViewById<SwitchButton>(R.id.switchview_balance)!!.isChecked) {
                findViewById<TextView>(R.id.btn_confirm).isEnabled = true
            } else {
                findViewById<TextView>(R.id.btn_confirm).isEnabled = false
            }
        }
    }

    private fun setPriceText(money: String) {
        findViewById<PFMTextView>(R.id.tv_price).text = PriceSpans.buildSimplePriceSpan(money.toDouble()).build()
    }

    @SuppressLint("SetTextI18n")
    private fun updateBalanceText(balance: Double) {
        findViewById<PFTUITextView>(R.id.tv_gold).text = "账户余额（剩余:¥ " + PriceFormatter.formatKeepTwoDecimal(balance) + "）"
    }

    /**
     * Only the first listener is kept and any later call is ignored.
     */
    fun setOnPayClickListener(onClick: OnPayClickListener) {
        if (courseBuyOnClickListener == null) this.courseBuyOnClickListener = onClick
    }

    override fun initViews() {
        // Makes the dialog span the screen width and sit at the bottom with the BottomDialog
        // animation.
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        imgGold.isSelected = true
        bindData()
        imgGold.isSelected = true
        payType = TYPE_WECHAT

        findViewById<SwitchButton>(R.id.switchview_balance).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.isChecked = true
                mBalanceForPay = balance
                updateConfirmButton()
                // With a price of 30 and a balance of 50, this shows a balance of 20 and a price
                // of 0.00. With a price of 30 and a balance of 10, it shows a balance of 0 and a
                // price of 20.00. An equal price and balance takes this branch and shows 0 and
                // 0.00.
                if (courseBean.discountPrice >= balance) {
                    updateBalanceText(0.00)
                    setPriceText(PriceFormatter.formatKeepTwoDecimal(courseBean.discountPrice - balance))

                } else {
                    updateBalanceText(balance - courseBean.discountPrice)
                    setPriceText("0.00")

                }

            } else {

                // Turning the switch off restores WeChat as the method and restores the full price
                // and full balance text.
                payType = TYPE_WECHAT
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
                buttonView.isChecked = false
                mBalanceForPay = 0.0
                updateConfirmButton()
                updateBalanceText(balance)
                setPriceText(PriceFormatter.formatKeepTwoDecimal(courseBean.discountPrice))
            }

        }

        // Re-applies the default WeChat selection after the listener is registered.
        findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
        findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
        payType = TYPE_WECHAT
    }

    @OnClick(R.id.btn_cancel, R.id.img_alipay, R.id.btn_confirm, R.id.btn_pay_wechat, R.id.btn_pay_alipay)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_pay_wechat -> {
                payType = TYPE_WECHAT
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = true
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = false
            }
            R.id.btn_pay_alipay -> {
                payType = TYPE_ALIPAY
                findViewById<TUIImageView>(R.id.img_weChat).isSelected = false
                findViewById<TUIImageView>(R.id.img_alipay).isSelected = true
            }

            R.id.btn_cancel -> {
                dismiss()
            }
            // The dialog is dismissed before the callback runs. Without a listener, the click does
            // nothing.
            R.id.btn_confirm -> {
                if (courseBuyOnClickListener != null) {
                    dismiss()
                    courseBuyOnClickListener!!.onPayClick(courseBean, payType, findViewById<SwitchButton>(R.id.switchview_balance).isChecked)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_course_buy
    }

    /**
     * Pay-type codes handed to OnPayClickListener.onPayClick.
     */
    companion object {
        private const val TYPE_WECHAT = 1
        private const val TYPE_ALIPAY = 2
    }

    init {
        courseBean = courseInfo
        balance = extraBalance
    }

    /**
     * 支付监听回调
     */
    interface OnPayClickListener {
        /**
         * Receives the course, payType (1 or 2) and whether the balance switch was on.
         */
        fun onPayClick(courseInfo: CourseBean, payType: Int, useBalance: Boolean)
    }
}
