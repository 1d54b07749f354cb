/*
 * Exchanges money for gold, reads the gold balance and creates a payment order that is handed to
 * WeChat or Alipay. Each networked method first shows a loading dialog and hides it in the
 * observer's onFinish, and it reports results through a ValueCallback or view methods. In
 * withdraw, control passes from the server order response to a payment SDK chosen by payType. On
 * the Alipay path a second observable maps the SDK result to a Boolean. Only a successful payment
 * posts the asset refresh event and notifies the view.
 */
package app.mine.presenter

import android.app.Activity
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.contract.CashOutContract
import app.event.EventBusHelper
import app.network.exception.ApiException2
import app.rxbinding.IoMainTransformer
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.RechargeBean
import com.quanevan.meditation.module.bean.WeChatPayBean
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.mine.bean.MineAssetBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RechargePresenter : CashOutContract.CashOutPresenter() {
    fun prepareCourseOrder(courseBean: CourseBean, payType: Int, count: Int) {
        view.showLoadingDialog(null)
        val param = HashMap<String, Any>()
        param["token"] = App.token
        param["money"] = courseBean.discountPrice
        param["targetId"] = courseBean.targetId
        param["count"] = count
        param["originType"] = 2
        param["type"] = payType
        param["buyType"] = "SELF_USE"
        param["targetType"] = 2
    }

    fun prepareGiftOrder(money: String, payType: Int, targetId: String, count: Int, callBack: ValueCallback<Boolean>) {
        val param = HashMap<String, Any>()
        param["token"] = App.token
        param["money"] = money
        param["targetId"] = targetId
        param["count"] = count
        param["originType"] = 2
        param["type"] = payType
        param["buyType"] = "GIVE"
        param["targetType"] = 2
    }

    /**
     * Sends money with clientType 2 to exchangeGold. callback gets true only on success, and a
     * failure shows msg as a toast; the dialog opened first is hidden in onFinish.
     */
    fun rechargeGold(money: Double, callback: ValueCallback<Boolean>) {
        view.showLoadingDialog(null)
        val map = HashMap<String, Any>()
        map["money"] = money
        map["clientType"] = 2
        ApiServices.getApi().exchangeGold(map, App.token, App.headToken).compose(IoMainTransformer()).compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<Any?>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    callback.onResult(true)
                }

                override fun onFailure(e: Throwable?, msg: String?) {
                    view.showToast(msg)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * The token travels both in the params map and as the token argument. On success callback
     * receives data.gold, and on failure only a toast is shown.
     */
    fun loadGoldBalance(callback: ValueCallback<Double>) {
        view.showLoadingDialog(null)
        val params = HashMap<String, Any>()
        params["token"] = App.token
        ApiServices.getApi().getBalance(params, App.token, App.headToken).compose(IoMainTransformer()).compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<MineAssetBean>(view) {
                override fun onSuccess(data: MineAssetBean, msg: String) {
                    callback.onResult(data.gold)
                }

                override fun onFailure(e: Throwable?, msg: String?) {
                    view.showToast(msg)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * money is truncated by toInt before sending, so 9.99 goes out as 9, while the WeChat extData
     * and onWithdrawAmountSet use the unrounded Double. payType is sent as payWay and also picks
     * the SDK branch once the order returns.
     */
    override fun withdraw(money: Double, payType: Int) {
        view.showLoadingDialog(null)
        val map = HashMap<String, Any>()
        map["money"] = money.toInt()
        map["payWay"] = payType
        map["clientType"] = "ANDROID"
        ApiServices.getApi().rechargeGold(map, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<RechargeBean>(view) {
                // A payType other than 0 or 1 still creates the order but starts no payment.
                override fun onSuccess(orderBean: RechargeBean, msg: String) {
                    // 0 为微信支付，1 为支付宝
                    if (payType == 0) {
                        // The WXAPI instance is created with orderBean.appId, while every PayReq
                        // field is copied from orderBean.data.
                        val iwxapi = WXAPIFactory.createWXAPI(view.context, orderBean.appId)
                        val payReq = PayReq()
                        payReq.appId = orderBean.data.appId
                        payReq.partnerId = orderBean.data.partnerId
                        payReq.prepayId = orderBean.data.prepayId
                        payReq.packageValue = orderBean.data.packageValue
                        payReq.nonceStr = orderBean.data.nonceStr
                        payReq.timeStamp = orderBean.data.timeStamp
                        payReq.sign = orderBean.data.sign
                        val gson = Gson()
                        // extData holds a JSON WeChatPayBean tagged wechat_pay_tag_gold. Its json
                        // field is itself a JSON-encoded PayData of one unit priced at money, so
                        // the payload is JSON nested inside a JSON string.
                        val weChatPayBean = WeChatPayBean()
                        val payData = WeChatPayBean.PayData()
                        payData.size = 1
                        payData.totalPrice = money
                        payData.unitPrice = money
                        weChatPayBean.tag = "wechat_pay_tag_gold"
                        weChatPayBean.json = gson.toJson(payData)
                        payReq.extData = gson.toJson(weChatPayBean)
                        // sendReq only hands the request to WeChat; this method observes no
                        // payment result.
                        iwxapi.sendReq(payReq)
                    } else if (payType == 1) {
                        // payV2 blocks until the Alipay flow ends, so it runs inside
                        // Observable.create, and IoMainTransformer sets the emission thread. An
                        // exception thrown here, such as a failed Activity cast, reaches onError.
                        Observable.create<Boolean> { emitter ->
                            val activity = view.context as Activity
                            val alipay = PayTask(activity)
                            val result = alipay.payV2(orderBean.data.orderString, true)
                            val memo = result["memo"]
                            // "9000" emits true and "6001" emits false. Any other status,
                            // including a missing one, fails with an ApiException2 built from
                            // memo.
                            when (result["resultStatus"]) {
                                "9000" -> {
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }
                                "6001" -> {
                                    emitter.onNext(false)
                                    emitter.onComplete()
                                }
                                else -> emitter.onError(ApiException2(memo))
                            }
                        }.compose(IoMainTransformer()).compose(bindToLifecycle()).subscribe(object : Observer<Boolean> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(aBoolean: Boolean) {
                                // Only a true result posts refresh_mine_asset and passes money to
                                // onWithdrawAmountSet; false ends silently.
                                if (aBoolean) {
                                    EventBusHelper.postEmptyEvent("refresh_mine_asset")
                                    view.onWithdrawAmountSet(money)
                                }
                            }

                            override fun onError(e: Throwable) {
                                view.showMessage(e.message)
                            }

                            override fun onComplete() {

                            }
                        })
                    }
                }

                // Hides the dialog shown at the start of withdraw. The Alipay observable is
                // subscribed separately, so hiding the dialog does not wait for it.
                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }
}
