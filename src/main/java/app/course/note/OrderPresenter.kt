/*
 * Sends course, note, membership, balance and order requests and reports the results to the view.
 * Every request method follows the same path: it fills a HashMap of parameters, calls an
 * ApiServices endpoint, composes the stream with IoMainTransformer and createResult, and then
 * hands the result to mView or to a ValueCallback. The only state the class keeps is the course
 * type. loadCourseType stores it and loadPackage sends it, so loadCourseType has to run first or
 * -1 goes out. buyVip and payOrder turn a created order into a client payment, either through a
 * blocking Alipay PayTask wrapped in an Observable or through a signed WeChat PayReq.
 */
package app.course.note

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.WeChatPayBean
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.course.bean.StudyNoteBean
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import com.quanevan.meditation.module.mine.bean.MineAssetBean
import com.quanevan.meditation.module.mine.bean.VIPInfoBean
import com.quanevan.meditation.module.order.bean.PayForOrderBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.course.contract.CourseDetailContract
import app.event.EventBusHelper
import app.network.exception.ApiException2
import app.rxbinding.IoMainTransformer
import app.util.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Every callback below reads mView, which comes from the contract's base presenter, as does
 * createResult.
 */
class OrderPresenter : CourseDetailContract.CourseDetailPresenter() {
    /**
     * This value is sent as the "type" parameter of loadPackage. It stays at -1 until
     * loadCourseType assigns it.
     */
    private var type = -1

