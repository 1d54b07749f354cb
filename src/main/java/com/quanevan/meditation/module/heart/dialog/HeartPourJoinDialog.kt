/*
 * Shows a bottom dialog for joining a heart pour room. It prices the room per minute and per hour,
 * with different layouts for VIP and non-VIP users, preselects the first matching coupon, and
 * fetches a random nickname and avatar to join with. initViews draws the prices and then starts
 * loadCoupon and loadRandomUser, whose callbacks fill couponId, couponTime and userInfo. setCoupon
 * can later replace the coupon fields with one the host chose. The enter button checks the
 * agreement box and that userInfo has arrived, then passes these values to JoinListener.onJoin and
 * dismisses.
 */
package com.quanevan.meditation.module.heart.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.BaseDialog
import app.rxbinding.IoMainTransformer
import app.ui.toast.ToastManager
import app.util.PriceFormatter
import app.util.ScreenUtils
import app.util.SpanBuilder
import app.util.TimeUtil
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.meditation.module.mine.activity.VIPWebViewActivity
import com.quanevan.meditation.module.pour.bean.CouponBean
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.PFMTextView
import com.quanevan.meditation.view.tui.TUIImageView
import com.quanevan.meditation.view.tui.TUILinearLayout
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * Prices are put into text by joining formatted numbers with unit strings, which is why this lint
 * check is suppressed.
 */
