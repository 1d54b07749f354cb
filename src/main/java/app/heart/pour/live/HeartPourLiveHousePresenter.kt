/*
 * Drives a live pour-out room screen: it sends room, coupon, order and status requests through
 * ApiServices with the stored token headers and pushes results to the view. Three Rx timers sit
 * beside the requests: a one-minute countdown whose elapsed seconds reportPourStatus sends, a
 * count-up live clock read through getCurrentTime, and a ten-second timer that re-sends
 * updatePourStatus after each success. setRoomInfo should run first, because most requests read
 * roomId, mentorId, mentorUserId or pourOutId. publishPourOrder later replaces pourOutId. Group
 * history comes from the Tencent IM SDK, not the API.
 */
package app.heart.pour.live

import android.annotation.SuppressLint
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.network.exception.ApiException2
import app.base.ValueCallback
import app.heart.pour.contract.PourLiveHouseContract
import app.rxbinding.IoMainTransformer
import app.util.PriceFormatter
import app.util.LogUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.module.heart.bean.EvlaZaEndBean
import com.quanevan.meditation.module.heart.bean.LiveHouseInfoBean
import com.quanevan.meditation.module.pour.bean.CouponBean
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.module.pour.bean.PourTimeBean
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean
import com.quanevan.meditation.module.pour.bean.ValidPourBean
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The lint suppression covers subscribe calls whose returned Disposable is dropped; the timers
 * capture theirs through onSubscribe or doOnSubscribe instead.
 */
@SuppressLint("CheckResult")
class HeartPourLiveHousePresenter : PourLiveHouseContract.PourLiveHousePresenterBase() {

    /**
     * Pending retry timer from scheduleStatusRetry; it is replaced on each schedule and stopped by
     * cancelTimeout.
     */
    private var mDisposable: Disposable? = null
    /**
     * Countdown from startCountDownThen; starting a new countdown disposes this one first.
     */
    private var mCountDownDisposable: Disposable? = null
    /**
     * Live clock subscription; cancelLiveTimer disposes it and resets currentTime to -1.
     */
    private var liveTimerDisposable: Disposable? = null

    // 倒计时已走过的秒数
    private var seconds: Long = 0L
    // 当前直播计时秒数,-1 表示未在计时
    private var currentTime: Long = -1L

    /**
     * Filled by setRoomInfo; until then requests send these -1 defaults and an empty pourOutId.
     */
    private var roomId: Int = -1
    private var mentorId: Long = -1
    private var mentorUserId: Long = -1
    private var pourOutId = ""

    /**
     * Emits one tick per second and runs the runnable once, on the final tick; the stream is bound
     * to the view's destroy so it stops with the view.
     */
    private fun startCountDownThen(runnable: Runnable) {
        // Disposing the previous countdown keeps a single runnable pending and a single stream
        // writing seconds.
        if (mCountDownDisposable != null && !mCountDownDisposable!!.isDisposed) {
            mCountDownDisposable!!.dispose()
        }

        val totalSeconds = 60L
        // intervalRange(1, 60, 1, 1) emits 1, 2, …, 60, the first after one second, so the last
        // tick arrives at t=60s carrying 60.
        Observable.intervalRange(1, totalSeconds, 1, 1, TimeUnit.SECONDS)
                .compose(IoMainTransformer<Long>())
                .compose(view.bindUntilDestroy<Long>())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so cancelCountDown or a restart can stop this countdown.
                        mCountDownDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        // reportPourStatus sends this value, so a report made after 25 ticks
                        // carries seconds=25.
                        seconds = aLong

                        if (aLong == totalSeconds) {
                            runnable.run()
                        }
                    }

                    // Errors and completion are ignored; seconds keeps its last value.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Confirms the current pourOutId and passes true to call on both success and failure; onFinish
     * hides loading either way.
     */
    fun confirmPourOut(call: ValueCallback<Boolean>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["pouroutId"] = pourOutId
        ApiServices.getApi().dingPourOut(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<Any>() {
                    override fun onFailure(throwable: Throwable, msg: String) {
                        call.onResult(true)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        call.onResult(true)
                    }
                })
    }


    /**
     * Disposes only the most recent retry timer. Earlier timers were already disposed when a
     * newer one was scheduled.
     */
    fun cancelTimeout() {
        // The null and isDisposed checks make repeated calls a no-op, including the calls from the
        // retry timer's own onError and onComplete.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }

    }

    fun cancelCountDown() {
        // Leaves seconds untouched, so a later reportPourStatus still sends the last elapsed
        // count.
        mCountDownDisposable?.dispose()
    }

