/*
 * Reads and changes whether the signed-in user appears online, treating the server's online code 2
 * as visible and any other value as hidden. loadOnlineStatus fetches the user's info and pushes
 * that boolean to the view. setOnlineStatus sends the new code, updates the view and broadcasts
 * the choice as a user_privacy event.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.contract.PrivacyContract
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.mine.bean.UserInfoBean

class PrivacyPresenter : PrivacyContract.Presenter() {
    override fun loadOnlineStatus() {
        // Skipped entirely without a signed-in user, so the view keeps whatever state it already
        // showed.
        if (App.user == null) return
        val map = HashMap<String, Any>()
        map["userId"] = App.user.id
        ApiServices.getMainApi().getUserInfo(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<UserInfoBean>() {
                    override fun onSuccess(data: UserInfoBean, msg: String) {
                        view.showOnlineStatus(data.online == 2)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {

                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }

    override fun setOnlineStatus(showStatus: Boolean) {
        val map = HashMap<String, Any>()
        // Example: true sends online=2 and false sends 1, matching the check in loadOnlineStatus.
        map["online"] = if (showStatus) 2 else 1
        ApiServices.getMainApi().updateOnlineStatus(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any?>() {
                    override fun onSuccess(t: Any?, msg: String) {
                        view.showToast(if (showStatus) "已切换为在线状态" else "已切换为隐身状态")
                        view.showOnlineStatus(showStatus)
                        // The view and the event change only after the server accepts the new
                        // code. On failure the view keeps its old state and only the message is
                        // shown.
                        EventBusHelper.postEvent("user_privacy", showStatus)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }
}
