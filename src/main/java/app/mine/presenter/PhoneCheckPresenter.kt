/*
 * Submits a backup phone number for the signed-in user and reports the outcome through the
 * caller's callback. It passes true on success, and false on failure together with a toast of the
 * server message.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.contract.PhoneContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App

class PhoneCheckPresenter : PhoneContract.PhonePresenter() {
    override fun checkPhone(phone: String, call: ValueCallback<Boolean>) {
        // With no signed-in user it returns at once, and the callback is never called.
        if (App.user == null) return
        val map = HashMap<String, Any>()
        map["phone"] = phone
        ApiServices.getMainApi().updateBackupPhone(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any?>() {
                    override fun onSuccess(t: Any?, msg: String) {
                        call.onResult(true)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        call.onResult(false)
                        view.showToast(msg)
                        view.hideLoading()
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }
}
