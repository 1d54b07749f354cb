/*
 * Loads the heart home page's data through the API and hands results to the view or to a caller's
 * callback. Each request moves to IO and back to the main thread, and passes through
 * bindLifecycle. refreshList zips the live and pour requests so both lists arrive in one result.
 * startCountdown keeps one running interval in countdownDisposable and replaces it on each call.
 * Coupons are requested only for a logged-in user.
 */
package app.heart.pour.live

import androidx.core.util.Pair
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.MvpPresenter
import app.base.ValueCallback
import app.heart.contract.HeartContract
import app.rxbinding.IoMainTransformer
import app.util.DateTimeUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.ResponseCompat
import com.quanevan.meditation.module.course.bean.BannerListV2Bean
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean
import com.quanevan.meditation.module.pour.bean.CouponItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * 心窝首页 Presenter: banners, the open status with its countdown, the reminder switch, the live
 * and pour rooms and the coupons to claim.
 */
class HeartMainPresenter : MvpPresenter<HeartContract.View>() {

    /**
     * Subscription of the running countdown, stored as it starts so the next startCountdown can
     * dispose of it.
     */
    private var countdownDisposable: Disposable? = null

    fun loadIndexData() {
        val params = hashMapOf<String, Any>("clientType" to 5, "menu" to 10)
        ApiServices.getApi().getBanners(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<List<BannerListV2Bean>>(view) {
                override fun onSuccess(data: List<BannerListV2Bean>?, msg: String) {
                    // A response without data shows no banners; the list is copied because the
                    // view takes a MutableList.
                    view.showBanners(ArrayList(data ?: emptyList()))
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    fun loadCouponList() {
        // When logged out, nothing is requested and the coupon view is left as it was.
        if (!App.isLoggedIn()) return
        val params = hashMapOf<String, Any>("types" to "1,3")
        ApiServices.getMainApi().getCouponInfo(params, App.token, App.headToken, App.deviceId)
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<List<CouponItem>>() {
                override fun onSuccess(data: List<CouponItem>?, msg: String) {
                    // Null data is passed on as null, not as an empty list.
                    view.showCoupons(data?.toMutableList())
                }

                override fun onFinish() {}
            })
    }

    fun getOpenStatus(call: ValueCallback<HeartOpenStatus>) {
        ApiServices.getMainApi().getHeartStatus(HashMap(), App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<HeartOpenStatus>() {
                override fun onSuccess(data: HeartOpenStatus, msg: String) {
                    // The status goes to the caller's callback, not to the view.
                    call.onResult(data)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * The first 4 live rooms (type 1) and 3 pour rooms (type 2) that are open now. When only the
     * pour side answers, only the pour list is shown.
     */
    fun refreshList() {
        val liveParams = hashMapOf<String, Any>("limit" to 4, "thisPage" to 1, "type" to 1, "viewAll" to false)
        val pourParams = hashMapOf<String, Any>("limit" to 3, "thisPage" to 1, "type" to 2, "viewAll" to false)
        Observable.zip(ApiServices.getMainApi().getEvlaZaRecords(liveParams, App.token, App.headToken),
            ApiServices.getMainApi().getHeartRoomList(pourParams, App.token, App.headToken),
            BiFunction<ResponseCompat<EvlaZaRecordBean>, ResponseCompat<HeartPourRecordBean>, Pair<EvlaZaRecordBean?, HeartPourRecordBean?>> { live, pour ->
                Pair(if (live.isSuccess) live.data else null, if (pour.isSuccess) pour.data else null)
            })
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .subscribe({ pair ->
                val live = pair.first
                // Without pour data nothing is shown, even when the live side succeeded.
                val pour = pair.second ?: return@subscribe
                if (live == null) {
                    view.showPourList(pour.records.orEmpty().toMutableList(), pour.total)
                } else {
                    view.showLiveAndPour(live.records.orEmpty().toMutableList(), live.total, pour.records.orEmpty().toMutableList(), pour.total)
                }
            }, { e -> view.showToast(e.message) })
    }

    /**
     * Counts down from remainTime seconds, one tick a second; the last tick shows 0 and reports the
     * end. A new countdown replaces the running one.
     */
    fun startCountdown(remainTime: Long) {
        countdownDisposable?.dispose()
        // Because disposal comes first, a zero or negative time stops the old countdown without
        // starting another.
        if (remainTime <= 0) return
        // Emits remainTime values counting up from 1, the first after one second. For example,
        // remainTime 3 gives ticks 1, 2 and 3, showing 2, 1 and 0 seconds left, with end true only
        // at tick 3.
        Observable.intervalRange(1, remainTime, 1, 1, TimeUnit.SECONDS)
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .doOnSubscribe { countdownDisposable = it }
            .subscribe { tick ->
                view.showCountdown(DateTimeUtils.formatSecondsDuration((remainTime - tick).toInt()), remainTime == tick)
            }
    }

    /**
     * Sends the opposite of the current switch (selected: switch off); the callback gets the new
     * state.
     */
    fun switchOpenStatus(selected: Boolean, call: ValueCallback<Boolean>) {
        // Sends 0 when the switch is currently on and 1 when it is off.
        val params = hashMapOf<String, Any>("status" to if (selected) 0 else 1)
        ApiServices.getMainApi().openHeartRemind(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<Any>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    // The callback is called only from onSuccess, so the caller's switch changes
                    // only once the server accepted the request.
                    call.onResult(!selected)
                    view.showToast(if (selected) "关闭提醒成功" else "开启提醒成功")
                }

                override fun onFinish() {}
            })
    }
}
