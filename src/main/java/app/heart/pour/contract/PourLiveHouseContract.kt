/*
 * Pairs the live-room page's view with its presenter. The View declares what the page can show:
 * the pour order, live time, room status, house info, notice, group IM messages and whether
 * pouring is enabled. The abstract presenter declares the room operations. Operations that take a
 * ValueCallback hand their result back to the caller rather than to the view, and lastMessage lets
 * the presenter read where the view's message history stands.
 */
package app.heart.pour.contract

import app.base.MvpContract
import app.base.MvpPresenter
import app.base.ValueCallback
import com.quanevan.meditation.module.heart.bean.EvlaZaEndBean
import com.quanevan.meditation.module.heart.bean.LiveHouseInfoBean
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean
import com.quanevan.meditation.module.pour.bean.ValidPourBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 心窝直播间 Contract
 */
interface PourLiveHouseContract {
    interface View : MvpContract.MvpView {
        /**
         * The oldest message shown so far; group history is paged from it (null: the newest).
         */
        val lastMessage: V2TIMMessage?

        fun showError(msg: String)
        fun showPourOrder(data: PublishPourDetailsBean)
        fun showLiveTime(time: String)
        fun showRoomStatus(status: Int)
        fun showLiveHouseInfo(data: LiveHouseInfoBean)
        fun showRoomNotice(notice: String)
        fun showGroupMessages(list: List<V2TIMMessage>)
        fun setPourEnabled(enabled: Boolean)
        fun finishPage()
    }

    abstract class PourLiveHousePresenterBase : MvpPresenter<View>() {
        abstract fun leaveRoom()
        abstract fun loadFirstCoupon(call: ValueCallback<CouponItem>)
        abstract fun loadLiveHouseInfo()
        abstract fun fetchLiveEndInfo(call: ValueCallback<EvlaZaEndBean?>)
        abstract fun loadRoomNotice()
        abstract fun loadGroupMessages()
        abstract fun validatePour(price: String, couponId: String, roomId: String, mentorUserId: String, callBack: ValueCallback<ValidPourBean>)
        abstract fun beginPourCountDown()
        /**
         * The callback is nullable, so a caller may send the status change without waiting for its
         * outcome.
         */
        abstract fun updatePourStatus(status: Int, call: ValueCallback<Boolean>?)
    }
}
