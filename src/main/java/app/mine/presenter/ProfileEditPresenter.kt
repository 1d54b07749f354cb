/*
 * Sends profile edits for the current user to the main API: a photo list and the basic profile
 * fields. It also requests cloud upload credentials and hands them to the view. Successful edits
 * broadcast modify_data_success; saveProfile also posts request_user_data and closes the screen.
 * Failures of the photo upload and the credential request produce no feedback.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.contract.ProfileEditContract
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.QCloudCredentialBean

class ProfileEditPresenter : ProfileEditContract.Presenter() {
    override fun uploadPhotos(photoList: String) {
        val map = HashMap<String, Any>()
        // The photo list is sent as one string, exactly as given; nothing here splits or checks
        // it.
        map["photos"] = photoList
        ApiServices.getMainApi().updateUserPhoto(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any?>() {
                    override fun onSuccess(t: Any?, msg: String) {
                        view.showToast("照片操作成功!")
                        EventBusHelper.postEmptyEvent("modify_data_success")
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {

                    }

                    override fun onFinish() {

                    }
                })
    }

    override fun saveProfile(name: String, sex: String, height: String, location: String, emotion: String, head: String) {
        //请求接口
        val map = HashMap<String, Any>()
        map["photoUrl"] = head
        map["nickname"] = name
        // Only the one exact label gives 1; any other text, including an empty string, becomes 2.
        map["gender"] = if ("男" == sex) 1 else 2
        map["height"] = height
        map["mobileRegion"] = location
        // Each relationship label maps to a code from 0 to 5. Unrecognised text falls back to 0,
        // the same code as the first label.
        val relationshipStatus = when (emotion) {
            "保密" -> 0
            "单身" -> 1
            "热恋" -> 2
            "求交往" -> 3
            "离异" -> 4
            "已婚" -> 5
            else -> 0
        }
        map["relationshipStatus"] = relationshipStatus
        ApiServices.getMainApi().updateUserProfile(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any?>() {
                    override fun onSuccess(t: Any?, msg: String) {
                        // Both events are posted before close(), so they go out even though the
                        // screen closes right after.
                        EventBusHelper.postEmptyEvent("request_user_data")
                        view.showToast("修改成功")
                        EventBusHelper.postEmptyEvent("modify_data_success")
                        view.close()
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }

    fun fetchCredential() {
        // Passes an empty argument and no token arguments, unlike the other calls here; the
        // credential goes straight to the view.
        ApiServices.getMainApi().getCloudSign("")
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<QCloudCredentialBean>() {
                    override fun onSuccess(data: QCloudCredentialBean, msg: String) {
                        view.showCredential(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {

                    }

                    override fun onFinish() {

                    }
                })
    }
}