@SuppressLint("SetTextI18n")
class HeartPourJoinDialog(context: Context, extraRoomInfo: HeartPourBean) :
    BaseDialog(context) {

    /**
     * Holds at most one listener, because setJoinOnClick ignores later calls; until one is set,
     * the protocol, coupon and join clicks do nothing.
     */
    private var joinOnClick: JoinListener? = null
    /**
     * An empty couponId together with a couponTime of 0 means no coupon, which is what
     * setCoupon(null) restores.
     */
    private var couponId = ""
    private var couponTime = 0
    /**
     * The only thing read from this is mentorId, for the coupon query.
     */
    private var roomInfo: HeartPourBean = extraRoomInfo
    // A VIP discount of 0 means no discount; otherwise it is given in tenths
    val discount =
        if (App.userInfo.vipDiscount == 0.toDouble()) 1.0 else App.userInfo.vipDiscount / 10
    /**
     * Per-minute base price; every amount shown here is derived from it, and the discount is read
     * only once, when the dialog is built.
     */
    var roomPrice = extraRoomInfo.price
    private var userInfo: HeartRandomUerInfoBean? = null


    override fun getLayoutId(): Int = R.layout.dialog_heart_pour_join

    /**
     * Requests page 1 with a limit of 3 coupons for this room's mentor, but only the first record
     * is ever applied.
     */
    private fun loadCoupon(){
        val params = HashMap<String, Any>()
        params["thisPage"] = 1
        params["limit"] = 3
        params["type"] = 3
        params["status"] = 0
        params["mentorId"] = roomInfo.mentorId
        ApiServices.getApi().getUserCouponList(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .subscribe(object : ResponseCompatObserver<CouponBean>() {
                override fun onFinish() {}
                override fun onSubscribe(disposable: Disposable) {}
                override fun onSuccess(data: CouponBean?, msg: String) {
                    // When nothing comes back, the coupon row is hidden and couponId stays empty,
                    // so onJoin receives no coupon.
                    if (data == null || data.records.isEmpty()) {
                        findViewById<TUILinearLayout>(R.id.ll_coupon_container).visibility = View.GONE
                        return
                    } else {
                        findViewById<TUILinearLayout>(R.id.ll_coupon_container).visibility = View.VISIBLE
                        // The saving is roomPrice × discount × coupon minutes. For example, price
                        // 2, vipDiscount 8 (0.8) and a 30-minute coupon give 48 before formatting.
                        val spannableText = SpanBuilder
                            .text("已使用")
                            .append(data.records[0].time.toString())
                            .append("分钟体验券为您节省")
                            .append(TimeUtil.formatInteger(roomPrice * discount * data.records[0].time))
                            .color(R.color.color_v2_ff3f3f)
                            .append("元")
                            .build()
                        findViewById<TextView>(R.id.tv_coupon).text = spannableText
                        // Preselects the first coupon so that joining uses it unless the host
                        // calls setCoupon.
                        couponId = data.records[0].id
                        couponTime = data.records[0].time
                    }
                }

            })
    }

    private fun startEnlargeAnimation() {
        val enlargeAnim = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        // Keeps the view at its enlarged end state after the animation finishes, instead of
        // snapping back.
        enlargeAnim.fillAfter = true
        findViewById<ImageView>(R.id.img_animation).startAnimation(enlargeAnim)
    }

    /**
     * Also runs on every img_random tap. Each success replaces the avatar, nickname and userInfo,
     * while a failure only shows a toast and leaves any earlier identity in place.
     */
    private fun loadRandomUser(){
        ApiServices.getApi().getHeartPourOutCode(HashMap(), App.token, App.headToken)
            .compose(IoMainTransformer())
            .subscribe(object :ResponseCompatObserver<HeartRandomUerInfoBean>(){
                override fun onFinish() {

                }

                override fun onFailure(t: Throwable, reason: String) {
                    ToastManager.getInstance().show(reason)
                }

                override fun onSuccess(data: HeartRandomUerInfoBean, reason: String) {
                    Glide.with(context).load(data.getPhotoUrl()).into(findViewById<RoundedImageView>(R.id.img_avatar));
                    findViewById<PFMTextView>(R.id.tv_user_nickname).text = data.getNickname()
                    // Set after the views are updated. Until the first success, tv_enter refuses
                    // to join.
                    userInfo = data
                }

            })
    }

    override fun initViews() {

        // Full-width dialog anchored to the bottom. Because it is not cancelable, it closes only
        // through img_dismiss or a successful join.
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        setCancelable(false)

        //初始化价格显示
        // Advertises the member price, 80% of the room price as MentorServicePourView shows it
        // (2 gives "1.6"); a non-member's own discount is 1, so it cannot be used here.
        findViewById<TextView>(R.id.tv_vip_price).text = SpanBuilder.text("VIP优惠价：")
            .append(PriceFormatter.formatUpToTwoDecimals(roomPrice * 0.8)).color(R.color.color_v2_ffb444)
            .append("元/分钟")
            .build()

        // VIP users see price × discount in bold, the base price struck through, and the hourly
        // price as 60 × the discounted price. For example, 2 with 0.8 gives 1.6/min and 96/hour.
        // Non-VIP users see the base price, 120/hour, and the open-VIP row.
        if (App.userInfo.isVip) {
            findViewById<ImageView>(R.id.img_vip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price).text = SpanBuilder
                .text(PriceFormatter.formatUpToTwoDecimals(roomPrice * discount))
                .size(24, true)
                .setBold()
                .color(R.color.color_v2_ff3f3f)
                .append(" 元/分钟")
                .build()
            findViewById<TextView>(R.id.tv_price_del).text =
                TimeUtil.formatInteger(roomPrice) + "元/分钟"
            findViewById<TextView>(R.id.tv_price_del).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_price_del).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hour_price).text =
                TimeUtil.formatInteger(roomPrice * discount * 60) + "元/小时"
            findViewById<LinearLayout>(R.id.ll_vip).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.img_vip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price).text = SpanBuilder
                .text(TimeUtil.formatInteger(roomPrice))
                .size(24, true)
                .setBold()
                .color(R.color.color_v2_ff3f3f)
                .append("元/分钟")
                .build()
            findViewById<TextView>(R.id.tv_price_del).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hour_price).text =
                TimeUtil.formatInteger(roomPrice * 60) + "元/小时"
            findViewById<LinearLayout>(R.id.ll_vip).visibility = View.VISIBLE
        }

        // Placeholder text, overwritten if loadCoupon finds a coupon.
        findViewById<TextView>(R.id.tv_coupon).text = "请选择体验券"

        //初始化协议
        val spannableText = SpanBuilder
            .text("我已阅读并同意<倾诉协议>")
            .color(R.color.color_v2_afb3c3)
            .build()
        findViewById<TextView>(R.id.tv_protocol).text = spannableText
        // Both requests run at the same time, and their callbacks may arrive in either order.
        loadCoupon()
        loadRandomUser()
        // The agreement starts out accepted, so the user must untick it to block joining.
        findViewById<TUIImageView>(R.id.tv_check).isSelected = true
        startEnlargeAnimation()
    }

    @OnClick(R.id.tv_check, R.id.open_vip, R.id.tv_protocol, R.id.tv_enter, R.id.ll_coupon_container, R.id.img_random,R.id.img_dismiss)
    fun onClick(view: View) {
        when (view.id) {
            R.id.open_vip -> {

                //跳转开通VIP界面
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivityFromContext(context)
                } else {
                    context.startActivity(Intent(context, VIPWebViewActivity::class.java))
                }
            }

            R.id.tv_check -> {
                findViewById<TUIImageView>(R.id.tv_check).isSelected =
                    !findViewById<TUIImageView>(R.id.tv_check).isSelected
            }

            R.id.tv_protocol -> {
                joinOnClick?.onProtocolClick()
            }

            R.id.tv_enter -> {

                // Both checks must pass before onJoin: the agreement must be ticked and a random
                // identity must have loaded.
                if (!findViewById<TUIImageView>(R.id.tv_check).isSelected) {
                    ToastManager.getInstance().show("请先阅读并同意用户协议")
                    return
                }
                if (userInfo == null) {
                    ToastManager.getInstance().show("请获取随机昵称！")
                    return
                }

                // userInfo was checked for null just above. The coupon values are whatever
                // loadCoupon or setCoupon last stored.
                joinOnClick?.onJoin(couponId, couponTime, userInfo!!)
                dismiss()
            }

            R.id.ll_coupon_container -> {
                // Sends the current couponId so the host can offer a choice; its answer comes back
                // through setCoupon.
                joinOnClick?.onCouponSelected(couponId)
            }
            R.id.img_random -> {
                loadRandomUser()
            }
            R.id.img_dismiss -> dismiss()
        }
    }

    /**
     * Uses the same saving formula as loadCoupon. Passing null clears the selection back to the
     * placeholder and the no-coupon values.
     */
    fun setCoupon(coupon: CouponItem?) {
        if (coupon != null) {
            val spannableText = SpanBuilder
                .text("已使用")
                .append(coupon.time.toString())
                .append("分钟体验券为您节省")
                .append(TimeUtil.formatInteger(roomPrice * discount * coupon.time))
                .color(R.color.color_v2_ff3f3f)
                .append("元")
                .build()
            findViewById<TextView>(R.id.tv_coupon).text = spannableText
            couponId = coupon.id
            couponTime = coupon.time
        } else {
            findViewById<TextView>(R.id.tv_coupon).text = "请选择体验券"
            couponId = ""
            couponTime = 0
        }

    }

    /**
     * The first listener wins, and later calls are silently ignored.
     */
    fun setJoinOnClick(onClick: JoinListener) {
        if (joinOnClick == null)
            joinOnClick = onClick
    }

    interface JoinListener {
        fun onCouponSelected(couponId: String)
        fun onProtocolClick()
        /**
         * extraCouponTime is the coupon's minutes, or 0 when couponId is empty.
         */
        fun onJoin(couponId: String, extraCouponTime: Int,  userInfo: HeartRandomUerInfoBean)
    }
}
