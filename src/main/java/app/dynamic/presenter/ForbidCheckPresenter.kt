/*
 * Asks the server whether the current user is forbidden and passes the answer to the caller.
 * runAction sends an empty parameter map with the app tokens, moves the request through
 * IoMainTransformer and the presenter's lifecycle binding, then reports isForbid on success, shows
 * the error text on failure and hides loading when it finishes.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.dynamic.contract.ActionContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.ForbidBean

class ForbidCheckPresenter : ActionContract.ActionPresenter() {
    override fun runAction(callBack: ValueCallback<Boolean>) {
        val map = HashMap<String, Any>()
        ApiServices.getApi()
            .getUserForbid(map, App.token, App.headToken)
            .compose(
                IoMainTransformer()
            )
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<ForbidBean>(view) {
                override fun onSuccess(data: ForbidBean, msg: String) {
                    // The callback fires only on success, so after an error the caller gets no
                    // result and only the message is shown.
                    callBack.onResult(data.isForbid)
                }

                override fun onError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }
}