    override fun loadPackage(packageId: Long) {
        val map = HashMap<String, Any>()
        map["id"] = packageId
        map["type"] = type

        // When App.user is null, an empty token is sent and App.user is never dereferenced.
        // onFinish is empty here, so this request clears no loading state.
        ApiServices.getSubjectApi()
            .getPackageDetail(map, if (App.user == null) "" else App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<CourseDetailsBean>() {
                override fun onFinish() {}

                override fun onSuccess(data: CourseDetailsBean, msg: String) {
                    mView.showCourseDetails(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Unlike loadPackage, this request sends a fixed type of 2 and ignores the stored type field.
     */
    override fun loadCourseInfo(packageId: Long) {
        val map = HashMap<String, Any>()
        map["packageId"] = packageId
        map["type"] = 2

        ApiServices.getSubjectApi()
            .getPackageSubjects(map, if (App.user == null) "" else App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<CourseInfoBean>>() {
                override fun onFinish() {}

                override fun onSuccess(data: List<CourseInfoBean>, msg: String) {
                    mView.showCourseList(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    override fun loadUserInfo() {
        // A logged-out user gets neither a request nor any view callback, so the view should not
        // wait for showVipInfo in that case.
        if (!App.isLoggedIn()) {
            return
        }
        ApiServices.getMainApi()
            .getMemberInfo(HashMap(), App.TOKEN, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<VIPInfoBean>(mView) {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: VIPInfoBean, msg: String) {
                    mView.showVipInfo(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Creates a self-use membership order with a count of one for the given member config, then
     * starts the client payment. payType chooses the channel: 2 means Alipay and 1 means WeChat.
     * Any other value still creates the order but starts no payment, because the when below has no
     * else branch.
     */
    override fun buyVip(extraBean: VIPInfoBean, payType: Int, authorization: String) {
        val map = HashMap<String, Any>()
        map["memberConfigId"] = extraBean.memberConfigId
        map["count"] = 1
        map["buyType"] = "SELF_USE"
        map["originType"] = 2
        map["type"] = payType
        map["appId"] = "YOUR_WECHAT_APP_ID"

        ApiServices.getApi()
            .payMemberOrder(map, App.TOKEN, App.headToken, authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<PayForOrderBean>(mView) {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: PayForOrderBean, msg: String) {
                    // Both payloads are read before branching, but only the one that matches
                    // payType is used: the top-level orderString for Alipay and the nested data
                    // object for WeChat.
                    val weChatBean = data.data
                    val orderString = data.orderString
                    when (payType) {
                        2 -> { // 支付宝
                            (Observable.create<Boolean> {
                                // The view's context must be an Activity. If the cast throws
                                // inside Observable.create, RxJava routes the exception to
                                // onError, and the user sees it as a message.
                                val activity = mView.context as Activity
                                val alipay = PayTask(activity)
                                // payV2 blocks until the Alipay flow finishes and returns a result
                                // map. The true argument asks the SDK to show its own loading UI.
                                // For this reason the call sits inside Observable.create and is
                                // composed like the network requests.
                                val result = alipay.payV2(orderString, true)
                                val resultMsg = result["memo"]

                                // Only "9000", the paid status, emits true. "6001", the
                                // user-cancelled status, emits false and completes. Every other
                                // status becomes an error that carries the SDK's memo text.
                                when (result["resultStatus"]) {
                                    "9000" -> {
                                        it.onNext(true)
                                        it.onComplete()
                                    }
                                    "6001" -> {
                                        it.onNext(false)
                                        it.onComplete()
                                    }
                                    else -> {
                                        it.onError(ApiException2(resultMsg))
                                    }
                                }
                            } as Observable<Boolean>)
                                .compose(IoMainTransformer())
                                .compose(createResult())
                                .subscribe(object : Observer<Boolean> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(it: Boolean) {
                                        // A cancelled payment (false) is ignored without any
                                        // message. A paid result broadcasts the asset refresh
                                        // event before showing the empty view.
                                        if (it) {
                                            //刷新资产
                                            EventBusHelper.postEmptyEvent("refresh_mine_asset")
                                            mView.showEmptyView()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        mView.showMessage(e.message)
                                    }
                                })
                        }
                        1 -> { // 微信
                            // 支付
                            val wxapi = WXAPIFactory.createWXAPI(mView.context, weChatBean.appId)
                            val request = PayReq()
                            request.appId = weChatBean.appId
                            request.partnerId = weChatBean.partnerId
                            request.prepayId = weChatBean.prepayId
                            request.packageValue = weChatBean.packageValue
                            request.nonceStr = weChatBean.nonceStr
                            request.timeStamp = weChatBean.timeStamp
                            request.sign = weChatBean.sign

                            // PayData is serialized to a string first and stored in bean.json, so
                            // extData carries JSON nested inside a JSON string. For a price of
                            // 68.0, size is 1 and both totalPrice and unitPrice are 68.0.
                            val gson = Gson()
                            val wxData = WeChatPayBean.PayData()
                            val bean = WeChatPayBean()
                            wxData.apply {
                                size = 1
                                totalPrice = extraBean.price
                                unitPrice = extraBean.price
                            }
                            bean.apply {
                                // This tag marks a membership purchase. WeChat returns extData
                                // unchanged in its pay response, so the result handler can tell
                                // this payment apart from the "wechat_pay_tag_balance" payments
                                // made in payOrder.
                                tag = "wechat_pay_tag_gold"
                                json = gson.toJson(wxData)
                            }
                            request.extData = gson.toJson(bean)
                            wxapi.sendReq(request)
                        }
                    }
                }
            })
    }

    /**
     * Requests a value from getSubjectToken with source 1 and passes its toString() to the
     * callback. On failure only a message is shown, and the callback is never invoked.
     */
    fun fetchShareContent(call: ValueCallback<String>) {
        val map = HashMap<String, Any>()
        map["source"] = 1

        ApiServices.getMainApi()
            .getSubjectToken(map, App.TOKEN, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>() {
                override fun onFinish() {}
                override fun onSuccess(data: Any, msg: String) {
                    call.onResult(data.toString())
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Sends status and noteId to admireNote and passes the returned StudyNoteItem to the callback.
     * Unlike loadPackage, this method reads App.user.token directly, so it expects a logged-in
     * user.
     */
    override fun loadStudyNotes(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>) {
        val map = HashMap<String, Any>()
        map["status"] = status
        map["noteId"] = noteId

        ApiServices.getSubjectApi()
            .admireNote(map, App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<StudyNoteItem>() {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: StudyNoteItem, msg: String) {
                    call.onResult(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Despite its name, this method fetches only the first page of five notes. It uses packageId
     * as subjectId, and then passes both the records and data.size to showStudyNotes.
     */
    override fun loadCourseList(packageId: Long) {
        val map = HashMap<String, Any>()
        map["thisPage"] = 1
        map["limit"] = 5
        map["subjectId"] = packageId

        ApiServices.getSubjectApi()
            .getNoteList(map, if (App.user == null) "" else App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<StudyNoteBean>() {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: StudyNoteBean, msg: String) {
                    mView.showStudyNotes(data.records, data.size)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Places a gift order ("GIVE") that always draws on the balance. The callback reports true
     * when the order succeeds. On failure it reports false, after the message has been shown.
     */
    override fun checkPayStatus(
        money: String,
        payType: Int,
        targetId: String,
        count: Int,
        callback: ValueCallback<Boolean>
    ) {
        val map = HashMap<String, Any>()
        // The app token goes into the request body and is also passed as the header argument of
        // addOrder.
        map["token"] = App.TOKEN
        map["money"] = money
        map["targetId"] = targetId
        map["count"] = count
        map["originType"] = 2
        map["type"] = payType
        // buyType is the main difference from payOrder, which sends "SELF_USE". useBalance here is
        // fixed at true instead of coming from an argument.
        map["buyType"] = "GIVE"
        map["targetType"] = 2
        map["useBalance"] = true
        map["clientType"] = 2
        ApiServices.getSubjectApi()
            .addOrder(map, App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<PayForOrderBean>(mView) {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(bean: PayForOrderBean?, msg: String?) {
                    callback.onResult(true)
                }

                override fun onFailure(throwable: Throwable?, msg: String?) {
                    mView.showMessage(msg)
                    callback.onResult(false)
                }
            })
    }

    /**
     * Shows the loading dialog, and onFinish hides it again. Only success is handled here: the
     * callback receives the balance from MineAssetBean.
     */
    override fun loadBalance(callback: ValueCallback<Double>) {
        mView.showLoadingDialog(null)
        val map = HashMap<String, Any>()
        map["token"] = App.TOKEN

        ApiServices.getMainApi()
            .getBalance(map, App.TOKEN, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<MineAssetBean>(mView) {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: MineAssetBean, msg: String) {
                    callback.onResult(data.balance)
                }
            })
    }

    /**
     * Creates a self-use order for the target, using or skipping the balance as requested, and
     * then completes the payment through the channel the server reports back.
     */
    override fun payOrder(money: String, payType: Int, targetId: String, count: Int, usedBalance: Boolean) {
        mView.showLoadingDialog(null)
        val map = HashMap<String, Any>()
        map["token"] = App.TOKEN
        map["targetType"] = 2
        map["targetId"] = targetId
        map["count"] = count
        map["buyType"] = "SELF_USE"
        map["originType"] = 2
        map["type"] = payType
        map["useBalance"] = usedBalance
        map["clientType"] = 2
        ApiServices.getSubjectApi()
            .addOrder(map, App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<PayForOrderBean>(mView) {

                override fun onSuccess(data: PayForOrderBean, msg: String?) {
                    // An order paid entirely from the balance needs no SDK step, so the method
                    // returns before any payment data is read.
                    if (data.payChannelEnum == "BALANCE") {
                        mView.showLoading()
                        return
                    }
                    // Unlike buyVip, this method reads the Alipay orderString from the nested data
                    // object rather than from the top level.
                    val info = data.data
                    val orderString = info.orderString
                    // The server's payChannelEnum chooses the branch, and the payType argument
                    // plays no part. An unrecognized channel does nothing further after the order
                    // is created.
                    when (data.payChannelEnum) {
                        "ALIPAY" -> {
                            (Observable.create<Boolean> {
                                LogUtils.debug("tags---->order String", orderString)
                                val activity = mView.context as Activity
                                val alipay = PayTask(activity)
                                val result = alipay.payV2(orderString, true)
                                val resultMsg = result["memo"]
                                when (result["resultStatus"]) {
                                    "9000" -> {
                                        it.onNext(true)
                                        it.onComplete()
                                    }
                                    "6001" -> {
                                        it.onNext(false)
                                        it.onComplete()
                                    }
                                    else -> {
                                        it.onError(ApiException2(resultMsg))
                                    }
                                }
                            } as Observable<Boolean>)
                                .compose(IoMainTransformer())
                                .compose(createResult())
                                .subscribe(object : Observer<Boolean> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(it: Boolean) {
                                        if (it) {
                                            // Only a paid result broadcasts "course_buy_success"
                                            // and shows the toast. A cancellation emits false and
                                            // passes through without feedback.
                                            EventBusHelper.postEmptyEvent("course_buy_success")
                                            mView.showToast("课程购买成功")
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        mView.showMessage(e.message)
                                    }
                                })
                        }
                        "WECHAT" -> {
                            val wxapi = WXAPIFactory.createWXAPI(mView.context, info.appId)
                            val request = PayReq()
                            request.appId = info.appId
                            request.partnerId = info.partnerId
                            request.prepayId = info.prepayId
                            request.packageValue = info.packageValue
                            request.nonceStr = info.nonceStr
                            request.timeStamp = info.timeStamp
                            request.sign = info.sign
                            val wxData = WeChatPayBean.PayData()
                            val bean = WeChatPayBean()
                            wxData.apply {
                                size = 1
                                // money is the string the caller passed in, so "30" becomes 30.0
                                // for both prices. A non-numeric string would throw
                                // NumberFormatException at this point.
                                totalPrice = money.toDouble()
                                unitPrice = money.toDouble()
                            }
                            bean.apply {
                                // This tag differs from buyVip's "wechat_pay_tag_gold", so the
                                // WeChat result handler can route the response as a course
                                // purchase.
                                tag = "wechat_pay_tag_balance"
                                json = Gson().toJson(wxData)
                            }
                            request.extData = Gson().toJson(bean)
                            wxapi.sendReq(request)
                        }
                    }
                }

                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onFailure(throwable: Throwable?, msg: String?) {
                    mView.showToast(msg)
                }
            })
    }

    override fun loadCourseType(type: Int) {
        // Only stores the value. It takes effect on the next loadPackage call, which sends it as
        // the "type" parameter.
        this.type = type
    }

    /**
     * Sends edited content for a note. On success onNoteReplied runs, and then onFinish also calls
     * hideLoading.
     */
    fun editNote(content: String, noteId: Long) {
        val map = HashMap<String, Any>()
        map["noteId"] = noteId
        map["content"] = content

        ApiServices.getSubjectApi()
            .replayNote(map, App.user.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>(mView) {
                override fun onFinish() {
                    mView.hideLoading()
                }

                override fun onSuccess(data: Any?, msg: String) {
                    mView.onNoteReplied()
                }

                // This overrides the observer's raw onError, so it hides loading itself before
                // showing the error text instead of relying on onFailure.
                override fun onError(e: Throwable) {
                    mView.hideLoading()
                    mView.showMessage(e.message)
                }
            })
    }
}
