/*
 * Redeems an exchange code and fetches a token string for payment through the main API. exchange
 * reports success with a toast and a pay-result event carrying code 0. It then closes the screen
 * when the server returns no body, or shows the returned result. requestPay hands the response, as
 * text, to the caller's callback. Both calls hide the loading indicator when they finish.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.contract.ExchangeContract
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import app.ui.toast.ToastManager
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.WeChatPayBean
import com.quanevan.meditation.module.mine.bean.ExchangeResultBean

class ExchangePresenter : ExchangeContract.Presenter() {
    override fun exchange(exchangeCode: String) {
        val map = HashMap<String, Any>()
        map["code"] = exchangeCode
        ApiServices.getMainApi().exchangeCashCode(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<ExchangeResultBean?>() {
                    override fun onSuccess(bean: ExchangeResultBean?, msg: String) {
                        ToastManager.getInstance().show("兑换成功~")
                        val payBean = WeChatPayBean()
                        payBean.code = 0
                        // The event is posted before the null check, so it goes out in both
                        // branches below.
                        EventBusHelper.postEvent("wechat_pay_result", payBean)
                        // A null body closes the screen; otherwise the result is shown and the
                        // screen stays open.
                        if (bean==null){
                            view.close()
                        }else {
                            view.showExchangeResult(bean)
                        }
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }

    fun requestPay(call: ValueCallback<String>) {
        val map = HashMap<String, Any>()
        // Sends source 1; the response is typed as Any and turned into its string form for the
        // callback.
        map["source"] = 1
        ApiServices.getMainApi().getSubjectToken(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any>() {
                    override fun onSuccess(data: Any, msg: String) {
                        call.onResult(data.toString())
                    }

                    // On failure the callback is not invoked, so the caller gets no result and
                    // only the loading indicator is hidden.
                    override fun onFailure(throwable: Throwable, msg: String) {

                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }
}