    fun cancelLiveTimer() {
        if (liveTimerDisposable != null && !liveTimerDisposable!!.isDisposed) {
            liveTimerDisposable!!.dispose()
            // Reset happens only when a clock was still running; if it was already disposed,
            // currentTime keeps its last value.
            currentTime = -1
        }
    }

    /**
     * Returns -1 when no clock has run or after cancelLiveTimer, otherwise the start offset plus
     * ticks so far.
     */
    fun getCurrentTime(): Long {
        return currentTime
    }

    /**
     * Sends status with the countdown's elapsed seconds; the response is ignored by
     * NoopReportCallback. beginPourCountDown calls this with 1 when the minute ends.
     */
    fun reportPourStatus(status: Int) {
        val params: MutableMap<String, Any?> = HashMap()
        params["pouroutId"] = pourOutId
        params["mentorUserId"] = mentorUserId
        params["status"] = status
        params["seconds"] = seconds
        ApiServices.getApi().reportMentorStatus(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(NoopReportCallback())
    }


    /**
     * The mentorUserId and roomId parameters shadow the fields, so the passed strings are sent,
     * not the ids from setRoomInfo.
     */
    fun publishPourOrder(price: String, couponId: String, mentorUserId: String, roomId: String, codeId: Long) {

        val params: MutableMap<String, Any?> = HashMap()
        params["price"] = price
        params["roomId"] = roomId
        params["source"] = 1
        // An empty couponId means the couponId key is left out of the request rather than sent
        // empty.
        if (couponId != "") {
            params["couponId"] = couponId
        }
        params["mentorUserId"] = mentorUserId
        params["codeId"] = codeId
        ApiServices.getApi().createPourOutOrder(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<PublishPourDetailsBean>() {
                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showError(msg)
                    }

                    override fun onSuccess(data: PublishPourDetailsBean, msg: String) {
                        // The returned bean does not carry the coupon, so the id used for the
                        // order is copied in before the view shows it.
                        data.couponId = couponId

                        view.showPourOrder(data)
                        // Assigned after showPourOrder, so code run inside showPourOrder still
                        // sees the previous pourOutId; confirmPourOut, reportPourStatus and
                        // updatePourStatus use the new one afterwards.
                        pourOutId = data.id
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })

    }

    fun setRoomInfo(exRoomId: Int, exMentorId: Long, exMentorUserId: Long, exPourOutId: String) {
        this.roomId = exRoomId
        this.mentorId = exMentorId
        this.mentorUserId = exMentorUserId
        this.pourOutId = exPourOutId
    }


    @SuppressLint("CheckResult")
    fun startLiveTimer(current: Long) {
        // Disposing the old clock stops two subscriptions from both writing currentTime.
        if (liveTimerDisposable != null && !liveTimerDisposable!!.isDisposed) {
            liveTimerDisposable!!.dispose()
        }

        Observable.interval(1, TimeUnit.SECONDS)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .doOnSubscribe { disposable -> liveTimerDisposable = disposable }
                .subscribe(object : Consumer<Long> {
                    override fun accept(time: Long) {

                        currentTime = current + time
                        // formatDurationClock is given milliseconds, hence the *1000.
                        val dur = PriceFormatter.formatDurationClock((current + time) * 1000)
                        view.showLiveTime(dur)
                    }
                })


    }

    /**
     * Fire-and-forget exit request; emptyObserver discards the outcome.
     */
    override fun leaveRoom() {
        val params: MutableMap<String, Any?> = HashMap()
        params["roomId"] = roomId
        ApiServices.getApi().exitHeartPourOut(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(ResponseCompatObserver.emptyObserver())
    }

    /**
     * Requests page 1 with up to three coupons filtered by type 1, status 0 and mentorId, and
     * hands back only the first record, or null when the list is null or empty.
     */
    override fun loadFirstCoupon(call: ValueCallback<CouponItem>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["thisPage"] = 1
        params["limit"] = 3
        params["type"] = 1
        params["status"] = 0
        params["mentorId"] = mentorId

        ApiServices.getApi().getUserCouponList(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<CouponBean>() {
                    override fun onSuccess(data: CouponBean, msg: String) {
                        val list = data.records
                        if (list != null && !list.isEmpty()) {
                            call.onResult(list[0])
                        } else {
                            call.onResult(null)
                        }
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }


                })
    }

    /**
     * The view is passed to the observer constructor; error code 6000 from ApiException2 maps to
     * room status 2, and any other failure is toasted.
     */
    override fun loadLiveHouseInfo() {
        val params: MutableMap<String, Any?> = HashMap()
        params["roomId"] = roomId
        ApiServices.getApi().getHeartRoomPourOut(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<LiveHouseInfoBean>(view) {
                    override fun onFailure(throwable: Throwable?, msg: String?) {

                        if (throwable is ApiException2 && throwable.errorCode == 6000) {
                            view.showRoomStatus(2)

                        } else {
                            view.showToast(msg)
                        }
                    }

                    override fun onSuccess(data: LiveHouseInfoBean, msg: String) {
                        view.showLiveHouseInfo(data)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun fetchLiveEndInfo(call: ValueCallback<EvlaZaEndBean?>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["roomId"] = roomId
        ApiServices.getApi().exitHeartPourOut(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<EvlaZaEndBean>() {
                    override fun onSuccess(bean: EvlaZaEndBean?, msg: String) {
                        call.onResult(bean)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        call.onResult(null)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                })
    }

    /**
     * Only success reaches the view; failures are silent and loading is left as is.
     */
    override fun loadRoomNotice() {
        val params: MutableMap<String, Any?> = HashMap()
        params["roomId"] = roomId
        ApiServices.getApi().getRoomNotice(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<String>() {
                    override fun onSuccess(data: String, msg: String) {
                        view.showRoomNotice(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {

                    }

                    override fun onFinish() {

                    }

                })
    }

    override fun loadGroupMessages() {
        // Fetches up to 50 messages of the group named by roomId, paged from view.lastMessage.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(roomId.toString(), 50, view.lastMessage, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(data: List<V2TIMMessage>) {

                // The SDK answers later, so the view may already be gone by then.
                if (null == view) {
                    return
                }
                view.showGroupMessages(data)
            }

            override fun onError(i: Int, s: String) {
                LogUtils.error(TAG, "onError", i, s)
            }
        })
    }

    /**
     * Runs the same checks as publishPourOrder without codeId. Success hands the bean to callBack
     * without hiding loading; failure hides loading and toasts, and callBack is not called.
     */
    override fun validatePour(price: String, couponId: String, roomId: String, mentorUserId: String, callBack: ValueCallback<ValidPourBean>) {
        val params2: MutableMap<String, Any?> = HashMap()
        params2["price"] = price
        params2["roomId"] = roomId
        params2["source"] = 1
        if (couponId != "") {
            params2["couponId"] = couponId
        }
        params2["mentorUserId"] = mentorUserId
        ApiServices.getApi().checkBeforePourOrder(params2, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<ValidPourBean>() {
                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.hideLoading()
                        view.showToast(msg)
                    }

                    override fun onSuccess(data: ValidPourBean, msg: String) {
                        callBack.onResult(data)
                    }

                    override fun onFinish() {

                    }
                })
    }

    /**
     * After 60 seconds it reports status 1, disables pouring and finishes the page;
     * cancelCountDown before then prevents all three.
     */
    override fun beginPourCountDown() {
        startCountDownThen(Runnable {
            reportPourStatus(1)

            view.setPourEnabled(false)
            view.finishPage()
        })
    }

    /**
     * Each success schedules the same request again ten seconds later with a null call, so it
     * repeats while requests succeed. The first failure shows room status 2 and ends the chain,
     * since no retry is scheduled.
     */
    override fun updatePourStatus(status: Int, call: ValueCallback<Boolean>?) {
        val params: MutableMap<String, Any?> = HashMap()
        params["pouroutId"] = pourOutId
        params["mentorId"] = mentorId
        params["status"] = status
        ApiServices.getApi().reportCall(params, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindLifecycle())
                .subscribe(object : ResponseCompatObserver<PourTimeBean>() {
                    override fun onSuccess(bean: PourTimeBean?, msg: String) {
                        scheduleStatusRetry(status)
                        call?.onResult(true)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showRoomStatus(2)
                        call?.onResult(false)
                    }

                    override fun onFinish() {

                    }
                })
    }

    /**
     * Cancelling first keeps at most one retry pending. The timer is not lifecycle-bound, so only
     * cancelTimeout stops it, and its result is delivered on the main thread.
     */
    private fun scheduleStatusRetry(status: Int) {
        cancelTimeout()
        Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        updatePourStatus(status, null)
                    }

                    override fun onError(e: Throwable) {
                        cancelTimeout()
                    }

                    override fun onComplete() {
                        cancelTimeout()
                    }
                })
    }

    companion object {
        /**
         * Tag for the IM error log in loadGroupMessages.
         */
        private const val TAG = "HeartPourLiveHousePresenter"
    }
}
