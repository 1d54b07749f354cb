/*
 * Declares what the heart home page can show. HeartMainPresenter fills it with banners, coupons
 * and the countdown, and with either the pour rooms alone or the live and pour rooms together.
 */
package app.heart.contract

import app.base.MvpContract
import com.quanevan.meditation.module.course.bean.BannerListV2Bean
import com.quanevan.meditation.module.heart.bean.EvlaZaBean
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.pour.bean.CouponItem

/**
 * 心窝首页 Contract
 */
interface HeartContract {
    interface View : MvpContract.MvpView {
        fun showPourList(listPour: MutableList<HeartPourBean>, total: Int)
        fun showBanners(data: MutableList<BannerListV2Bean>)
        fun showLiveAndPour(listLive: MutableList<EvlaZaBean>, liveTotal: Int, listPour: MutableList<HeartPourBean>, pourTotal: Int)
        fun showCoupons(list: MutableList<CouponItem>?)
        /**
         * HeartMainPresenter passes end as true on its last tick, when zero seconds remain.
         */
        fun showCountdown(time: String, end: Boolean)
    }
}
