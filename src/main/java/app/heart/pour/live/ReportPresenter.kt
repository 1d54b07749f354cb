package app.heart.pour.live

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.dynamic.contract.ReportContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.QCloudCredentialBean

/**
 * 举报 Presenter
 */
class ReportPresenter : ReportContract.Presenter() {
    private var type = 1
    private var dynamicId: String? = null

    override fun setReportParams(type: Int, dynamicId: String?) {
        this.type = type
        this.dynamicId = dynamicId
    }

    /**
     * Failures are ignored; the screen asks again when a picture is chosen without a credential.
     */
    override fun loadCredential() {
        ApiServices.getApi().getCloudSign("")
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<QCloudCredentialBean>() {
                override fun onSuccess(data: QCloudCredentialBean, msg: String?) { view.onCredentialReceived(data) }
                override fun onFailure(e: Throwable, msg: String?) {}
                override fun onFinish() {}
            })
    }

    /**
     * The strings are sent as given, with userId as "reportedUserId", content as "reason" and desc
     * as "description", beside the type, the reported post and the pictures.
     */
    override fun submitReport(userId: String, content: String, desc: String, pictures: String) {
        val params = hashMapOf<String, Any>(
            "reportedUserId" to userId,
            "reason" to content,
            "description" to desc,
            "type" to type,
            "pictures" to pictures
        )
        dynamicId?.let { params["dynamicId"] = it }
        // The response body is ignored, and only whether the call succeeded matters.
        ApiServices.getMainApi().report(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<Any>(view) {
                override fun onSuccess(o: Any?, msg: String) { view.onReportSuccess() }
                // e.message can be null, and it is passed through to showMessage as is.
                override fun onError(e: Throwable) { view.showMessage(e.message) }
                // Runs after success and after error alike, so loading is always hidden when the
                // request finishes.
                override fun onFinish() { view.hideLoading() }
            })
    }
}
