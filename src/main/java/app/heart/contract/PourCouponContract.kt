/*
 * Extends the paged pour record list contract with a separate coupon request, whose list may be
 * null and reaches the view through showCoupons.
 */
package app.heart.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.pour.bean.CouponItem

/**
 * 倾诉记录列表与优惠券 Contract
 */
interface PourCouponContract {
    interface CouponView : ListView<HeartPourBean> {
        fun showCoupons(list: List<CouponItem>?)
    }
    abstract class Presenter : ListPresenter<CouponView>() {
        abstract fun loadCoupons()
    }
}
